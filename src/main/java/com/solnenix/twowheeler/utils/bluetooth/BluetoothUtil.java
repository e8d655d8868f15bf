/*
 * Drives a BLE link to a vehicle controller. It checks the adapter, connects, and finds the write
 * and notify characteristics under one service. It builds 16-byte command frames, encrypts and
 * writes them, then decodes the encrypted notification replies. The calls share static state:
 * setBlueListener stores the context, MAC address, function code and listener, and the one
 * notification handler reads the function code and listener as each reply arrives. A caller
 * connects with connectDevice, which enables notifications and, half a second later, asks for a
 * token; ControlCarOrder later sends commands with that token and replaces the stored listener and
 * function. Write failures go to the listener passed in, while results carried by replies go to
 * whichever listener was stored last.
 */
package com.solnenix.twowheeler.utils.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

/**
 * All members are static, so one connection state and one listener slot serve the whole process; a
 * second connection or command overwrites what the previous one stored.
 */
public class BluetoothUtil {


    /**
     * 服务
     */
    public static final String serviceStr = "0000fee7-0000-1000-8000-00805f9b34fb";
    /**
     * Service UUID used by every connect, notify, unnotify and write call in this class.
     */
    public static UUID mService = UUID.fromString(serviceStr);

    /**
     * 功能 消息接收特征值
     */
    private static String notifyIdStr = "000036f6-0000-1000-8000-00805f9b34fb";
    /**
     * Built when the class loads and replaced when a connection discovers the notify characteristic.
     */
    public static UUID NotifyID = UUID.fromString(notifyIdStr);

    /**
     * 功能 消息发送特征值
     */
    public static String writeIdStr = "000036f5-0000-1000-8000-00805f9b34fb";
    /**
     * Write characteristic used by getToken and ControlCarOrder; replaced by the discovered UUID
     * whose text contains "36f5" when a connection reports its profile.
     */
    private static UUID WriteID = UUID.fromString(writeIdStr);

    private static final String TAG = "BluetoothUtil"; // 日志
    /**
     * ***************************************************************************************************************************************************************************
     * 公有方法
     */

