/*
 * Shows and changes four vehicle settings over Bluetooth: the vibration sensor, the power-off
 * timeout, auto-fortify and the overspeed alarm. Each setting has a switch, and the two timed
 * settings also have a picker. On start, if the device is connected, the screen reads the four
 * states in a fixed chain of commands; each reply updates its switch and sends the next read.
 * Toggles and picker choices send set commands through sendBluetoothCommand, whose shared callback
 * sets each switch to the confirmed state or back to its previous one. Times travel as hex strings
 * and are kept per imei in the JSON stored under "curConnBluetooth-uuid", which also holds the MAC
 * and token.
 */
package com.solnenix.twowheeler.activity.bluetooth;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.inuker.bluetooth.library.Constants;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.blue.BlueStateEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.databinding.ActivityBluetoothSetBinding;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.bluetooth.BlueResultListener;
import com.solnenix.twowheeler.utils.bluetooth.BluetoothUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothSetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Updated only by onEvent, where status 16 counts as connected and any other status for this
     * MAC finishes the activity.
     */
    private boolean mConnected = true;
    private String deviceNumber;
    private String deviceMac;
    /**
     * Token passed with every BluetoothUtil command; read from the intent, then replaced from the
     * stored JSON in onResume and on connect events.
     */
    private String curBluToken;
    private ActivityBluetoothSetBinding setBinding;
    /**
     * Request code for BluetoothKeyActivity; onActivityResult acts only on results that carry this
     * code.
     */
    private int StartActivityRequestCode = 0x1112;
    private OptionsPickerView fortifyOptions;
    private OptionsPickerView powerOptions;
    /**
     * Index into options1ItemsPower that the power-off picker opens at; 0 selects "3分钟", and
     * updateLayout moves it to match a confirmed time.
     */
    private int selectPowerOffOptions;
    /**
     * The same kind of index for the fortify picker over options1ItemsFortify, where 0 selects
     * "30秒".
     */
    private int selectFortifyOptions;
    private TimePickerView pvTime;
    private final List<String> options1ItemsPower = new ArrayList<>();
    private final List<String> options1ItemsFortify = new ArrayList<>();
    private static final String TAG = "BluetoothSetActivity";
    /**
     * Decimal minutes as a string, from storage or from the device; an empty value means no time
     * is known, and the picker's cancel handler checks for that before switching the setting off.
     */
    private String localPowerOffTime;
    /**
     * Decimal seconds as a string, used the same way for auto-fortify.
     */
    private String localFortifyTime;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bluetooth_set, true, -1);
        setBinding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_set);
        setBinding.tvBlueSetTitle.setText("车辆设置");

        // initDatas must run before the connection check below, because it fills deviceMac and the
        // token from the intent. initListner wires the key row and the two time rows to onClick.
        initDatas();
        initListner();

        // The device state is queried only when the MAC passes Judge.p and the client reports that
        // MAC connected; otherwise the switches keep their layout defaults.
        if (Judge.p(deviceMac)) {
            int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
            GlobalKt.log(TAG, "走==" + connectStatus);
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                //读取车辆状态
                getBlueState();
            }
        }

        setBinding.switchQuake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out programmatic setChecked calls, such as those from the
                // command callbacks, so a state read back from the device does not send a new set
                // command.
                if (!buttonView.isPressed()) {
                    return;
                }
                // A click that CommonUtil.isFastClick rejects is undone by flipping the switch
                // back; that flip is not a press, so the early return above stops it from looping.
                if (CommonUtil.isFastClick()) {
                    setBinding.switchQuake.setChecked(!isChecked);
                    return;
                }
                // When the device is not connected, no command is sent and no dialog is shown.
                int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
                if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                        GlobalKt.log(TAG, "走2" + isChecked);
                    showProgressDialog();
                    // 931 carries the new state in funState; data stays "0" because no value goes
                    // with it. The reply is handled by the 931 branch of the shared callback.
                    sendBluetoothCommand(931, isChecked, "0");
                }
            }
        });

        setBinding.switchPowerOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (CommonUtil.isFastClick()) {
                    setBinding.switchPowerOff.setChecked(!isChecked);
                    return;
                }
                int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
                if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                    GlobalKt.log(TAG, "设置超时断电==" + isChecked);
                    if (isChecked) {
                        // The time row is shown at once, so the time can be seen or changed while
                        // the command is pending.
                        setBinding.llBluePowerOffChangeTime.setVisibility(View.VISIBLE);
                        String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                        JSONObject curConnBluetoothUuid = null;

                        try {
                            curConnBluetoothUuid = Judge.p(curConnBluetooth) ? new JSONObject(curConnBluetooth) : new JSONObject();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The key appends Constant.imei, so each device's time is kept separately
                        // inside the same JSON object.
                        localPowerOffTime = curConnBluetoothUuid.optString("curConnBluetooth-powerOffTime" + Constant.imei);
                        if (localPowerOffTime != null && !"".equals(localPowerOffTime)) {
                            //设置
                            String hex = intToHex(Integer.parseInt(localPowerOffTime));
                            // Reset here; the 951 callback calls updateLayout, which moves the
                            // index to the confirmed time.
                            selectPowerOffOptions = 0;
                            GlobalKt.log(TAG, "超时断电=" + hex);
                            showProgressDialog();
                            sendBluetoothCommand(951, true, hex);
                        } else {
                            //弹框
                            selectPop("PowerOff");
                        }
                    } else {
                        // Turning the setting off shows no progress dialog; the 951 callback hides
                        // the time row through updateLayout(false, ...).
                        sendBluetoothCommand(951, false, "0");
                    }
                }
            }
        });

        setBinding.switchFortify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (CommonUtil.isFastClick()) {
                    setBinding.switchFortify.setChecked(!isChecked);
                    return;
                }
                int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
                if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                    GlobalKt.log(TAG, "设置自动设防==" + isChecked);
                    if (isChecked) {
                        // Same flow as power-off above, using command 952 and a stored value in
                        // seconds.
                        setBinding.llBlueFortifyChangeTime.setVisibility(View.VISIBLE);
                        String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                        JSONObject curConnBluetoothUuid = null;

                        try {
                            curConnBluetoothUuid = Judge.p(curConnBluetooth) ? new JSONObject(curConnBluetooth) : new JSONObject();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        localFortifyTime = curConnBluetoothUuid.optString("curConnBluetooth-fortifyTime" + Constant.imei);
                        if (localFortifyTime != null && !"".equals(localFortifyTime)) {
                            //设置
                            String hex = intToHex(Integer.parseInt(localFortifyTime));
                            selectFortifyOptions = 0;
                            GlobalKt.log(TAG, "自动设防=" + hex);
                            showProgressDialog();
                            sendBluetoothCommand(952, true, hex);
                        } else {
                            //弹框
                            selectPop("Fortify");
                        }
                    } else {
                        sendBluetoothCommand(952, false, "0");
                    }
                }
            }
        });

        setBinding.switchOverSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (CommonUtil.isFastClick()) {
                    setBinding.switchOverSpeed.setChecked(!isChecked);
                    return;
                }
                int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
                if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                    GlobalKt.log(TAG, "设置超速报警==" + isChecked);
                    showProgressDialog();
                    // 953 carries the overspeed state; the callback confirms or reverts it in the
                    // same way as 931.
                    sendBluetoothCommand(953, isChecked, "0");
                }
            }
        });
    }

    /**
     * Reads the intent extras and stored times and fills both picker lists. The power list holds
     * 58 entries (3 to 60 minutes) and the fortify list holds 61 entries (30 to 90 seconds);
     * picker indices and updateLayout lookups are positions in these lists.
     */
    private void initDatas() {

        deviceNumber = getIntent().getStringExtra("deviceNumber");
        deviceMac = getIntent().getStringExtra("deviceMac");
        curBluToken = getIntent().getStringExtra("curBluToken");

        String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
        JSONObject curConnBluetoothUuid = null;

        try {
            curConnBluetoothUuid = Judge.p(curConnBluetooth) ? new JSONObject(curConnBluetooth) : new JSONObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // optString returns "" for a missing key, which the rest of the class treats as no stored
        // time.
        localPowerOffTime = curConnBluetoothUuid.optString("curConnBluetooth-powerOffTime" + Constant.imei);
        localFortifyTime = curConnBluetoothUuid.optString("curConnBluetooth-fortifyTime" + Constant.imei);
        GlobalKt.log(TAG, "localPowerOffTime=" + localPowerOffTime + "=localFortifyTime=" + localFortifyTime);

        for (int i = 3; i <= 60; i++) {
            options1ItemsPower.add(i + "分钟");
        }
        for (int i = 30; i <= 90; i++) {
            options1ItemsFortify.add(i + "秒");
        }
    }

    /**
     * Starts the read chain 930 → 955 → 956 → 957. Each step is sent from the previous step's
     * callback whatever its result, so the reads run one after another.
     */
    private void getBlueState() {

        //读取震动传感器状态，后续依次读取超时断电、自动设防、超速报警状态
        sendBluetoothCommand(930, false, "0");
    }

    /**
     * Sends one command and routes its reply by function code. Read replies update a switch and
     * send the next read; set replies confirm or revert the switch the user toggled. The callback
     * captures funState and data, so each set branch knows which value was requested.
     */
    private void sendBluetoothCommand(int function, boolean funState, String data) {
        // When the Judge.n check on the token holds, a toast asks the user to reconnect and
        // nothing is sent.
        if (Judge.n(curBluToken)) {
            ToastUtils.showToasts("蓝牙连接参数异常，请退出重新连接");
            return;
        }
        BluetoothUtil.ControlCarOrder(this, Constant.deviceType, deviceMac, curBluToken, function, funState, data, new BlueResultListener() {
            @Override
            public void onResult(boolean isOk, String tip) {
                GlobalKt.log(TAG, "蓝牙-=结果=" + isOk);
                // Dismissed at the top so every reply closes the dialog opened before its send;
                // read replies, sent without a dialog, pass through here too.
                dismissProgressDialog();
                if (function == 930) {

                    if (isOk) {
                        // For reads, tip carries the value: "0" means off and anything else means
                        // on. A failed read leaves this switch unchanged.
                        if (tip.equals("0")) {//未开启
                            setBinding.switchQuake.setChecked(false);
                        } else {//开启
                            setBinding.switchQuake.setChecked(true);
                        }
                    }
                    sendBluetoothCommand(955, false, "0");

                } else if (function == 955) {

                    // For the timed settings a failed read is shown as off. On success tip is the
                    // time in hex, so "a" gives 10 minutes.
                    setBinding.switchPowerOff.setChecked(isOk);
                    int powerOffTime = 0;
                    if (isOk && Judge.p(tip)) {
                        powerOffTime = hexToInt(tip);
                    }
                    GlobalKt.log(TAG, "超时断电=" + isOk + "=" + tip + "=转换后=" + powerOffTime);
                    // updateLayout shows the label and points the picker at the time, or hides the
                    // row when isOk is false.
                    updateLayout(isOk, "PowerOff", powerOffTime);
                    if (isOk) {
                        // Remembered only on success, so a later picker cancel keeps the switch on
                        // when the device has reported a time.
                        localPowerOffTime = String.valueOf(powerOffTime);
                    }
                    sendBluetoothCommand(956, false, "0");

                } else if (function == 956) {

                    setBinding.switchFortify.setChecked(isOk);
                    int fortifyTime = 0;
                    if (isOk && Judge.p(tip)) {
                        fortifyTime = hexToInt(tip);
                    }
                    GlobalKt.log(TAG, "自动设防=" + isOk + "=" + tip + "=转换后=" + fortifyTime);
                    updateLayout(isOk, "Fortify", fortifyTime);
                    if (isOk) {
                        localFortifyTime = String.valueOf(fortifyTime);
                    }
                    sendBluetoothCommand(957, false, "0");

                } else if (function == 957) {

                    if (isOk) {
                        if (tip.equals("0")) {//未开启
                            setBinding.switchOverSpeed.setChecked(false);
                        } else {//开启
                            setBinding.switchOverSpeed.setChecked(true);
                        }
                    }

                } else if (function == 931) {

                    // On failure the switch gets the opposite of the requested state, which is the
                    // state it had before the toggle.
                    if (isOk) {
                        setBinding.switchQuake.setChecked(funState);
                    } else {
                        setBinding.switchQuake.setChecked(!funState);
                    }
                    dismissProgressDialog();

                } else if (function == 951) {

                    if (isOk) {
                        setBinding.switchPowerOff.setChecked(funState);
                    } else {
                        setBinding.switchPowerOff.setChecked(!funState);
                    }

                    if (isOk && funState) {
                        String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                        try {
                            JSONObject curConnBluetoothUuid = Judge.p(curConnBluetooth) ? new JSONObject(curConnBluetooth) : new JSONObject();
                            // data is the hex the command carried, so "1e" becomes 30 and the
                            // stored value and label match what was sent.
                            int time = hexToInt(String.valueOf(data));
                            localPowerOffTime = String.valueOf(time);
                            curConnBluetoothUuid.put("curConnBluetooth-powerOffTime" + Constant.imei, time);
                            // The whole JSON object is written back, so the MAC, token and other
                            // keys in it are kept.
                            SharePreferenceUtils.setString(mContext, "curConnBluetooth-uuid", curConnBluetoothUuid.toString());
                            updateLayout(isOk, "PowerOff", time);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // For a disable request, updateLayout turns the switch off and hides the row
                    // whatever isOk is.
                    if (!funState) {
                        updateLayout(false, "PowerOff", 0);
                    }
                    dismissProgressDialog();

                } else if (function == 952) {

                    if (isOk) {
                        setBinding.switchFortify.setChecked(funState);
                    } else {
                        setBinding.switchFortify.setChecked(!funState);
                    }

                    if (isOk && funState) {
                        String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                        try {
                            JSONObject curConnBluetoothUuid = Judge.p(curConnBluetooth) ? new JSONObject(curConnBluetooth) : new JSONObject();
                            // Same round trip as the power-off branch, with the value in seconds.
                            int fortifyTime = hexToInt(String.valueOf(data));
                            localFortifyTime = String.valueOf(fortifyTime);
                            curConnBluetoothUuid.put("curConnBluetooth-fortifyTime" + Constant.imei, fortifyTime);
                            SharePreferenceUtils.setString(mContext, "curConnBluetooth-uuid", curConnBluetoothUuid.toString());
                            updateLayout(isOk, "Fortify", fortifyTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!funState) {
                        updateLayout(false, "Fortify", 0);
                    }
                    dismissProgressDialog();

                } else if (function == 953) {

                    if (isOk) {
                        setBinding.switchOverSpeed.setChecked(funState);
                    } else {
                        setBinding.switchOverSpeed.setChecked(!funState);
                    }
                    dismissProgressDialog();
                }
            }
        });
    }


    /**
     * Syncs a timed setting's row with a time. When isOk is false it turns the switch off, hides
     * the row and resets the picker index; when isOk is true it shows the label and finds the
     * matching list entry. Any type other than "PowerOff" is handled as fortify.
     */
    private void updateLayout(boolean isOk, String type, int time) {
        if ("PowerOff".equals(type)) {
            if (!isOk) {
                setBinding.switchPowerOff.setChecked(false);
                setBinding.llBluePowerOffChangeTime.setVisibility(View.GONE);
                selectPowerOffOptions = 0;
            } else {
                setBinding.tvPowerOffTime.setText(time + "分钟");
                setBinding.llBluePowerOffChangeTime.setVisibility(View.VISIBLE);
                // Entries are checked in order and the first match wins: for time 5, "5分钟" at
                // index 2 is found before "15分钟" at index 12. A time outside the list, such as 0,
                // leaves the index unchanged.
                for (int i = 0; i < options1ItemsPower.size(); i++) {
                    if (options1ItemsPower.get(i).contains(time + "分钟")) {
                        selectPowerOffOptions = i;
                        break;
                    }
                }
            }
        } else {
            if (!isOk) {
                setBinding.switchFortify.setChecked(false);
                setBinding.llBlueFortifyChangeTime.setVisibility(View.GONE);
                selectFortifyOptions = 0;
            } else {
                setBinding.tvFortifyTime.setText(time + "秒");
                setBinding.llBlueFortifyChangeTime.setVisibility(View.VISIBLE);
                for (int i = 0; i < options1ItemsFortify.size(); i++) {
                    if (options1ItemsFortify.get(i).contains(time + "秒")) {
                        selectFortifyOptions = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The three rows share onClick, which dispatches on the view id.
     */
    private void initListner() {

        setBinding.rlBluetoothKey.setOnClickListener(this);
        setBinding.llBluePowerOffChangeTime.setOnClickListener(this);
        setBinding.llBlueFortifyChangeTime.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the MAC and token from the stored JSON on each resume. The MAC keeps its current
        // value when its key is missing, while the token becomes "". If the entry cannot be read,
        // the exception is caught and both keep their values.
        try {
            String curConnBluetooth = SharePreferenceUtils.getString(this, "curConnBluetooth-uuid");
            JSONObject curConnBluetoothUuid = new JSONObject(curConnBluetooth);
            //获取Mac地址
            deviceMac = curConnBluetoothUuid.optString("curConnBluetooth-mac", deviceMac);
            //获取Token
            curBluToken = curConnBluetoothUuid.optString("curConnBluetooth-token");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The key row opens BluetoothKeyActivity with the current device values for a result; the
        // two time rows reopen their pickers.
        switch (v.getId()) {

            case R.id.rlBluetoothKey:
                Intent intent = new Intent(this, BluetoothKeyActivity.class);
                intent.putExtra("deviceNumber", deviceNumber);
                intent.putExtra("deviceMac", deviceMac);
                intent.putExtra("curBluToken", curBluToken);
                startActivityForResult(intent, StartActivityRequestCode);
                break;

            case R.id.llBluePowerOffChangeTime:
                selectPop("PowerOff");
                break;

            case R.id.llBlueFortifyChangeTime:
                GlobalKt.log(TAG, "点击自动设防");
                selectPop("Fortify");
                break;
        }
    }

    private void selectPop(String pop) {
        // On first use, initTimePicker builds the picker and shows it. Later calls reuse the
        // picker and restore the last selected index.
        if ("PowerOff".equals(pop)) {
            if (powerOptions == null) {
                initTimePicker("PowerOff");
            } else {
                powerOptions.show();
                powerOptions.setSelectOptions(selectPowerOffOptions);
            }
        } else {
            if (fortifyOptions == null) {
                initTimePicker("Fortify");
            } else {
                fortifyOptions.show();
                fortifyOptions.setSelectOptions(selectFortifyOptions);
            }
        }
    }

    /**
     * 10进制转16进制
     * @param i
     * */
    private static String intToHex(int i) {
        // Lowercase hex without padding, so 10 gives "a" and 60 gives "3c".
        return Integer.toHexString(i);
    }

    /**
     * 16进制转10进制
     * @param n
     * */
    public static int hexToInt(String n) {

        // Upper-casing lets lowercase output from intToHex, such as "2d", be found in the map
        // below.
        String num = n.toUpperCase();//将数字字母全部大写
        char[] numChar = new char[]{'A', 'B', 'C', 'D', 'E', 'F'};
        //创建一个map用来存储需要的数值
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i <= 9; i++) {
            map.put("" + i, i);
        }
        for (int i = 10; i <= 15; i++) {
            map.put(numChar[i - 10] + "", i);
        }
        //将输入的字符串拆分成字符
        String[] str = new String[num.length()];
        for (int i = 0; i <= num.length() - 1; i++) {
            str[i] = num.substring(i, i + 1);
        }
        int sum = 0;
        // Each digit is weighted by a power of 16, so "3C" gives 3·16 + 12 = 60. Math.pow returns
        // a double, and the compound += narrows the sum back to int; an empty string returns 0.
        for (int i = 0; i <= num.length() - 1; i++) {
            //进行运算操作
            sum += map.get(str[i]) * Math.pow(16, num.length() - 1 - i);
        }
        return sum;
    }

    /**
     * 弹出超时断电或自动设防时间选择器
     */
    private void initTimePicker(String type) {// 弹出选择器
        // Builds, wires and shows the picker for the given type. Its confirm callback stores the
        // index, updates the label and sends the chosen time as hex.
        if ("PowerOff".equals(type)) {
            //条件选择器
            powerOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    selectPowerOffOptions = options1;
                    // The label shows the choice right away; after a successful reply,
                    // updateLayout writes the same text again.
                    setBinding.tvPowerOffTime.setText(Judge.p(options1ItemsPower) ? options1ItemsPower.get(options1) : "");
                    GlobalKt.log(TAG, "超时断电" + options1 + "=" + options1ItemsPower.get(options1));
                    showProgressDialog();

                    // 去掉"分钟"后缀后转为16进制
                    String hex = intToHex(Integer.parseInt(options1ItemsPower.get(options1).substring(0, (options1ItemsPower.get(options1).length() - 2))));
                    GlobalKt.log(TAG, "超时断电=" + hex);
                    sendBluetoothCommand(951, true, hex);

                }
            })
                    .setTitleText("")
                    .setContentTextSize(16)
                    //取消按钮文字颜色
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .build();

            powerOptions.setOnBtnClickListener(tag -> {
                // Tag 1 is the cancel button. Without a stored or device-reported time, cancelling turns the switch
                // back off so it does not stay on with no time set. With a stored time, the switch
                // is left as it is.
                if (tag == 1) {
                    if (localPowerOffTime == null || "".equals(localPowerOffTime)) {
                        GlobalKt.log(TAG, "取消" + localPowerOffTime);
                        updateLayout(false, type, 0);
                    }
                }
            });

            //返回键不能取消
            powerOptions.setKeyBackCancelable(false);

            // setPicker fills the single column from the list built in initDatas; selecting after
            // show opens the picker at the remembered index.
            powerOptions.setPicker(options1ItemsPower);
            powerOptions.show();
            powerOptions.setSelectOptions(selectPowerOffOptions);
        } else {
            //条件选择器
            fortifyOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                    selectFortifyOptions = options1;
                    setBinding.tvFortifyTime.setText(Judge.p(options1ItemsFortify) ? options1ItemsFortify.get(options1) : "");
                    showProgressDialog();

                    // 去掉"秒"后缀后转为16进制
                    String hex = intToHex(Integer.parseInt(options1ItemsFortify.get(options1).substring(0, (options1ItemsFortify.get(options1).length() - 1))));
                    GlobalKt.log(TAG, "超时断电=" + hex);
                    sendBluetoothCommand(952, true, hex);
                }
            })
                    .setTitleText("")
                    .setContentTextSize(16)
                    //取消按钮文字颜色
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.BLACK)
                    .build();

            // Cancel follows the same rule as the power-off picker, checking localFortifyTime.
            fortifyOptions.setOnBtnClickListener(tag -> {
                if (tag == 1) {
                    if (localFortifyTime == null || "".equals(localFortifyTime)) {
                        GlobalKt.log(TAG, "取消" + localFortifyTime);
                        updateLayout(false, type, 0);
                    }
                }
            });

            //返回键不能取消
            fortifyOptions.setKeyBackCancelable(false);

            fortifyOptions.setPicker(options1ItemsFortify);
            fortifyOptions.show();
            fortifyOptions.setSelectOptions(selectFortifyOptions);
        }
    }


    /**
     * 蓝牙连接状态变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueStateEvent event) {
        try {
            // Events for other devices are dropped, so only this screen's MAC can close it or
            // change its token.
            if (Judge.p(event.getMac())) {
                if (!event.getMac().equals(deviceMac)) {
                    return;
                }
                // A status of 16 counts as connected; any other status closes the screen.
                mConnected = event.getStatus() == 16;
                GlobalKt.log(TAG, "蓝牙-是否连接-" + mConnected);
                if (!mConnected) {
                    finish();
                } else {
                    String curConnBluetooth = SharePreferenceUtils.getString(this, "curConnBluetooth-uuid");
                    JSONObject curConnBluetoothUuid = new JSONObject(curConnBluetooth);
                    // Reloaded on every connect event, so later commands use the token currently
                    // stored.
                    curBluToken = curConnBluetoothUuid.optString("curConnBluetooth-token");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The key screen asks this screen to close by returning RESULT_OK with CloseBlue set to 1;
        // any other result leaves it open.
        if (requestCode == StartActivityRequestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            int result = bundle.getInt("CloseBlue");
            if (result == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
