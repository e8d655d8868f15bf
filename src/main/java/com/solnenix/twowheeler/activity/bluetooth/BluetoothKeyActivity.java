/*
 * Manages a single phone-as-Bluetooth-key record for one vehicle. It reads the vehicle's feature
 * switch and range setting through Bluetooth commands, shows the key record stored on the server,
 * and lets the user add, replace or remove it. Every command goes through sendBluetoothOrder,
 * whose shared callback updates the switch and range buttons by command type and can chain a
 * follow-up command. Adding a key sends 942, then a connection event starts createBond, and the
 * bond listener deletes old server records and saves one tagged with this phone's model and unique
 * id. The flags isBTConnect, isBonding and isBleClose carry the current step between these
 * asynchronous callbacks.
 */
package com.solnenix.twowheeler.activity.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.DeviceUtils;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.BluetoothKeyAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BlueToothEvent;
import com.solnenix.twowheeler.bean.blue.BlueKeyDeviceBean;
import com.solnenix.twowheeler.bean.blue.BlueStateEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.databinding.ActivityBluetoothKeyBinding;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.bluetooth.BlueResultListener;
import com.solnenix.twowheeler.utils.bluetooth.BluetoothUtil;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so that onClick can route the add-key button and the three range
 * buttons.
 */
public class BluetoothKeyActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BluetoothKeyActivity";
    private ActivityBluetoothKeyBinding keyBinding;
    private BluetoothKeyAdapter keyAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * then followed by notifyDataSetChanged. It holds at most one entry: the last record from the
     * query.
     */
    private List<BlueKeyDeviceBean> keyDeviceBeans = new ArrayList<>();
    private String deviceNumber;
    private boolean isPermissions = false;

    /**
     * True only when the latest record's stored phoneName equals Build.MODEL and its phoneUuid
     * equals uniqueDeviceId. When true, the add-key button is hidden.
     */
    private boolean isCurPhone = false;
    /**
     * Set once command 942 succeeds. The next connected event uses it to start bonding and then
     * resets it. A disconnect while it is set requests a reconnection instead of leaving the
     * screen.
     */
    private boolean isBTConnect = false;
    /**
     * Set when the user confirms closing. It is cleared if command 941 fails and again in
     * delResult. A disconnect while it is set goes straight to deleting the records.
     */
    private boolean isBleClose = false;
    /**
     * True from createBond until BOND_BONDED arrives. A disconnect in that window triggers a
     * reconnection rather than goBack.
     */
    private boolean isBonding = false;
    private String deviceMac;
    private BluetoothDevice device;
    private String uniqueDeviceId;//唯一
    private String curBluToken;
    /**
     * Every record from the last query. del collects the ids of all of them, not only the one
     * displayed.
     */
    private List<BlueKeyDeviceBean> blueKeyDeviceBeans;
    /**
     * The last queried record, or null when there is no key. It drives the count text and the
     * empty view in updateLayout.
     */
    private BlueKeyDeviceBean blueKeyDeviceBean;
    /**
     * Reused id buffer for the delete request. It is created on first use and cleared on later
     * uses.
     */
    private List<String> delArray;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bluetooth_key, true, -1);
        keyBinding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth_key);
        // Registers for BlueStateEvent delivery to onEvent. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        keyBinding.tvBlueKeyTitle.setText("蓝牙钥匙");
        // initView reads the deviceNumber, deviceMac and curBluToken extras. It must therefore run
        // before queryDeviceItem and before the deviceMac check below.
        initView();
        initlisener();
        // Taken once, before the first query, so compareAndroidID always has a value to compare
        // against.
        uniqueDeviceId = getUniqueDeviceId();
        showProgressDialog();
        queryDeviceItem();
        // The client listeners and the device lookup happen only when this check on deviceMac
        // passes.
        if (Judge.p(deviceMac)) {
            ClientManager.getClient().registerBluetoothStateListener(stateListener);
            ClientManager.getClient().registerBluetoothBondListener(mBondStateListener);
            int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
            // This is the only place device is resolved. connectDeviceIfNeeded, createBond in
            // onEvent and the unpair in delResult all use it.
            device = BluetoothUtils.getRemoteDevice(deviceMac);
            // The switch and range are read at open only when the device is already connected.
            // getBlueState sends 940, and its success chains 954.
            if (connectStatus == Constants.STATUS_DEVICE_CONNECTED) {
                GlobalKt.log(TAG, "钥匙连接");
                getBlueState();
            }
        }
        keyBinding.switchBle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Programmatic setChecked calls from command results also fire this listener. Only
                // a real touch passes this check.
                if (!buttonView.isPressed()) {
                    return;
                }
                // A rapid repeat tap flips the switch back to its previous state and sends
                // nothing.
                if (CommonUtil.isFastClick()) {
                    keyBinding.switchBle.setChecked(!isChecked);
                    return;
                }
                GlobalKt.log(TAG, "走3=" + buttonView.isChecked());
                if (!isChecked) {//点击关闭
                    closeBLe();
                } else {
                    //点击打开
                    showProgressDialog();
                    // Turning on sends 941 with isOpen true. The shared handler then sets the
                    // switch and, on success, chains 954. This listener runs first and only adds
                    // the follow-up dialog, so a failure just dismisses the progress dialog.
                    sendBluetoothOrder(941, true, "0", new BlueResultListener() {
                        @Override
                        public void onResult(boolean isSuccess, String message) {
                            dismissProgressDialog();
                            if (!isSuccess) {
                                return;
                            }
                            new InfoDialog(mActivity).show("无感功能已开启", "是否立即将本机添加为蓝牙钥匙？", "取消", "确认", false, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Confirming schedules sendBT on the main-thread handler 600
                                    // ms later rather than calling it directly.
                                    sendhandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            sendBT();
                                        }
                                    }, 600);
                                    return null;
                                }
                            }, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    GlobalKt.log(TAG, "取消=");
                                    // Cancelling only dismisses the progress dialog. The feature
                                    // stays on, with no key added.
                                    dismissProgressDialog();
                                    return null;
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    private void initlisener() {
        keyBinding.btnShort.setOnClickListener(this);
        keyBinding.btnMiddle.setOnClickListener(this);
        keyBinding.btnLong.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog and posts a BlueToothEvent carrying the MAC and the device name.
     * device must already have been resolved in setContentView.
     */
    private void connectDeviceIfNeeded() {
        showProgressDialog("蓝牙重新连接");
        EventBus.getDefault().post(new BlueToothEvent(deviceMac, device.getName()));
    }

    private void getBlueState() {
        showProgressDialog();
        // Command 940 with no caller listener. Its handling lives entirely in the shared switch
        // below.
        sendBluetoothOrder(940, false, "0", null);
    }

    /**
     * Written only in onEvent, from the status and token of the latest connection event.
     */
    private boolean mConnected;
    /**
     * Forwards to BluetoothUtil.ControlCarOrder with the device type, MAC and current token, and
     * handles the reply in two stages. The caller's listener runs first, then a per-type UI
     * update. For example, pressing btnMiddle sends 950 with "1"; on success the buttons are
     * greyed, curBLERange becomes 1 and btnMiddle is highlighted. Type 942 has no case, so only
     * the caller's listener reacts to it.
     */
    private void sendBluetoothOrder(int type, boolean isOpen, String range, BlueResultListener lsn) {
        GlobalKt.log(TAG, "蓝牙-发送指令");
        BluetoothUtil.ControlCarOrder(BluetoothKeyActivity.this, Constant.deviceType, deviceMac, curBluToken, type, isOpen, range, new BlueResultListener() {
            @Override
            public void onResult(boolean isSuccess, String message) {
                if (lsn != null) {
                    lsn.onResult(isSuccess, message);
                }
                GlobalKt.log(TAG, "蓝牙-钥匙接收指令=" + isSuccess);
                switch (type) {
                    case 940:
                        if (isSuccess) {
                            // A reply of "0" turns the switch off and any other value turns it on.
                            // 954 is then chained to read the range.
                            if (message.equals("0")) {//0关闭
                                keyBinding.switchBle.setChecked(false);
                            } else {//1开启
                                keyBinding.switchBle.setChecked(true);
                            }
                            sendBluetoothOrder(954, false, "0", null);
                        }
                        break;
                    case 941:
                        if (isSuccess) {
                            // On success the switch follows the requested state. Only a successful
                            // open reads the range back.
                            keyBinding.switchBle.setChecked(isOpen);
                            if (isOpen) {
                                sendBluetoothOrder(954, false, "0", null);
                            }
                        } else {
                            // On failure the switch is reverted to the opposite of what was
                            // requested. For example, a failed open leaves it off.
                            keyBinding.switchBle.setChecked(!isOpen);
                        }
                        break;
                    case 950:
                        // 950 is the only type whose shared handler dismisses the progress dialog.
                        dismissProgressDialog();
                        if (isSuccess) {
                            resetOther();
                            // 950 highlights from the range argument that was sent, not from the
                            // reply. 954 uses the reply message instead.
                            if ("2".equals(range)) {
                                curBLERange = 2;
                                keyBinding.btnLong.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnLong.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            } else if ("1".equals(range)) {
                                curBLERange = 1;
                                keyBinding.btnMiddle.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnMiddle.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            } else {
                                curBLERange = 0;
                                keyBinding.btnShort.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnShort.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            }
                        }
                        break;
                    case 954:
                        GlobalKt.log(TAG, "蓝牙-远中近=" + message);
                        if (isSuccess) {
                            resetOther();
                            // "2" maps to btnLong, "1" to btnMiddle, and any other reply to
                            // btnShort with curBLERange 0.
                            if (message.equals("2")) {
                                curBLERange = 2;
                                keyBinding.btnLong.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnLong.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            } else if (message.equals("1")) {
                                curBLERange = 1;
                                keyBinding.btnMiddle.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnMiddle.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            } else {
                                curBLERange = 0;
                                keyBinding.btnShort.setBackgroundResource(R.drawable.bg_green_18_corner);
                                keyBinding.btnShort.setTextColor(getResources().getColor(R.color.warm_tab_checked));
                            }
                        }
                        break;
                }
            }
        });
    }

    private void queryDeviceItem() {
        // Clears the displayed list before the request, so the list shows empty until the response
        // arrives.
        keyDeviceBeans.clear();
        JSONObject uploadPicJson = new JSONObject();
        try {
            uploadPicJson.put("DeviceNumber", deviceNumber);
            uploadPicJson.put("ItemType", 4);
            Http.httpGet("https://app-gateway.example/api/v1/DeviceItem/QueryDeviceItem", uploadPicJson, TAG + " 查询设备附属信息", this, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    // Skips all view work once the activity has been destroyed before the response
                    // arrives.
                    if (isDestroyed()) return;
                    GlobalKt.log(TAG, "[]:" + response);
                    if (Judge.p(response)) {
                        blueKeyDeviceBeans = JsonUtil.json2List(response, BlueKeyDeviceBean.class);
                        if (Judge.p(blueKeyDeviceBeans) && blueKeyDeviceBeans.size() > 0) {
                            // Only the last record is displayed. With three records, index 2 is
                            // kept.
                            blueKeyDeviceBean = blueKeyDeviceBeans.get(blueKeyDeviceBeans.size() - 1);
                            keyDeviceBeans.add(blueKeyDeviceBean);
                        }
                        // Parses the record's dataContent and decides isCurPhone before
                        // updateLayout reads it.
                        compareAndroidID();
                    } else {
                        isCurPhone = false;
                    }
                    updateLayout();
                    keyAdapter.notifyDataSetChanged();
                    // This dismissal also ends the progress shown by saveDeviceItem, whose success
                    // calls back into this query.
                    dismissProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a new key record for this phone. A success reloads the list through queryDeviceItem;
     * an error only dismisses the progress dialog.
     */
    private void saveDeviceItem() {
        JSONObject uploadPicJson = new JSONObject();
        try {
            uploadPicJson.put("deviceNumber", deviceNumber);
            uploadPicJson.put("userId", SharePreferenceUtils.getString(this, "id"));
            uploadPicJson.put("itemType", 4);
            JSONObject o = new JSONObject();
            o.put("phoneName", android.os.Build.MODEL);
            o.put("phoneUuid", uniqueDeviceId);
            // dataContent is a JSON object serialized to a string inside the body.
            // compareAndroidID parses it back with new JSONObject.
            uploadPicJson.put("dataContent", o.toString());
            uploadPicJson.put("userCenterId", SharePreferenceUtils.getString(this, "userCenterId"));
            Http.httpPostString("https://app-gateway.example/api/v1/DeviceItem/CreateDeviceItem", uploadPicJson, TAG + " 新增设备信息", this, new HttpCallback() {
                @Override
                public void onResponse(String response, int id) throws JSONException {
                    super.onResponse(response, id);
                    if (isDestroyed()) return;
                    queryDeviceItem();
                }

                @Override
                public void onError(String msg, String response, int id) {
                    super.onError(msg, response, id);
                    dismissProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both values must match for the record to count as this phone. For example, a stored
     * {"phoneName":"M","phoneUuid":"a"} on a phone of model M with id "a" gives true, while the
     * same model with id "b" gives false. The parsed values are also copied into the bean for the
     * adapter. A match persists bondState as true; nothing here writes false.
     */
    private void compareAndroidID() {
        JSONObject o;
        try {
            if (null != blueKeyDeviceBean) {
                String dataContent = blueKeyDeviceBean.getDataContent();
                // A dataContent that is not valid JSON throws here. The catch then leaves
                // isCurPhone and the bean's flags unchanged.
                o = new JSONObject(dataContent);
                String phoneName = o.optString("phoneName");
                String phoneUuid = o.optString("phoneUuid");
                blueKeyDeviceBean.setPhoneName(phoneName);
                blueKeyDeviceBean.setUuid(phoneUuid);
                if (Judge.p(phoneName) && phoneName.equals(android.os.Build.MODEL)) {
                    if (uniqueDeviceId.equals(phoneUuid)) {
                        isCurPhone = true;
                    } else {
                        isCurPhone = false;
                    }
                } else {
                    isCurPhone = false;
                }
                blueKeyDeviceBean.setCurMobile(isCurPhone);
                if (isCurPhone) {
                    SharePreferenceUtils.setBoolean(this, "bondState", true);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateLayout() {
        // The count shows "1" or "0" because at most one record is displayed.
        keyBinding.tvKeyNum.setText(null != blueKeyDeviceBean ? "1" : "0");
        // The add-key button is hidden only when the displayed key belongs to this phone, so
        // another phone's key can still be replaced.
        int addKeyVisibility = isCurPhone ? View.GONE : View.VISIBLE;
        keyBinding.btnAddKey.setVisibility(addKeyVisibility);
        // Each visibility change is mirrored to VdsAgent right after it is applied.
        VdsAgent.onSetViewVisibility(keyBinding.btnAddKey, addKeyVisibility);
        int emptyVisibility = null != blueKeyDeviceBean ? View.GONE : View.VISIBLE;
        keyBinding.tvBluetoothKeyEmpty.setVisibility(emptyVisibility);
        VdsAgent.onSetViewVisibility(keyBinding.tvBluetoothKeyEmpty, emptyVisibility);
    }

    private void initView() {
        keyBinding.rvBluetoothKey.setLayoutManager(new LinearLayoutManager(BluetoothKeyActivity.this));
        // Tapping the item removes the key. With the switch on, closeBLe asks for confirmation,
        // turns the feature off and then tears down. With the switch off, del(true) deletes
        // directly.
        keyAdapter = new BluetoothKeyAdapter(BluetoothKeyActivity.this, keyDeviceBeans, R.layout.item_bluekey, new BluetoothKeyAdapter.OnAdapteItemClickListener() {
            @Override
            public void onItemClick(BlueKeyDeviceBean bean, int positon, boolean isMove) {
                if (CommonUtil.isFastClick()) {
                    return;
                }
                if (keyBinding.switchBle.isChecked()) {
                    closeBLe();
                } else {
                    del(true);
                }
            }
        });
        keyBinding.rvBluetoothKey.setAdapter(keyAdapter);

        // All three extras are null when the launching Intent omits them.
        deviceNumber = getIntent().getStringExtra("deviceNumber");
        deviceMac = getIntent().getStringExtra("deviceMac");
        curBluToken = getIntent().getStringExtra("curBluToken");
        keyBinding.btnAddKey.setOnClickListener(this);
    }

    /**
     * Shows a confirmation over the progress dialog. Confirming sends 941 with isOpen false, then
     * on success calls del with isBleClose, which is true at that point, so the full teardown
     * runs. Failing or cancelling puts the switch back on.
     */
    private void closeBLe() {
        //确认后发送关闭Ble指令
        showProgressDialog();
        new InfoDialog(mActivity).show("您要关闭本功能吗？", "本功能关闭时，您的钥匙将被删除。您可随时打开本功能，再次添加钥匙。", "取消", "确认关闭", false, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Set before the command so that a disconnect arriving mid-close is routed to
                // del(true) in onEvent.
                isBleClose = true;
                sendBluetoothOrder(941, false, "0", new BlueResultListener() {
                    @Override
                    public void onResult(boolean isSuccess, String message) {
                        GlobalKt.log(TAG,  "关闭Ble" + isSuccess);
                        if (!isSuccess) {
                            isBleClose = false;
                            dismissProgressDialog();
                            ToastUtils.showToasts("无感功能关闭失败");
                            keyBinding.switchBle.setChecked(true);
                            return;
                        }
                        keyBinding.switchBle.setChecked(false);
                        del(isBleClose);
                    }
                });
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                keyBinding.switchBle.setChecked(true);//取消关闭
                dismissProgressDialog();
                return null;
            }
        });
    }

    /**
     * Collects the ids of every queried record, sends them as {"ids":[...]}, then calls delResult.
     * For example, records "a" and "b" send {"ids":["a","b"]}. When there is nothing to delete,
     * delResult runs immediately with the same flag.
     */
    private void del(boolean isCloseBli) {
        //有钥匙删除
        if (Judge.p(blueKeyDeviceBeans) && blueKeyDeviceBeans.size() > 0) {
            if (null == delArray) {
                delArray = new ArrayList<>();
            } else {
                delArray.clear();
            }
            for (BlueKeyDeviceBean bean : blueKeyDeviceBeans) {
                delArray.add(bean.getId());
            }
        }
        if (!Judge.n(delArray) && delArray.size() != 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("ids", new JSONArray(delArray));
                Http.httpDeleteString("https://app-gateway.example/api/v1/DeviceItem/DeleteDeviceItem", object, 0, TAG + " 删除设备信息", this, 1, new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        super.onBefore(id);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String msg, String response, int id) {
                        super.onError(msg, response, id);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        super.onResponse(response, id);
                        if (isDestroyed()) return;
                        // The flag passed to del decides whether delResult saves a replacement
                        // record or tears everything down.
                        delResult(isCloseBli);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            delResult(isCloseBli);
        }

    }

    /**
     * With false, this is the replace path: the list is cleared and a record for this phone is
     * saved, and its refresh ends the progress. With true, it resets the list, the flags, the
     * switch and the layout, and unpairs a bonded device. The final dismissal runs in both
     * branches.
     */
    private void delResult(boolean isCloseBli) {
        isBleClose = false;
        if (!isCloseBli) {
            keyDeviceBeans.clear();
            saveDeviceItem();
        } else {
            keyDeviceBeans.clear();
            keyAdapter.notifyDataSetChanged();
            isBleClose = false;
            isBonding = false;
            isBTConnect = false;
            keyBinding.switchBle.setChecked(false);
            blueKeyDeviceBean = null;
            isCurPhone = false;
            updateLayout();
            // Unpairs only when the client reports the device as bonded, so an unbonded device is
            // left alone.
            if (ClientManager.getClient().getBondState(deviceMac) == BluetoothDevice.BOND_BONDED) {
                BluetoothUtil.unpairDevice(this, device);
            }
        }
        dismissProgressDialog();
    }

    /**
     * Stays -1 until the first successful 950 or 954, so no range button is skipped before the
     * range is known.
     */
    private int curBLERange = -1;//     0 近 1中 2 远

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btnAddKey://增加钥匙
                if (CommonUtil.isFastClick()) {
                    return;
                }
                // A key can be added only while the feature switch is on.
                if (!keyBinding.switchBle.isChecked()) {
                    ToastUtils.showToasts("请先开启蓝牙无感解锁功能");
                    return;
                }
                // An existing record gets a warning first, because after bonding the bond listener
                // deletes old records before saving. With no record, sendBT starts at once.
                if (null != blueKeyDeviceBean) {
                    new InfoDialog(mActivity).show("温馨提示", "添加新的钥匙，已有的蓝牙钥匙将被自动删除。", "取消", "确认添加", false, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            sendhandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    sendBT();
                                }
                            }, 600);
                            return null;
                        }
                    }, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            return null;
                        }
                    });
                } else {
                    sendBT();
                }
                break;
            case R.id.btnShort:
                // Pressing the range that is already active returns without sending a command.
                if (curBLERange == 0) return;
                showProgressDialog();
                sendBluetoothOrder(950, false, "0", null);//发950 档位 0 1 2
                break;
            case R.id.btnMiddle:
                if (curBLERange == 1) return;
                showProgressDialog();
                sendBluetoothOrder(950, false, "1", null);
                break;
            case R.id.btnLong:
                if (curBLERange == 2) return;
                showProgressDialog();
                sendBluetoothOrder(950, false, "2", null);
                break;
        }
    }

    /**
     * Greys all three range buttons so that the caller can then highlight exactly one.
     */
    private void resetOther() {
        keyBinding.btnShort.setBackgroundResource(R.drawable.bg_grey_18_corner);
        keyBinding.btnShort.setTextColor(getResources().getColor(R.color.color_444D5E));
        keyBinding.btnMiddle.setBackgroundResource(R.drawable.bg_grey_18_corner);
        keyBinding.btnMiddle.setTextColor(getResources().getColor(R.color.color_444D5E));
        keyBinding.btnLong.setBackgroundResource(R.drawable.bg_grey_18_corner);
        keyBinding.btnLong.setTextColor(getResources().getColor(R.color.color_444D5E));
    }

    /**
     * Sends 942 with isOpen true. Success only sets isBTConnect; bonding actually starts on the
     * next connected event in onEvent. connectStatus is read only for the log.
     */
    private void sendBT() {
        showProgressDialog();
        sendBluetoothOrder(942, true, "0", new BlueResultListener() {
            @Override
            public void onResult(boolean isSuccess, String message) {
                if (!isSuccess) {
                    ToastUtils.showToasts("BT功能开启失败");
                    dismissProgressDialog();
                    return;
                }
                int connectStatus = ClientManager.getClient().getConnectStatus(deviceMac);
                GlobalKt.log(TAG, "连接状态=" + connectStatus);
                isBTConnect = true;
            }
        });
    }

    /**
     * Returns RESULT_OK with CloseBlue set to 1 and finishes. It is reached when the adapter turns
     * off or when a disconnect matches none of the flows in progress.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("CloseBlue", 1);
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Events for other MACs are ignored. Status 16 counts as connected and any other status as a
     * disconnect. On connect, the stored "curConnBluetooth-uuid" JSON may replace deviceMac and
     * supplies the token. With no token, the posted BlueStateEvent(32, deviceMac) is delivered
     * back to this subscriber and takes the disconnect branch. On disconnect, the priority is
     * isBTConnect (reconnect), then isBleClose (delete), then isBonding (reconnect), and otherwise
     * goBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueStateEvent bluetoothMessageEvent) {
        try {
            if (Judge.p(bluetoothMessageEvent.getMac())) {
                if (!bluetoothMessageEvent.getMac().equals(deviceMac)) {
                    return;
                }
                mConnected = bluetoothMessageEvent.getStatus() == 16;
                GlobalKt.log(TAG, "重新连接" + isBTConnect + "=isDelBond==isBonding=" + isBonding);
                GlobalKt.log(TAG, "重新连接=mConnected=" + mConnected);
                if (mConnected) {
                    JSONObject o;
                    String curConnBluetooth = SharePreferenceUtils.getString(mContext, "curConnBluetooth-uuid");
                    if (Judge.p(curConnBluetooth)) {
                        o = new JSONObject(curConnBluetooth);
                    } else {
                        o = new JSONObject();
                    }
                    // Falls back to the current deviceMac when the stored JSON has no MAC.
                    deviceMac = o.optString("curConnBluetooth-mac", deviceMac);
                    GlobalKt.log(TAG, "蓝牙-令牌=token=" + (Judge.p(o.optString("curConnBluetooth-token")) ? "***" : ""));
                    if (Judge.p(o.optString("curConnBluetooth-token"))) {
                        mConnected = true;
                        curBluToken = o.optString("curConnBluetooth-token");
                        // Bonding starts only right after a successful 942, and the dialog text
                        // switches to pairing progress.
                        if (isBTConnect) {
                            isBonding = true;
                            device.createBond();
                            setProgressDialogTxt("开始配对");
                        } else {
                            int bondState = ClientManager.getClient().getBondState(deviceMac);
                            // The connection came back after bonding fell to BOND_NONE, so the
                            // wait ends and the dialog closes.
                            if (isBonding && bondState == BluetoothDevice.BOND_NONE) {
                                GlobalKt.log(TAG, "取消配对-蓝牙连上了");
                                isBonding = false;
                                dismissProgressDialog();
                            }
                        }
                    } else {
                        GlobalKt.log(TAG, "取消配对-mConnected = false");
                        mConnected = false;
                        EventBus.getDefault().post(new BlueStateEvent(32, deviceMac));
                    }
                    // Cleared after every connected event, so each sendBT triggers createBond at
                    // most once.
                    isBTConnect = false;
                    GlobalKt.log(TAG, "取消配对-isBTConnect = false");
                } else {
                    if (isBTConnect) {
                        connectDeviceIfNeeded();
                    } else if (isBleClose) {
                        del(true);//关闭Ble，不需要配对了
                    } else {
                        if (isBonding) {//配对过程中断开，重新连接
                            GlobalKt.log(TAG, "取消配对-蓝牙断开");
                            connectDeviceIfNeeded();
                        } else {
                            goBack();
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // Unparseable stored JSON marks the link as not connected and takes no further action.
            e.printStackTrace();
            mConnected = false;
        }
    }

    /**
     * BOND_BONDED ends bonding and records the key. With a record displayed, del(false) deletes
     * all records and then saves; with none, it saves directly. BOND_NONE during bonding only
     * changes the dialog text.
     */
    private final BluetoothBondListener mBondStateListener = new BluetoothBondListener() {
        @Override
        public void onBondStateChanged(String mac, int bondState) {
            // bondState = BOND_NONE, BOND_BONDING, BOND_BONDED
            GlobalKt.log(TAG, "蓝牙-配对=" + bondState + "=mac=" + mac);
            if (bondState == BluetoothDevice.BOND_BONDED) {
                isBonding = false;
                if (keyDeviceBeans.size() > 0) {
                    del(false);
                } else {
                    saveDeviceItem();
                }
            }
            if (bondState == BluetoothDevice.BOND_NONE && isBonding) {
                setProgressDialogTxt("取消配对");
                GlobalKt.log(TAG, "取消配对了");
            }
        }
    };


    /**
     * Turning the phone's Bluetooth off shows a toast and leaves the screen through goBack.
     */
    public BluetoothStateListener stateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            GlobalKt.log(TAG, "蓝牙是否开启=" + openOrClosed);
            if (!openOrClosed) {
                ToastUtils.showToasts("蓝牙已关闭");
                goBack();
            }
        }
    };
    /**
     * Created without a Looper during field initialization, so it posts to the thread that
     * constructs the activity.
     */
    private android.os.Handler sendhandler = new android.os.Handler();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        GlobalKt.log(TAG, "onDestroy");
        // EventBus and the client listeners registered in setContentView are removed here.
        EventBus.getDefault().unregister(this);
        ClientManager.getClient().unregisterBluetoothStateListener(stateListener);
        ClientManager.getClient().unregisterBluetoothBondListener(mBondStateListener);
        super.onDestroy();
    }

    /**
     * Returns DeviceUtils' unique id, which is saved as phoneUuid and later compared in
     * compareAndroidID. Key matching therefore depends on this value being stable between calls.
     */
    public String getUniqueDeviceId() {
        String deviceUniqueId = DeviceUtils.getUniqueDeviceId();
        GlobalKt.log(TAG, deviceUniqueId);
        return deviceUniqueId;
    }
}