    public static boolean initBluetooth(Activity activity) {
        //确保支持蓝牙4.0功能
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // The method returns true only when the device reports BLE support, an adapter exists
            // and that adapter is switched on; it only reads state and never asks the user to
            // enable anything.
            return false;
        }
        //获取蓝牙适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // getAdapter can return null on hardware without Bluetooth, which counts as unsupported.
        if (mBluetoothAdapter == null) {
            return false;
        }
        //确认蓝牙是否打开
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;

    }


    public static void unpairDevice(final Context context, BluetoothDevice device) {
        try {
            // removeBond is looked up by reflection because it is not part of the public
            // BluetoothDevice API; it takes no arguments.
            Method m = device.getClass()
                    .getMethod("removeBond", (Class[]) null);
            // The stored "bondState" preference is removed only after invoke returns without
            // throwing.
            m.invoke(device, (Object[]) null);
            //解绑时清除绑定状态
            SharePreferenceUtils.remove(context, "bondState");
        } catch (Exception e) {
            // Any failure, from the lookup or from the invoked method, is logged and swallowed, so
            // the caller gets no signal and the preference stays.
            GlobalKt.log(TAG, "设备移除失败="+e.getMessage());
        }
    }

    /**
     * Turns off notifications for the current NotifyID on the given device; the result code is
     * only logged.
     */
    public static void closeNitify(BluetoothDevice bluetoothDevice) {

        ClientManager.getClient().unnotify(bluetoothDevice.getAddress(), mService, NotifyID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
                GlobalKt.log(TAG, "蓝牙- unnotify code="+code);

            }
        });
    }

    /**
     * Receives every result decoded by mNotifyRsp, as well as the connect failures; set only
     * through setBlueListener.
     */
    private static BlueResultListener mConnectlsn;
    private static Context mContext;
    /**
     * Stored by setBlueListener; connectDevice enables notifications on this field rather than on
     * its own device argument.
     */
    private static String macAddress;
    /**
     * Function code of the pending operation; mNotifyRsp uses it to decide which replies it
     * decodes, for example 900 for token replies and 922 for battery replies.
     */
    private static int mfunction;

    /**
     * 连接设备
     */
    public static void connectDevice(final Context context, final int deviceType, BluetoothDevice bluetoothDevice1, final int function, boolean bl, BlueResultListener blueResultListener) {

        // Connects, finds the characteristics, enables notifications and then requests a token.
        // This method reports failures itself; success is reported only by a later notification
        // reply, such as the token reply when function is 900.
        GlobalKt.log(TAG, "蓝牙-连接 " + bluetoothDevice1.getAddress());

        // Must run before connect so that macAddress and mConnectlsn are already set when the
        // callbacks fire.
        setBlueListener(context, bluetoothDevice1.getAddress(), function, blueResultListener);

        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)   // 连接如果失败重试3次
                .setConnectTimeout(25 * 1000)   // 连接超时25s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(10 * 1000)  // 发现服务超时10s
                .build();

        ClientManager.getClient().connect(bluetoothDevice1.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile BleGattProfile) {
                // A null profile means no services were found; the stored listener gets a failure
                // and nothing else runs.
                if (BleGattProfile == null) {
                    GlobalKt.log(TAG, "蓝牙-连接结果=profile=null");
                    BluetoothUtil.mConnectlsn.onResult(false, "");
                    return;
                }

                // Expects the profile to contain the service mService; the characteristics of that
                // service are scanned for the write and notify UUIDs.
                List bleGattCharacterList = BleGattProfile.getService(mService).getCharacters();
                // 获取服务下所有特征值的 UUID
                for (int i = 0; i < bleGattCharacterList.size(); i++) {
                    BleGattCharacter service = (BleGattCharacter) bleGattCharacterList.get(i);
                    UUID uuid = service.getUuid();
                    // The loop stops at the first UUID whose text contains "36f5". Only notify
                    // UUIDs seen before that one replace NotifyID, and characteristics after it
                    // are not logged.
                    if (uuid.toString().contains("36f5")) {
                        // The UUID fields are updated together with the string fields.
                        writeIdStr = uuid.toString();
                        WriteID = uuid;
                        break;
                    }
                    if (uuid.toString().contains("36f6")) {
                        notifyIdStr = uuid.toString();
                        NotifyID = uuid;
                    }
                    GlobalKt.log(TAG, "蓝牙-连接==service" + i + "=" + uuid.toString());
                }
                /**
                 *开启通知
                 */
                ClientManager.getClient().notify(macAddress, mService, NotifyID, mNotifyRsp);

                // Notifications are requested before this point even when code is nonzero. A
                // Handler built with no arguments binds to the looper of the thread running this
                // callback. The 500 ms delay puts the notify request ahead of the token write.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 0 is the library's success code; any other code skips the token request
                        // and reports failure.
                        if (code == 0) { //连接成功 获取token
                            // getToken's listener hears only whether the write was accepted; the
                            // token itself arrives in mNotifyRsp, which passes it to mConnectlsn
                            // when mfunction is 900.
                            getToken(deviceType, macAddress, new BlueResultListener() {
                                @Override
                                public void onResult(boolean isSuc, String ret) {
                                    GlobalKt.log(TAG, "蓝牙-获取token结果" + isSuc);
                                    // Only a write failure is forwarded here; success waits for
                                    // the notification reply.
                                    if (!isSuc) {
                                        BluetoothUtil.mConnectlsn.onResult(false, "");
                                    }
                                }
                            });
                        } else {
                            BluetoothUtil.mConnectlsn.onResult(false, "");
                        }
                    }
                }, 500);
            }
        });


    }


    /**
     * Overwrites the shared fields; callbacks still pending from an earlier call will report to
     * this new listener.
     */
    public static void setBlueListener(Context context, String macAdd, int function1, BlueResultListener blueResultListener) {
        mContext = context;
        macAddress = macAdd;
        mConnectlsn = blueResultListener;
        mfunction = function1;
    }

    /**
     * ***************************************************************************************************************************************************************************
     * 蓝牙操作
     */

    /**
     * 发送控制指令
     */
    public static void ControlCarOrder(final Context context, final int deviceType, final String macAddress, String token, int function, boolean isOn, String code, final BlueResultListener connectlsn) {
        // Builds a 16-byte frame for the function code, encrypts it and writes it to WriteID. The
        // first four bytes come from a Commends array, and the token's 4 bytes follow at an offset
        // chosen per device type and function. The reply is decoded in mNotifyRsp and goes to the
        // listener stored here.
        GlobalKt.log(TAG, "蓝牙-控车指令token=" + token);
        GlobalKt.log(TAG, "蓝牙-控车指令="+deviceType + "=" + function);

        // Returns without storing the listener and without calling it whenever Judge.n(token) is
        // true.
        if (Judge.n(token)) {
            return;
        }

        // Stored before writing so the reply to this function reaches connectlsn; this replaces
        // the listener set by connectDevice.
        setBlueListener(context, macAddress, function, connectlsn);
        // token must decode to at least 4 bytes, and code to at least 1 byte for 950, 951 and 952,
        // or System.arraycopy throws.
        byte[] tokenByte = ByteUtils.stringToBytes(token);
        byte[] codeByte = ByteUtils.stringToBytes(code);
        // Starts all zero, so any byte not written below goes out as 0. An unknown deviceType, or
        // an unlisted function on types 2 and 3, sends an all-zero frame.
        byte[] content = new byte[16];
        switch (deviceType) {
            case 1:
                // Type 1 queries 920 and 921 carry only the command and the token at bytes 4 to 7.
                if (921 == function || 920 == function) {
                    System.arraycopy(Commends.QUERY_CAR_STATUS, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                } else {
                    System.arraycopy(Commends.CONTROL_CAR, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    for (int i = 8; i < 16; i++) {
                        content[i] = 0;
                    }
                    // Bytes 1 and 3 of the copied command are overwritten. mNotifyRsp matches the
                    // reply on the same byte 1 value, since 0x90 is 144 and 0x91 is 145. For
                    // example, 901 with isOn true gives byte 1 = 0x90 and byte 3 = 1.
                    if (901 == function || 902 == function) {
                        content[1] = (byte) 0x90;
                        content[3] = (byte) (isOn ? 1 : 0);
                    } else if (903 == function || 904 == function) {
                        content[1] = (byte) 0x91;
                        // The flag is inverted here: isOn true puts 0 into byte 3.
                        content[3] = (byte) (!isOn ? 1 : 0);
                        GlobalKt.log(TAG, "蓝牙-控车指令 电源=" + function);

                    }else  if ( 905 == function) {
                        content[1] = (byte)0x82;
                        content[3] = 0;

                    }
                }
                break;
            case 2:
            // Types 2 and 3 share one layout table.
            case 3:
                if (800 == function) {
                    System.arraycopy(Commends.KeyPair, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    content[3] = (byte) (isOn ? 1 : 0);
                }else  if ( 922 == function) {
                    System.arraycopy(Commends.CONTROL_QueryPowerQuantity, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    GlobalKt.log(TAG, "蓝牙-控车指令 电量"+"="+function);
                }else  if ( 920 == function) {
                    System.arraycopy(Commends.CONTROL_QueryFortify, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                }else  if ( 921 == function) {
                    System.arraycopy(Commends.CONTROL_QueryPower, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    GlobalKt.log(TAG, "蓝牙-控车指令 上电="+function);

                }else  if ( 901 == function || 902 == function) {
                    // For 901 to 905 on these types, the token sits at bytes 11 to 14 and byte 4
                    // holds the inverted flag; for example, isOn false gives byte 4 = 1.
                    System.arraycopy(Commends.CONTROL_Fortify, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 11, 4);
                    content[4] = (byte) (!isOn ? 1 : 0);
                }else if ( 903 == function || 904 == function) {
                    System.arraycopy(Commends.CONTROL_Power, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 11, 4);
                    content[4] = (byte) (!isOn ? 1 : 0);
                }else  if ( 905 == function) {
                    System.arraycopy(Commends.CONTROL_Search, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 11, 4);
                    content[4] = 0;

                }else if ( 906 == function) {
                    System.arraycopy(Commends.CONTROL_TailBox, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    content[3] = 1;
                }else  if ( 930 == function) {
                    System.arraycopy(Commends.CONTROL_QueryQuake, 0, content, 0, 4);
                    content[3] = 1;
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                }else  if ( 931 == function) {
                    System.arraycopy(Commends.CONTROL_SetQuake, 0, content, 0, 4);
                    // The token moves to bytes 5 to 8 because byte 4 carries the flag.
                    System.arraycopy(tokenByte, 0, content, 5, 4);
                    content[3] = 1;
                    content[4] = (byte) (isOn  ? 1 : 0);
                }else if( 940 == function){
                    System.arraycopy( Commends.CONTROL_QueryBle, 0, content, 0, 4);
                    // The token starts at byte 3 here and in 955, 956, 957 and 954, so it covers
                    // the last command byte.
                    System.arraycopy(tokenByte, 0, content, 3, 4);
                }else if( 941 == function){
                    System.arraycopy( Commends.CONTROL_SetBle, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    content[3] = (byte) (isOn ? 1 : 0);
                }else if( 942 == function){
                    System.arraycopy( Commends.CONTROL_SetBT, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    content[3] = (byte) (isOn ? 1 : 0);
                }else  if ( 951 == function) {
                    System.arraycopy(Commends.CONTROL_PowerOff, 0, content, 0, 4);
                    // One byte of code goes into byte 3, ahead of the token at bytes 4 to 7; 952
                    // and 950 use the same layout.
                    System.arraycopy(codeByte, 0, content, 3, 1);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                }else  if ( 955 == function) {
                    System.arraycopy(Commends.Query_PowerOff, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 3, 4);
                }else  if ( 952 == function) {
                    System.arraycopy(Commends.CONTROL_AutoFortify, 0, content, 0, 4);
                    System.arraycopy(codeByte, 0, content, 3, 1);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                }else  if ( 956 == function) {
                    System.arraycopy(Commends.Query_AutoFortify, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 3, 4);
                }else  if ( 953 == function) {
                    System.arraycopy(Commends.CONTROL_OverSpeed, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                    content[3] = (byte) ( isOn  ? 1 : 0);
                }else  if ( 957 == function) {
                    System.arraycopy(Commends.Query_OverSpeed, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 3, 4);
                }else  if ( 950 == function) {
                    System.arraycopy(Commends.CONTROL_BLERange, 0, content, 0, 4);
                    System.arraycopy(codeByte, 0, content, 3, 1);
                    System.arraycopy(tokenByte, 0, content, 4, 4);
                }else  if ( 954 == function) {
                    System.arraycopy(Commends.Query_BLERange, 0, content, 0, 4);
                    System.arraycopy(tokenByte, 0, content, 3, 4);
                }
                break;
        }

        printBytesByStringBuilder("发送指令", content);

        // Only the encrypted array is written; the plain frame exists only in the log line above.
        content = AesEntryDetry.encrypt(content);

        ClientManager.getClient().write(macAddress, mService, WriteID, content, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                GlobalKt.log(TAG, "蓝牙-OK ===" + (code == 0));

                // Any nonzero code reports failure here. Success is left to the
                // notification reply.
                if (code != 0) {
                    // The parameter is called, which matches mConnectlsn only as long as no later
                    // setBlueListener call has replaced it.
                    connectlsn.onResult(false, "");
                }
            }
        });

    }





    /**
     * 获取token
     */
    public static void getToken(final int deviceType, String macAddress, final BlueResultListener connectlsn) {
        // Writes the encrypted GET_TOKEN frame; the listener learns only whether the write
        // succeeded, and the token comes back through mNotifyRsp.
        byte[] content = new byte[16];
        System.arraycopy(Commends.GET_TOKEN, 0, content, 0, 4);
        // For type 1, bytes 3 to 15 are cleared, which also zeroes the fourth command byte; other
        // types keep all four command bytes followed by zeros.
        if (deviceType == 1) {
            for (int i = 3; i < 16; i++) {
                content[i] = 0;
            }
        }
        printBytesByStringBuilder("发送tok", content);

        content = AesEntryDetry.encrypt(content);

        // macAddress here is the parameter, not the static field.
        ClientManager.getClient().write(macAddress, mService, WriteID, content, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                GlobalKt.log(TAG, "蓝牙-token=" + code);
                connectlsn.onResult(code == 0, "");
            }
        });
    }
    /**
     * The one notification handler registered by connectDevice. It decrypts each value, drops
     * short replies, then runs a chain of independent checks on the leading bytes,
     * Constant.deviceType and mfunction. The checks are not exclusive: with type 1 and mfunction
     * 905 every reply reports success, and a later block may report again for the same reply.
     * mConnectlsn must be set before replies arrive.
     */
    private static final BleNotifyResponse mNotifyRsp = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {

            GlobalKt.log(TAG, "蓝牙-" + "接收指令");

            // Decryption may yield null; printBytesByStringBuilder logs that case, and the check
            // below then drops it.
            byte[] data = AesEntryDetry.decrypt(value);
            printBytesByStringBuilder("接收指令", data);
            // Later checks read at most data[8], so replies shorter than 9 bytes are dropped
            // without calling the listener.
            if (data == null || data.length < 9) {
                return;
            }
            // Reads Constant.deviceType, not the deviceType passed to connectDevice or
            // ControlCarOrder. Byte 1 is masked with 0xFF because 0x90 is negative as a signed
            // byte; byte 2 of 1 means success.
            if(Constant.deviceType == 1 && (901==mfunction || 902 == mfunction) ){
                if(data[0]==9&&((int)data[1] & 0xFF)==144){
                    if(data[2] == 1) {
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }
                }
            }
            if(Constant.deviceType == 1 && (903 == mfunction || 904 == mfunction) ){
                if(data[0]==9&&((int)data[1] & 0xFF)==145){
                    if(data[2] == 1) {
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }
                }
            }
            // For type 1 with function 905, any reply of valid length counts as success, whatever
            // its content.
            if(Constant.deviceType == 1 && 905 == mfunction  ){
                    mConnectlsn.onResult(true, "");
            }
            if(Constant.deviceType == 1 && 900 == mfunction ){
                // Type 1 token reply: leading bytes 6 and 1, with the token in the last 4 bytes,
                // which is bytes 12 to 15 for a 16-byte reply.
                if(data[0] == 6 && data[1] == 1){/*token*/
                    byte[] token = new byte[4];
                    System.arraycopy(data,  (data.length-4),token,   0,   4);
                    GlobalKt.log(TAG, "token=1="+ ByteUtils.byteToString(token));
                    mConnectlsn.onResult(true, ByteUtils.byteToString(token));
                }
            }

            if(Constant.deviceType != 1 && 900 == mfunction ){
                // Other types: leading bytes 6 and 2, with the token at bytes 3 to 6.
                if(data[0] == 6 && data[1] == 2){/*token*/
                    byte[] token = new byte[4];
                    System.arraycopy(data,  3,token,   0,   4);
                    GlobalKt.log(TAG, "蓝牙-G设置 token="+ ByteUtils.byteToString(token));
                    mConnectlsn.onResult(true, ByteUtils.byteToString(token));
                }
            }

            if(data[0] == 5 && data[1] == 110){
                // Blocks of this form report set results for byte 1 values 110, 102, 121 and 129:
                // byte 2 of 1 marks a set reply, and byte 3 of 0 means success. Value 129 needs
                // the 0xFF mask.
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
            }
            if(data[0] == 5 && data[1] == 102){
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
            }
            if(data[0] == 5 && data[1] == 121){
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
            }
            if(data[0] == 5 && ((int)data[1] & 0xFF) == 129){
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
            }

            // Battery reply, decoded only for function 922. Byte 4 read unsigned gives the
            // percentage, for example 0x50 gives 80; bytes 7 and 8 hold the voltage.
            if( 922 == mfunction && data[0] == 2 && data[1] == 2 && data[2] == 2){/*电量*/
                byte quantity = data[4];
                int  status=ByteUtils.ubyteToInt(quantity);
                GlobalKt.log(TAG, "蓝牙-电量="+quantity +"-"+status);
                byte[] voltage = new byte[2];
                System.arraycopy(data,  7,voltage,   0,   2);
                String  volta = ByteUtils.byteToString(voltage);
                StringBuffer sb=new StringBuffer();
                // The voltage string is parsed line by line as base 16, so "0fa0" yields 4000;
                // text that is not hex makes parseInt throw.
                Scanner sc = new Scanner(volta);
                while(sc.hasNextLine()){
                    String s1 = sc.nextLine();
                    int i = Integer.parseInt(s1,16);//16进制转成10进制
                    sb.append(i);
                }
                BigDecimal b;
                // Divided with half-up rounding: 4000 / 100 = 40 for type 3 and 4000 / 1000 = 4
                // otherwise. The listener then gets "80%4".
                if (Constant.deviceType == 3){
                    b =new BigDecimal ( Integer.parseInt(sb.toString())).divide(new BigDecimal(100), 0, BigDecimal.ROUND_HALF_UP);
                }else{
                    b =new BigDecimal ( Integer.parseInt(sb.toString())).divide(new BigDecimal(1000), 0, BigDecimal.ROUND_HALF_UP);
                }
                GlobalKt.log(TAG, "蓝牙-电压="+ volta +"-"+b);
                // The result string is the percentage, then "%", then the rounded voltage.
                mConnectlsn.onResult(true, status + "%"+b);
            }
            //自动设防 usk
            if(data[0] == 5 && data[1] == 111){
                // For byte 1 value 111, a reply with byte 2 of 1 always reports success, carrying
                // "0" when byte 3 is 0 and "1" otherwise.
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "0");
                    }else{
                        mConnectlsn.onResult(true, "1");
                    }

                }
            }
            //超时断电 USK
            if(data[0] == 5 && data[1] == 102){
                // Byte 2 of 2 marks the state reply for byte 1 value 102; the state comes back as
                // "0" or "1" with success true, while byte 2 of 1 was handled above as a set
                // result.
                if(data[2] ==2 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "0");
                    }else{
                        mConnectlsn.onResult(true, "1");
                    }

                }
            }
            //防拆
            if(data[0] == 5 && ((int)data[1] & 0xFF) == 0x91 ){
                // Byte 2 of 1 is a set result, successful only when byte 3 is 0; byte 2 of 2 is a
                // state read returned as "0" or "1".
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
                if(data[2] ==2 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "0");
                    }else{
                        mConnectlsn.onResult(true, "1");
                    }
                }
            }
            //震动力度 usk
            if(data[0] == 5 && ((int)data[1] & 0xFF) == 0x8B ){
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
                if(data[2] ==2 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "0");
                    }else{
                        mConnectlsn.onResult(true, "1");
                    }
                }
            }
            //超速 USK
            if(data[0] == 5 && ((int)data[1] & 0xFF) == 0x8A ){
                // Only set results are decoded for this byte 1 value.
                if(data[2] ==1 ){
                    if(data[3] == 0){
                        mConnectlsn.onResult(true, "");
                    }else{
                        mConnectlsn.onResult(false, "");
                    }

                }
            }

            //超时断电 G
            if(data[0] == Commends.CONTROL_PowerOff[0]  && data[1] == Commends.CONTROL_PowerOff[1]  && data[2] == Commends.CONTROL_PowerOff[2]  ){
                // Replies to type 2 and 3 commands are recognised by matching their first three
                // bytes against the Commends array that was sent; byte 3 of 0 means success.
                if(data[3] == 0){
                    mConnectlsn.onResult(true, "");
                }else{
                    mConnectlsn.onResult(false, "");
                }

            }
            //超时断电状态 G
            if(data[0] == Commends.Query_PowerOff[0]  && data[1] == Commends.Query_PowerOff[1]  && data[2] == Commends.Query_PowerOff[2]  ){
                // For these state queries, byte 3 of 0 is reported as failure, and any other value
                // is passed on.
                if(data[3] == 0){
                    mConnectlsn.onResult(false, "");
                }else{
                    GlobalKt.log(TAG,  "超时断电=="+ data[3]);
                    byte[] content= new byte[1];
                    content[0] = data[3];
                    GlobalKt.log(TAG,  "超时断电=-="+ ByteUtils.byteToString(content));
                    // The value is the single byte 3 turned into a string by
                    // ByteUtils.byteToString.
                    mConnectlsn.onResult(true,ByteUtils.byteToString(content));
                }

            }
            //自动设防 G
            if(data[0] == Commends.CONTROL_AutoFortify[0]  && data[1] == Commends.CONTROL_AutoFortify[1]  && data[2] == Commends.CONTROL_AutoFortify[2]  ){
                if(data[3] == 0){
                    mConnectlsn.onResult(true, "");
                }else{
                    mConnectlsn.onResult(false, "");
                }

            }
            //自动设防状态 G
            if(data[0] == Commends.Query_AutoFortify[0]  && data[1] == Commends.Query_AutoFortify[1]  && data[2] == Commends.Query_AutoFortify[2]  ){
                if(data[3] == 0){
                    mConnectlsn.onResult(false, "");
                }else{
                    GlobalKt.log(TAG,  "超时断电=="+ data[3]);
                    byte[] content= new byte[1];
                    content[0] = data[3];
                    GlobalKt.log(TAG,  "自动设防=-="+ ByteUtils.byteToString(content));
                    mConnectlsn.onResult(true,ByteUtils.byteToString(content));
                }

            }
            //超速报警 G
            if(data[0] == Commends.CONTROL_OverSpeed[0]  && data[1] == Commends.CONTROL_OverSpeed[1]  && data[2] == Commends.CONTROL_OverSpeed[2]  ){
                if(data[3] == 0){
                    mConnectlsn.onResult(true, "");
                }else{
                    mConnectlsn.onResult(false, "");
                }
            }

            //超速报警 G 状态
            if(data[0] == Commends.Query_OverSpeed[0]  && data[1] == Commends.Query_OverSpeed[1]  && data[2] == Commends.Query_OverSpeed[2]  ){
                // The overspeed state carries no value: 0 reports false, and anything else reports
                // true.
                if(data[3] == 0){
                    mConnectlsn.onResult(false, "");
                }else{
                    mConnectlsn.onResult(true, "");
                }
            }
            //车辆解锁距离 G
            if(data[0] == Commends.CONTROL_BLERange[0]  && data[1] == Commends.CONTROL_BLERange[1]  && data[2] == Commends.CONTROL_BLERange[2]  ){
                if(data[3] == 0){
                    mConnectlsn.onResult(true, "");
                }else{
                    mConnectlsn.onResult(false, "");
                }
            }
            //车辆解锁距离状态 G
            if(data[0] == Commends.Query_BLERange[0]  && data[1] == Commends.Query_BLERange[1]  && data[2] == Commends.Query_BLERange[2]  ){
                // Byte 3 goes out as a signed decimal, so 5 gives "5"; values from 0x80 up come
                // out negative, with 0x80 giving "-128".
                mConnectlsn.onResult(true, String.valueOf( data[3]));
            }
        }

        @Override
        public void onResponse(int code) {
            // The result of enabling notifications is only logged, so a failed notify request
            // never reaches the listener.
            GlobalKt.log(TAG, "蓝牙 notify-onResponse code=" + code);
        }
    };

    /**
     * 打印日志，用于数据发送
     */
    public static String printBytesByStringBuilder(String typeStr, byte[] bytes) {
        // Formats bytes as hex for the log and returns the same text; a null array logs "null" and
        // returns an empty string.
        if (bytes == null) {
            GlobalKt.log(TAG, "蓝牙-打印="+typeStr+"=null");
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte byteChar : bytes) {
            stringBuilder.append(byte2String(byteChar));
        }
        GlobalKt.log(TAG, "蓝牙-打印="+typeStr+"="+ stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * byte to hex String
     */
    public static String byte2String(byte b1) {
        // %02x on a Byte prints its unsigned value as two lowercase hex digits plus a trailing
        // space; for example, -1 gives "ff " and 6 gives "06 ".
        return String.format("%02x ", b1);
    }

}
