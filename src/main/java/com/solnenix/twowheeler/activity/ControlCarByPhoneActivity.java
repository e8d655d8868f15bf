/*
 * Drives the phone remote-control screen for one two-wheeler, sending arm, disarm, power and
 * find-car commands either over BLE or through HTTP endpoints. setContentView reads the saved
 * device number and BLE mac. When both a mac and an enabled adapter exist, it connects, writes an
 * encrypted token request and listens for notifications; a notification carrying the token enables
 * direct BLE control in controlCar. Otherwise, and whenever the link drops or no token has
 * arrived, commands go through netControlCar, which posts the command and then polls for its
 * outcome every second. Both paths report progress into setVerticalByType, which animates the
 * bottom items, locks the tab with a cover and keeps powerIsOpen in step with the results.
 */
package com.solnenix.twowheeler.activity;

import static com.inuker.bluetooth.library.Constants.REQUEST_SUCCESS;
import static com.inuker.bluetooth.library.Constants.STATUS_CONNECTED;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.bluetooth.BluetoothSetActivity;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.bean.StoreCarLocationBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.VerticalTextview;
import com.solnenix.twowheeler.utils.bluetooth.AesEntryDetry;
import com.solnenix.twowheeler.utils.bluetooth.Commends;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields shared by the BLE callbacks, the HTTP callbacks and the
 * click handler; only netControlCar and its polling helper are static, so they depend on their
 * arguments alone and not on this Activity's fields.
 */
public class ControlCarByPhoneActivity extends BaseActivity {

    private static final String TAG = "ControlCarByPhoneActivity";

    @BindView(R.id.rl_img_bg)
    public RelativeLayout rl_img_bg;
    @BindView(R.id.iv_right)
    public ImageView iv_right;

    @BindView(R.id.ll_search_car)
    ControlCarBottomItem ll_search_car;

    @BindView(R.id.ll_power)
    ControlCarBottomItem ll_power;

    @BindView(R.id.ll_set_avoid)
    ControlCarBottomItem ll_set_avoid;

    @BindView(R.id.ll_cancel_avoid)
    ControlCarBottomItem ll_cancel_avoid;

    @BindView(R.id.ll_bluetooth)
    LinearLayout ll_bluetooth;

    @BindView(R.id.tv_bluetooth_state)
    TextView tv_bluetooth_state;

    @BindView(R.id.tv_conn_bluetooth)
    TextView tv_conn_bluetooth;

    @BindView(R.id.tv_device)
    TextView tv_device;

    @BindView(R.id.iv_device)
    public ImageView iv_device;// 设备状态

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_phone)
    public ImageView iv_phone;// 手机在线状态

    @BindView(R.id.iv_bluetooth)
    public ImageView iv_bluetooth;// 蓝牙状态

    @BindView(R.id.view_tab_cover)
    View view_tab_cover ;// 顶部 tab 的遮盖

    //提示红行显示
    @BindView(R.id.vtv_car_state)
    VerticalTextview vtv_car_state;


    /**
     * Operation codes sent as operateType to the control endpoints and reused as the type keys of
     * setVerticalByType; the BLE path sends its own byte pair instead of these numbers.
     */
    public static final int SEARCHCAR = 907;//找车
    private static final int OPENPOWER = 903; //开电
    private static final int CLOSEPOWER = 904; //关电
    private static final int SETAVOID = 901; //设防
    private static final int CANCELAVOID = 902; //撤防
    private static final int SEARCHCARCLOSE = 908;//找车

    /**
     * Set from the saved mac in setContentView; it stays null when no mac is saved or BLE is
     * unusable, which is why onDestroy checks it before unregistering.
     */
    private BluetoothDevice mDevice;
    /**
     * mConnected mirrors the link status reported to mConnectStatusListener, while
     * mDeviceConnected turns true only after the token request write succeeds, so a link can be up
     * while mDeviceConnected is still false.
     */
    public boolean mConnected;
    public boolean mDeviceConnected = false;
    /**
     * Built as "zr" plus the device number; controlCar refuses BLE commands unless it still equals
     * that string.
     */
    private String mName;
    private String mMac;

    /**
     * Decides which command the power button sends; it changes only through setVerticalByType
     * outcomes, including the status loaded by getCarState.
     */
    private boolean powerIsOpen = false;

    private UUID mService = null;
    private UUID NotifyID = null;
    private UUID WriteID = null;

    private static final int REQUEST_ENABLE_BT = 1;

    private StringBuilder stringBuilder1 = new StringBuilder();
    private StringBuilder stringBuilder2 = new StringBuilder();

    /**
     * Set by the notification handler when a token reply arrives; until then controlCar falls back
     * to network control even with the link up.
     */
    private boolean mGetedToken = false;

    /**
     * Holds the last four bytes of the token reply; controlCar copies them into bytes 4 to 7 of
     * every command.
     */
    private byte[] mTokenBytes = new byte[4];

    /**
     * Reused backing list for the scrolling banner; setVerticalTextview clears it before each new
     * message.
     */
    private ArrayList<String> titleList = new ArrayList<>();

    /**
     * Service, write and notify characteristic UUIDs in the Bluetooth base-UUID form, parsed once
     * in initData.
     */
    private static final String serviceStr = "0000fee7-0000-1000-8000-00805f9b34fb";
    private static final String writeIdStr = "000036f5-0000-1000-8000-00805f9b34fb";
    private static final String notifyIdStr = "000036f6-0000-1000-8000-00805f9b34fb";

    private String mCarMac ;// 本地保存的已连接蓝牙设备 mac
    private String carUserId ;// carUserId

    // 当前选中的车牌，用于查询控车状态
    private String currCarNum = "";

    /**
     * True means every command goes through HTTP. It is cleared only when a saved mac is used at
     * start or a token write succeeds, and it is set again when the link drops.
     */
    private boolean needNetControl = true ;// 是否需要使用网络控车


    @Override
    protected void setContentView() {
        setView(R.layout.activity_control_car_by_phone, false, -1);
        setPageTitle("手机控车");
        EventBus.getDefault().register(this);

        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_info));
        // Returns false when the phone lacks BLE, has no adapter or has Bluetooth switched off;
        // that result gates the auto-connect below.
        boolean bluetoothUsable = initBluetooth();

        carUserId = getIntent().getStringExtra("carUserId");

        checkNetState();// 检查当前手机的网络状态

        // Must run before the BLE branch: it parses the UUIDs used by connect, notify and write,
        // and loads currCarNum, which mName and both HTTP queries need.
        initData();

        mCarMac = SharePreferenceUtils.getString(mContext,"curConnBluetooth-mac");
        // 如果保存过 mac 则在初始化后自动连接 BLE
        if(TextUtils.isEmpty(mCarMac)||(!bluetoothUsable)){
            needNetControl = true;
        }else{
            mMac = mCarMac;
            mDevice = BluetoothUtils.getRemoteDevice(mMac);
            mName = "zr"+currCarNum;
            connectDeviceIfNeeded();
            // The listener reconnects through connectDeviceIfNeeded on each status change and
            // flips back to network control when the link drops.
            ClientManager.getClient().registerConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
            // Subscribes to notifications right away; connectDevice subscribes again once the
            // token request has been written.
            initNotifyListen();// 监听蓝牙返回的信息
            needNetControl = false ;
        }
        // Both queries run regardless of which control path was chosen above.
        getCarState();// 获取设防设电状态
        getCarLocation();// 查询设备状态

        // setVerticalTextview later replaces the scroll count for each message it shows.
        vtv_car_state.setTextStillTime(1500);
        vtv_car_state.setAnimTime(300);
        vtv_car_state.setScrollCount(3);

    }

    /**
     * Reads mobile and Wi-Fi state once at start; later changes arrive through getIsNet. The phone
     * counts as online when either type reports connected, and a null NetworkInfo counts as not
     * connected.
     */
    private void checkNetState(){
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 移动网络
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean is4g = mobile != null && mobile.isConnected();
        // wifi网络
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean iswifi = wifi != null && wifi.isConnected();
        if (is4g || iswifi) {
            iv_phone.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_phone_open));
            tv_phone.setText("手机在线");
        } else {
            iv_phone.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_phone));
            tv_phone.setText("手机离线");
        }
    }


    private void initData() {
        mService = UUID.fromString(serviceStr);
        NotifyID = UUID.fromString(notifyIdStr);
        WriteID = UUID.fromString(writeIdStr);
        currCarNum = SharePreferenceUtils.getString(mActivity,"curDeviceNumber");
    }

    // 检查 BLE 蓝牙是否可用
    private boolean initBluetooth() {
        // Only an adapter that exists but is switched off shows the connect entry; a missing LE
        // feature or a missing adapter hides it.
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            tv_conn_bluetooth.setVisibility(View.GONE);
            return false;
        }

        // Initializes Bluetooth adapter.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            tv_conn_bluetooth.setVisibility(View.GONE);
            return false;
        }else{
            if(!mBluetoothAdapter.isEnabled()){
                // 有蓝牙但未打开，显示连接蓝牙的入口
                tv_conn_bluetooth.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        }
    }

    @OnClick({R.id.iv_right,R.id.ll_bluetooth,R.id.tv_conn_bluetooth,R.id.ll_power,R.id.ll_set_avoid,R.id.ll_cancel_avoid,R.id.ll_search_car})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(RidingInstructionsActivity.class);
                break;
            // Find-car skips controlCar and always uses network control, even with BLE connected.
            case R.id.ll_search_car:
                // 寻车
                gotoNetControlCar(SEARCHCAR) ;
                break;
            // The two bytes passed become byte 1 and byte 3 of the BLE command: 0x91 selects power
            // and 0x90 arming, with 0x01 or 0x00 choosing the direction. Example: powerIsOpen true
            // sends 0x91, 0x01 with CLOSEPOWER.
            case R.id.ll_power:
                // 电源控制
                if(powerIsOpen){
                    // 执行关电
                    controlCar((byte) 0x91,(byte) 0x01,CLOSEPOWER);
                }else{
                    // 执行开电
                    controlCar((byte) 0x91,(byte) 0x00,OPENPOWER);
                }
                break;
            case R.id.ll_set_avoid:
                // 设防
                controlCar((byte) 0x90,(byte) 0x01,SETAVOID);
                break;
            case R.id.ll_cancel_avoid:
                // 撤防
                controlCar((byte) 0x90,(byte) 0x00,CANCELAVOID);
                break;
            case R.id.ll_bluetooth:
                // The stored value is a JSON string; the mac and token are pulled out of it by key
                // and passed to the settings screen.
                String conn = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                startActivity(new Intent(this, BluetoothSetActivity.class).putExtra("deviceNumber", currCarNum)
                        .putExtra("deviceMac", JsonUtil.getJsonCodeFromString(conn, "curConnBluetooth-mac"))
                        .putExtra("curBluToken", JsonUtil.getJsonCodeFromString(conn, "curConnBluetooth-token")));
                break;
            case R.id.tv_conn_bluetooth:
                Intent intent = new Intent(this, BluetoothListActivity.class);
                // The current device and number are handed over only after a token write has
                // succeeded; request code 200 tags the result.
                if(mDeviceConnected){
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("curDevice", mDevice);
                    bundle.putString("curImei", currCarNum);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 200);
                break;
        }
    }

    /**
     * Fills the banner with the same text repeated scrolCount times. For example, ("正在寻车...", 3)
     * gives three identical entries and a scroll count of 3, then restarts auto-scroll. An empty
     * text with count 1 is how the disconnect handler blanks it.
     */
    public void setVerticalTextview(String content,int scrolCount){
        titleList.clear();
        vtv_car_state.setVisibility(View.VISIBLE);
        for(int i=0;i<scrolCount;i++){
            titleList.add(content);
        }
        vtv_car_state.setTextList(titleList);
        vtv_car_state.setScrollCount(scrolCount);
        vtv_car_state.startAutoScroll();// 开始轮播
    }

    /**
     * Opens notifications on the notify characteristic and parses each decrypted reply by its
     * first two bytes. The 2-second timer only closes the progress dialog in case neither a
     * notification nor the subscribe response arrives.
     */
    private void initNotifyListen() {
        showProgressDialog() ;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog() ;
            }
        }, 2000);
        // 打开接受通知，获取返回信息
        ClientManager.getClient().notify(mMac, mService, NotifyID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                //收到蓝牙返回值
                dismissProgressDialog() ;
                //接受到的值用 AES 解密
                byte[] decrypted = AesEntryDetry.decrypt(value);
                String dateStr = ByteUtils.byteToString(decrypted);
                // Text replies starting with "CB" are collected line by line in stringBuilder1.
                // Later text that does not start with "CB" is appended to stringBuilder2, but only
                // once stringBuilder1 holds something.
                if(!TextUtils.isEmpty(dateStr)&&dateStr.startsWith("CB")){
                    stringBuilder1.append(dateStr).append("\r\n");
                }
                if(!TextUtils.isEmpty(dateStr)&&!TextUtils.isEmpty(stringBuilder1.toString())&&!dateStr.startsWith("CB")){
                    stringBuilder2.append(dateStr);
                }
                // 判断返回值

                if(decrypted[0]==(byte) (0x0A)&&decrypted[1]==(byte) (0x0A)){
                    if(decrypted[2]==0x00){
                        // 获取 token 成功
                    }else{
                        // 获取 token 失败
                    }
                }
                // Token reply: header 0x06 0x01, with the token in the last four bytes. Example: a
                // 16-byte reply yields bytes 12 to 15 as mTokenBytes.
                if(decrypted[0]==(byte) (0x06)&&decrypted[1]==(byte) (0x01)){
                    // 获取到 token 并保存
                    mGetedToken = true;
                    // A fresh array is allocated for each token reply before the copy.
                    mTokenBytes = new byte[4];
                    System.arraycopy(decrypted, decrypted.length-4, mTokenBytes, 0, 4);
                }
                if(decrypted[0]==(byte) (0x07)&&decrypted[1]==(byte) (0x07)){
                    if(decrypted[2]==0x00){
                        // 操作成功
                    }else{
                        // 操作失败
                    }
                }
            }

            @Override
            public void onResponse(int code) {
                dismissProgressDialog() ;
            }
        });
    }


    /**
     * Writes the encrypted token request to the write characteristic; the token itself comes back
     * through the notification handler, not through this callback. getTokenCallBack runs only when
     * the write succeeds, and the mac is saved first so the next launch can auto-connect.
     */
    public void getToken(GetTokenCallBack getTokenCallBack){
        showProgressDialog() ;
        // Requests are 16 bytes. Bytes 0 to 2 keep the values copied from Commends.GET_TOKEN, and
        // bytes 3 to 15 end up zero because the loop starts at index 3.
        byte[] defaultData = new byte[16];
        System.arraycopy(Commends.GET_TOKEN, 0, defaultData, 0, 4);
        for(int i=3;i<16;i++){
            defaultData[i] = (byte) 0;
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog() ;
            }
        }, 2000);
        // 获取 token 的指令固定，蓝牙连接成功后立即发送指令
        byte[] encryted = AesEntryDetry.encrypt(defaultData);
        ClientManager.getClient().write(mMac, mService, WriteID, encryted, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                dismissProgressDialog();
                // A failed write leaves the mac unsaved and never calls back, so the screen stays
                // on network control.
                if (code != REQUEST_SUCCESS) {
                    return;
                }
                // 本地保存已连接的蓝牙 mac
                SharePreferenceUtils.setString(mContext,"curConnBluetooth-mac",mMac);
                getTokenCallBack.onSuccess();
            }
        });

    }

    /**
     * Lets connectDevice run its follow-up steps only after the token request write has succeeded.
     */
    interface GetTokenCallBack{
        void onSuccess();
    }

    /**
     * Chooses the path in this order: network when needNetControl is set, network when no token
     * has been received, nothing when mName no longer matches the device number, and otherwise a
     * BLE write. The first setVerticalByType call locks the tab and starts the animation; the
     * write response ends it as a success or a failure.
     */
    private void controlCar(byte operation1,byte operation2,int type){
        if(needNetControl){
            gotoNetControlCar(type);
            return;
        }

        // 当前是否已经获取过 token
        if(!mGetedToken){
            gotoNetControlCar(type);
            return;
        }

        // 判断当前和后台返回的车俩相同，则操控
        if(TextUtils.isEmpty(mName)||!(mName.equals("zr"+currCarNum))){
            return;
        }
        setVerticalByType(type,false,true,true);
        // 按照指令，合并16个byte的数组
        byte[] defaultData = new byte[16];
        System.arraycopy(Commends.CONTROL_CAR, 0, defaultData, 0, 4);
        System.arraycopy(mTokenBytes, 0, defaultData, 4, 4);
        for(int i=8;i<16;i++){
            defaultData[i] = (byte) 0;
        }
        defaultData[1] = operation1;
        defaultData[3] = operation2;

        for(int i=0;i<16;i++){
            byte item = defaultData[i];
        }
        byte[] encryted = AesEntryDetry.encrypt(defaultData);
        ClientManager.getClient().write(mMac, mService, WriteID, encryted, new BleWriteResponse() {
            @Override
            public void onResponse(int code) {
                // The outcome shown is the write result only; the handling of the 0x07 0x07 reply
                // in initNotifyListen does not change the UI.
                if(code==REQUEST_SUCCESS){
                    // 向小车发送指令成功
                    setVerticalByType(type,true,true,true);
                }else{
                    setVerticalByType(type,true,false,true);
                }
            }
        });
    }

    /**
     * Turns a command's progress into UI: finishTab false marks the start, and finishTab true
     * reports the outcome chosen by handleSuccess. isShowVertical false, as getCarState passes,
     * applies the styles without banner text. The failure texts for arming and disarming are shown
     * in either case.
     */
    public void setVerticalByType(int type,boolean finishTab,boolean handleSuccess,boolean isShowVertical){
        if(!finishTab){
            // 整个 tab 不可以点击
            view_tab_cover.setVisibility(View.VISIBLE);
            if(type==SETAVOID){
                // 设防的样式
                ll_set_avoid.start();
                setVerticalTextview("执行中...",1);
            }else if(type==CANCELAVOID){
                // 撤防样式
                ll_cancel_avoid.start();
                setVerticalTextview("执行中...",1);
            }else if(type==OPENPOWER){
                // 开电样式
                ll_power.start();
                setVerticalTextview("执行中...",1);
            }else if(type==CLOSEPOWER){
                // 关闭电源
                ll_power.start();
                setVerticalTextview("执行中...",1);
            }else if(type==SEARCHCAR){
                // 寻车的样式
                ll_search_car.start();
                // 5s停止
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if(ll_search_car!=null){
                            ll_search_car.setIsOpen(false);
                            ll_search_car.setTvTitle("寻车");
                        }
                        if(view_tab_cover!=null){
                            // 整个 tab 开始可以点击
                            view_tab_cover.setVisibility(View.GONE);
                        }
                    }
                }, 5000);
                ll_search_car.setTvTitle("寻车中");
                setVerticalTextview("正在寻车...",3);
            }
        }else{
            // 执行结束
            if(type!=SEARCHCAR){
                // 整个 tab 开始可以点击
                view_tab_cover.setVisibility(View.GONE);
            }

            if(handleSuccess){
                // Arming makes the power item unclickable. Disarming re-enables it and makes
                // arming clickable only while the power is off.
                if(type==SETAVOID){
                    // 设防的样式
                    ll_set_avoid.stop(true);
                    if(isShowVertical){
                        setVerticalTextview("车辆设防成功",1);
                    }
                    // 取消设防恢复未设防的样式
                    ll_cancel_avoid.setIsOpen(false);
                    ll_power.setClickable(false);
                    ll_set_avoid.setTvTitle("防护中");
                    rl_img_bg.setBackground(getResources().getDrawable(R.mipmap.bg_control_set_avoid));
                }else if(type==CANCELAVOID){
                    // 撤防样式
                    ll_cancel_avoid.stop(false);
                    if(isShowVertical){
                        setVerticalTextview("车辆撤防成功",1);
                    }
                    ll_set_avoid.setIsOpen(false);
                    if(powerIsOpen){
                        ll_set_avoid.setClickable(false);
                    }else{
                        ll_set_avoid.setClickable(true);
                    }
                    ll_set_avoid.setTvTitle("设防");
                    ll_power.setClickable(true);
                    rl_img_bg.setBackground(getResources().getDrawable(R.mipmap.bg_control_normal));
                }else if(type==OPENPOWER){
                    // 开电样式
                    powerIsOpen = true;
                    ll_power.stop(true);
                    if(isShowVertical){
                        setVerticalTextview("电源开启成功",1);
                    }
                    ll_set_avoid.setClickable(false);
                    ll_cancel_avoid.setClickable(false);
                    rl_img_bg.setBackground(getResources().getDrawable(R.mipmap.bg_control_set_power));
                }else if(type==CLOSEPOWER){
                    // 关闭电源
                    powerIsOpen = false;
                    ll_power.stop(true);
                    ll_power.setIsOpen(false);
                    if(isShowVertical){
                        setVerticalTextview("电源关闭成功",1);
                    }
                    rl_img_bg.setBackground(getResources().getDrawable(R.mipmap.bg_control_normal));
                    ll_set_avoid.setClickable(true);
                    ll_cancel_avoid.setClickable(true);
                }
            }else{
                // 执行失败的样式
                if(type==SETAVOID){
                    // 设防的样式
                    ll_set_avoid.stop(false);
                    setVerticalTextview("车辆设防失败",1);
                }else if(type==CANCELAVOID){
                    // 撤防样式
                    setVerticalTextview("车辆撤防失败",1);
                    ll_cancel_avoid.stop(false);
                }else if(type==OPENPOWER){
                    // 开电样式
                    powerIsOpen = false;
                    ll_power.stop(false);
                    if(isShowVertical){
                        setVerticalTextview("电源开启失败",1);
                    }
                }else if(type==CLOSEPOWER){
                    // 关闭电源
                    powerIsOpen = true;
                    ll_power.stop(false);
                    if(isShowVertical){
                        setVerticalTextview("电源关闭失败",1);
                    }
                }
            }
        }
    }

    /**
     * Connects only while the status listener has not reported a live link. It is also called
     * after every status change, so a drop triggers a reconnect.
     */
    private void connectDeviceIfNeeded() {
        if (!mConnected)
            connectDevice();
    }

    private void connectDevice() {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(20000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(10000)
                .build();
        ClientManager.getClient().connect(mDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                BluetoothLog.v(String.format("profile:\n%s", data));
                // Only success continues: profile handling, then the token request, and after its
                // write the notification subscription, the status text and the switch to BLE
                // control. Any other code changes nothing, and HTTP control stays in effect.
                if (code == REQUEST_SUCCESS) {
                    processGattProfile(data);
                    getToken(new GetTokenCallBack() {
                        @Override
                        public void onSuccess() {
                            // 获取 token 成功
                            initNotifyListen();
                            // The null check skips the UI update when the view is gone, but the
                            // two flags below are still set.
                            if(tv_bluetooth_state!=null){
                                tv_bluetooth_state.setText("蓝牙已连接");
                                iv_bluetooth.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_bluetooth_open));
                            }
                            mDeviceConnected = true;
                            needNetControl = false ;
                        }
                    });
                }
            }

        });
    }

    /**
     * Walks the discovered services. The UUIDs used for notify and write come from initData, not
     * from this walk, and no field is set here.
     */
    private void processGattProfile(BleGattProfile profile) {
        outerloop:
        for (BleGattService service : profile.getServices()) {
            if(service.equals(serviceStr)){
                break outerloop;
            }
            for (BleGattCharacter character : service.getCharacters()) {

            }
        }
    }



    /**
     * Runs on each link status change for the saved mac. A drop resets the Bluetooth indicator,
     * blanks the banner and routes commands to HTTP; those flag changes sit inside the view null
     * check.
     */
    private final BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d("ble", String.format("DeviceDetailActivity onConnectStatusChanged %d in %s",
                    status, Thread.currentThread().getName()));
            mConnected = (status == STATUS_CONNECTED);
            if(!mConnected){
                if(tv_bluetooth_state!=null){
                    tv_bluetooth_state.setText("蓝牙未连接");
                    iv_bluetooth.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_bluetooth));
                    setVerticalTextview("",1);
                    needNetControl = true ;
                    mDeviceConnected = false;
                }
            }

            connectDeviceIfNeeded();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // setVerticalTextview restarts the banner loop with the next message it shows.
        vtv_car_state.stopAutoScroll(); // 停止自动滚动循环
    }

    @Override
    protected void onDestroy() {
        // Unregistering the EventBus subscriber and the status listener ends those callbacks into
        // this instance; mDevice is null when no BLE connection was set up.
        EventBus.getDefault().unregister(this);
        if (mDevice != null) {
            ClientManager.getClient().unregisterConnectStatusListener(mDevice.getAddress(), mConnectStatusListener);
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers network changes on the main thread, so the views are updated directly,
     * with the same icons and texts as checkNetState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getIsNet(NetEvent netEvent){
        boolean isNet = netEvent.getNet();
        if (!isNet) {
            iv_phone.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_phone));
            tv_phone.setText("手机离线");
        } else {
            iv_phone.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_phone_open));
            tv_phone.setText("手机在线");
        }
    }

    /**
     * Queries the current device by IMEI and shows it online only for sbcStatus 2 or 3. Any other
     * value gives the offline texts, and null views give no change. A ret other than "0" leaves
     * the indicator untouched.
     */
    private void getCarLocation(){
        JSONObject params=new JSONObject();
        try{
            params.put("imei",currCarNum);
        }catch (JSONException e){
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2",params, 0, "ControlCarByPhoneActivity 查询当前设备", getActivity(), 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int entity) {
                JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                String ret=jsonObject.get("ret").getAsString();
                if(ret.equals("0")){
                    StoreCarLocationBean storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(response,StoreCarLocationBean.class,"data");
                    int sbcStatus=storeCarLocationBean.getSbcStatus();
                    if((sbcStatus==2||sbcStatus==3)&&iv_device!=null&&tv_device!=null){
                        iv_device.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_device_open));
                        tv_device.setText("设备在线");
                    }else{
                        if(iv_device!=null&&tv_device!=null){
                            iv_device.setImageDrawable(getResources().getDrawable(R.mipmap.icon_control_device));
                            tv_device.setText("设备离线");
                        }
                    }
                }
            }

        });

    }

    /**
    * 获取车辆当前状态
    *
    */
    private void getCarState() {
        // Loads arming and power status once at start and applies both through setVerticalByType
        // without banner text.
        showProgressDialog() ;
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("deviceNumber",currCarNum) ;
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id")) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "http://two-wheeler-hdc-gw.example/two-wheeler-hdc/api/v1/device/status";
        Http.httpPostString(url, jsonObject, 0, TAG+" 获取车辆的状态", getActivity(), 0, new HttpCallback() {
            @Override
            public void onResponse(String response, int entity) {
                // Replies that arrive after the Activity is destroyed are dropped before touching
                // any view.
                if (isDestroyed()) return;
                try {
                    JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
                    int alarm = jsonObject.get("alarm").getAsInt();// 设防状态
                    int power = jsonObject.get("power").getAsInt();// 开电状态

                    // 根据设防状态设置页面
                    setVerticalByType(alarm==0?SETAVOID:CANCELAVOID,true,true,false);

                    // 根据开电状态设置页面
                    setVerticalByType(OPENPOWER,true,power==1,false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onAfter(int entity) {
                dismissProgressDialog() ;
            }
        });
    }

    /**
     * Bridges netControlCar to this screen: each step goes to setVerticalByType with banner text,
     * so the first step starts the animation and the polled result ends it.
     */
    private void gotoNetControlCar(int operateType) {
        showProgressDialog() ;
        netControlCar(mActivity, currCarNum, carUserId, operateType, new NetControlListener() {
            @Override
            public void onStep(boolean finished, boolean success) {
                setVerticalByType(operateType,finished,success,true);
            }

            @Override
            public void onAfter() {
                dismissProgressDialog() ;
            }
        });
    }

    /** The platform's answers to a command: sent (finished false), then its result (finished true). */
    public interface NetControlListener {
        void onStep(boolean finished, boolean success);

        default void onAfter() {
        }
    }

    /** 网络控车 (also the home tab's controls): sends the command, then but for 寻车 asks for its result. */
    public static void netControlCar(Context context, String currCarNum, String carUserId, int operateType, NetControlListener lsn) {
        // The request carries the device number, car user, operation code and stored user id. A
        // JSONException here is only printed, and whatever was put so far is still sent.
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("deviceNumber",currCarNum) ;
            jsonObject.put("carUserId",carUserId) ;
            jsonObject.put("operateType",operateType) ;
            jsonObject.put("userId", SharePreferenceUtils.getString(context, "id")) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://two-wheeler-hdc-gw.example/two-wheeler-hdc/api/v1/device/control";

        Http.httpPostString(url, jsonObject, TAG+" 网络控车"+"+type=="+operateType, context, new HttpCallback() {
            @Override
            public void onResponse(String response, int entity) {
                // Any HTTP reply counts as sent: onStep(false, true) starts the in-progress UI
                // before the outcome is known. Find-car stops here, and its reset is left to the
                // 5-second timer in setVerticalByType.
                lsn.onStep(false,true);
                if(operateType!=SEARCHCAR){
                    // 查询控车状态
                    queryResultForNetControlCar(context,currCarNum,operateType,lsn);
                }
            }

            @Override
            public void onAfter(int entity) {
                // Only closes the caller's progress dialog; the polling started above runs on its
                // own requests.
                lsn.onAfter() ;
            }
        });
    }

    /**
     * Polls the result endpoint until it answers 0 or 1, retrying every second on 2 or on an HTTP
     * error, with no limit on attempts. Polling stops early only when the context is an Activity
     * that has been destroyed; any other context keeps being polled until an answer arrives.
     */
    private static void queryResultForNetControlCar(Context context, String currCarNum, int operateType, NetControlListener lsn){
        // 页面已关闭，不再查询
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("deviceNumber",currCarNum) ;
            jsonObject.put("operateType",operateType) ;
            jsonObject.put("userId", SharePreferenceUtils.getString(context, "id")) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = "https://two-wheeler-hdc-gw.example/two-wheeler-hdc/api/v1/device/issuccess" ;

        Http.httpPostString(url, jsonObject, TAG+" 循环查询控车状态", context, new HttpCallback() {
            @Override
            public void onResponse(String response, int entity) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // A malformed reply or a missing isSuccess throws and is printed. That case,
                    // and any value other than 0, 1 or 2, ends the polling without calling onStep
                    // again.
                    int isSuccess = jsonObject1.getInt("isSuccess");

                    // isSuccess： 0 失败 1成功 2无响应
                    if(isSuccess==0){
                        // 失败
                        lsn.onStep(true,false);
                    }else if(isSuccess==1){
                        // 成功
                        lsn.onStep(true,true);
                    }else if(isSuccess==2){
                        // 无响应，1s 后再次请求接口
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                queryResultForNetControlCar(context,currCarNum,operateType,lsn);
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String msg, String response, int entity) {
                // The base HttpCallback handling runs first. The retry reuses the same arguments,
                // so the loop keeps running for as long as the endpoint keeps failing.
                super.onError(msg, response, entity);
                // 请求错误，1s 后再次请求接口
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        queryResultForNetControlCar(context,currCarNum,operateType,lsn);
                    }
                }, 1000);
            }
        });
    }

}
