/*
 * Shows a vehicle device's sensitivity level (1 high, 2 higher, 3 lower, 4 low) and lets the user
 * change it through the server. Setup queries the current level and checks the matching radio
 * button. A later user pick posts the new level, then polls a result endpoint, re-polling every
 * second through the handler while the server answers "waiting". The isFristIn and isSetResult
 * flags make the checked-change listener ignore checks the code makes itself, so showing or
 * restoring a value sends no request. An EventBus NetEvent switches between the settings content
 * and a no-network panel.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.LoadingUnCancelDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆灵敏度设置
 */
public class VehicleSettingsActivity extends BaseActivity {
    /**
     * Used as the log tag and as a prefix in the request descriptions passed to Http.
     */
    private final String TAG = "VehicleSettingsActivity";
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rg_equipment_sensitivity)
    RadioGroup rg_equipment_sensitivity;
    @BindView(R.id.rb_low)
    RadioButton rb_low;
    @BindView(R.id.rb_lower)
    RadioButton rb_lower;
    @BindView(R.id.rb_higher)
    RadioButton rb_higher;
    @BindView(R.id.rb_high)
    RadioButton rb_high;
    @BindView(R.id.rl_equipment_sensitivity_setting)
    LinearLayout rl_equipment_sensitivity_setting;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.rl_pen_set)
    RelativeLayout rl_pen_set;
    private String param;
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * 是否第一次进页面 不响应点击
     * true：表示第一次进入
     * false：表示非第一次进入 点击响应事件
     */
    private boolean isFristIn = true;

    /**
     * 是否收到的设置结果 收到设置结果该为true
     */
    private boolean isSetResult = false;

    /**
     * Media type for JSON request bodies.
     */
    MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private String deviceNumber;
    private String carUserId;
    private String userId;
    /**
     * Current level shown or chosen; -1 until the query response sets it.
     */
    private int sensitivity = -1;
    /**
     * Level held before the most recent checked change; failure paths check it again so the screen
     * returns to the previous value.
     */
    private int lastSensitivity = -1;//灵敏度 1 表示高，2 表示较高，3 表示较低，4 表示低
    private LoadingUnCancelDialog mProgressDialog;
    private String strParams;
    public static final int SENSITIVITYSELECTRESULT = 1000;
    /**
     * Status from the latest poll; optInt yields 0 when the key is missing, so a reply without it
     * counts as failure.
     */
    private int isSuccess;//	1:成功  0：失败  2: 等待
    private String token;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_vehicle_setting, true, -1);
        // Replaces the default client with one that uses 15-second connect, read and write
        // timeouts.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .build();
        tvTitle.setText("车辆设置");
        // Expects the launching intent to carry extras "param", "imei" (used as deviceNumber) and
        // "carUserId"; getExtras returns null for an intent without extras.
        Bundle bundle = getIntent().getExtras();
        param = bundle.getString("param");
        deviceNumber = bundle.getString("imei");
        carUserId= bundle.getString("carUserId");


        token = SharePreferenceUtils.getString(this, "token");

        //获取灵敏度状态
        getDataFromNet();

        // The listener is attached after the query is sent. The query answers asynchronously, and
        // isFristIn is still true, so the check made when the loaded value is shown is swallowed.
        addListter();
    }

    /**
     * Used when the level can't be read, on a query error or an out-of-range value: it disables
     * all four buttons and turns a tap on the group into a "device abnormal or unsupported" toast.
     */
    private void setUnClick() {
        rb_low.setClickable(false);
        rb_lower.setClickable(false);
        rb_higher.setClickable(false);
        rb_high.setClickable(false);
        this.runOnUiThread(() -> rg_equipment_sensitivity.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            ToastUtils.showToasts("设备异常或不支持");
        }));
    }

    private void addListter() {
        // Maps the checked id to a level: rb_low 4, rb_lower 3, rb_higher 2, rb_high 1. Example:
        // the query loads 2, and checking rb_higher sets sensitivity 2 and is swallowed by
        // isFristIn. The user then taps rb_low, so lastSensitivity becomes 2, sensitivity becomes
        // 4, and 4 is submitted.
        rg_equipment_sensitivity.setOnCheckedChangeListener((group, checkedId) -> {
            VdsAgent.lambdaOnCheckedChangeRadioGroup(group, checkedId);
            lastSensitivity = sensitivity;
            switch (checkedId) {
                case R.id.rb_low:
                    sensitivity = 4;
                    break;
                case R.id.rb_lower:
                    sensitivity = 3;
                    break;
                case R.id.rb_higher:
                    sensitivity = 2;
                    break;
                case R.id.rb_high:
                    sensitivity = 1;
                    break;
                default:
                    break;
            }
            // Both flags are cleared whichever one was set, so each flag swallows exactly one
            // checked change.
            if (isFristIn || isSetResult) {
                //第一次进入 不请求 或收到设置结果后不再响应点击事件
                isSetResult = false;
                isFristIn = false;
                return;
            }
            submitSensitivityToNet(sensitivity);
        });
    }

    /**
     * Asks the server whether the pending change was applied. isSuccess 0 restores the old level
     * through showSetFailed. 1 shows success, drops queued polls and closes the dialog. 2 queues
     * another poll one second later. A network error only closes the dialog.
     */
    private void getSensitivityTSettingResulut(){
        strParams = commitGetResultParams();
        JSONObject object = new JSONObject();
        try {
            // If strParams is not valid JSON the exception is printed and an empty object is
            // posted.
            object = new JSONObject(strParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("http://gateway.example/two-wheeler-hdc/api/v1/device/issuccess", object, TAG + " 车辆灵敏度设置结果", getActivity(), new HttpCallback() {
            @Override
            public void onError(String e, String errorMessage, int errorCode) {
                super.onError(e, errorMessage, errorCode);
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    dismissProgressDialog();
                });
            }

            @Override
            public void onResponse(String responseBean, int code) throws JSONException {
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                try {
                    GlobalKt.log(TAG, "-----resonseResult----" + responseBean);
                    JSONObject json = new JSONObject(responseBean);
                    isSuccess = json.optInt("isSuccess");
                    switch (isSuccess){
                        case 0:
                            VehicleSettingsActivity.this.runOnUiThread(VehicleSettingsActivity.this::showSetFailed);
                            break;
                        case 1:
                            VehicleSettingsActivity.this.runOnUiThread(() -> {
                                ToastUtils.showToasts("设置成功");
                                handler.removeCallbacksAndMessages(null);
                                dismissProgressDialog();
                            });
                            break;
                        case 2:
                            // Message 2 makes handleMessage call this method again. The loop ends
                            // only on a reply of 0 or 1, a parse failure or a network error.
                            handler.sendEmptyMessageDelayed(2,1000L);
                            break;
                    }
                } catch (Exception e) {
                    VehicleSettingsActivity.this.runOnUiThread(VehicleSettingsActivity.this::showSetFailed);
                    e.printStackTrace();
                }
            }
        });
    }

    /** A setting the device refused or that could not be read: the last applied value shows again. */
    private void showSetFailed() {
        // Set before the programmatic check so the listener swallows it instead of submitting the
        // old level again.
        isSetResult = true;
        showUiSensitivityValue(lastSensitivity);
        ToastUtils.showToasts("设置失败");
        dismissProgressDialog();
    }

    //每秒发一次请求 直到有结果返回
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2, the poll trigger, does anything.
            if (msg.what == 2) {
                getSensitivityTSettingResulut();
            }
        }
    };

    /**
     * 提交车辆灵敏度数据到服务器控制车辆
     */
    private void submitSensitivityToNet(int sensitivity) {
        // The dialog stays open across the submit and every poll until a final result or error
        // closes it.
        showProgressDialog();
        strParams = commitParams(sensitivity);
        GlobalKt.log("======request======", strParams);
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(strParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A reply code of 200 means the command was accepted and starts polling for the outcome.
        // Any other code goes to showSetFailed.
        Http.httpPostString("http://gateway.example/two-wheeler-hdc/api/v1/device/sensitivity/setting", object, TAG + " 获取车辆设置的灵敏度", getActivity(), new HttpCallback() {

            @Override
            public void onError(String e, String errorMessage, int errorCode) {
                super.onError(e, errorMessage, errorCode);
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    // isSetResult goes up before the old level is checked again, so the restore is
                    // not posted as a new setting.
                    isSetResult = true;
                    showUiSensitivityValue(lastSensitivity);
                    dismissProgressDialog();
                });
            }

            @Override
            public void onResponse(String responseBean, int code) throws JSONException {
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                try {
                    GlobalKt.log(TAG, "-----resonseResult-------" + responseBean);
                    JSONObject json = new JSONObject(responseBean);
                    int resultCode = json.optInt("code");

                    if (resultCode == 200) {
                        //查询结果
                        getSensitivityTSettingResulut();
                    } else {
                        VehicleSettingsActivity.this.runOnUiThread(VehicleSettingsActivity.this::showSetFailed);
                    }
                } catch (Exception e) {
                    // An unparseable reply restores the previous level the same way as a network
                    // error, with an extra toast.
                    VehicleSettingsActivity.this.runOnUiThread(() -> {
                        isSetResult = true;
                        showUiSensitivityValue(lastSensitivity);
                        ToastUtils.showToasts("服务器发生未知错误，请重试");
                        dismissProgressDialog();
                    });
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the setting body and also stores it in strParams. JSONObject.put with a null value
     * removes the key, so a null carUserId, deviceNumber or userId is left out of the body.
     */
    private String commitParams(int sensitivity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carUserId", carUserId);
            jsonObject.put("deviceNumber", deviceNumber);
            jsonObject.put("userId", userId);
            jsonObject.put("sensitivity", sensitivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        strParams = string;
        return string;
    }

    /**
     * Builds the poll body from deviceNumber, userId and a fixed operateType, and stores it in
     * strParams like commitParams does.
     */
    private String commitGetResultParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceNumber", deviceNumber);
            jsonObject.put("userId", userId);
            jsonObject.put("operateType", "905");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        strParams = string;
        return string;
    }

    /**
     * 查询车辆设置的灵敏度
     */
    private void getDataFromNet() {

        showProgressDialog();


        // userId is read here and reused by both request bodies. Submitting and polling therefore
        // depend on this query having run first.
        userId = SharePreferenceUtils.getString(this, "id");

        // The query sends deviceNumber and userId in the URL without encoding them.
        Http.httpGet("http://gateway.example/two-wheeler-hdc/api/v1/device/sensitivity/querying" + "?deviceNumber=" + deviceNumber + "&userId=" + userId, null, 0, TAG + " 获取车辆设置的灵敏度", getActivity(), 0, new HttpCallback() {
            @Override
            public void onError(String e, String errorMessage, int errorCode) {
                super.onError(e, errorMessage, errorCode);
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                VehicleSettingsActivity.this.runOnUiThread(() -> {
                    dismissProgressDialog();
                    setUnClick();
                });
            }

            @Override
            public void onResponse(String responseBean, int code) throws JSONException {
                // Closed before the destroyed check. dismissProgressDialog checks isDestroyed
                // itself.
                dismissProgressDialog();
                //Activity is destroyed
                if (isDestroyed()) {
                    return;
                }
                try {
                    GlobalKt.log("--=---set-----", responseBean);
                    JSONObject jsonObject = new JSONObject(responseBean);
                    // getInt throws when the key is missing or not numeric, and the catch then
                    // disables the buttons.
                    sensitivity = jsonObject.getInt("sensitivity");//灵敏度 1 表示高，2 表示较高，3 表示较低，4 表示低
                    // A value such as 0 or 5 can't be shown, so selection is disabled instead.
                    if (sensitivity > 4 || sensitivity < 1) {
                        setUnClick();
                        return;
                    }
                    // Re-armed so the check made by showUiSensitivityValue is swallowed rather
                    // than submitted.
                    isFristIn = true;
                    showUiSensitivityValue(sensitivity);
                } catch (Exception e) {
                    setUnClick();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示车辆设备的灵敏度状态 1 高，2 较高，3 较低 4 低
     *
     * @param sensitivity 灵敏度配置状态 1 高，2 较高，3 较低 4 低
     */
    private void showUiSensitivityValue(int sensitivity) {
        // Values outside 1..4, including the initial -1, check nothing and so fire no listener.
        switch (sensitivity) {
            case 1:
                rb_high.setChecked(true);// 灵敏度的状态为 1 高
                break;
            case 2:
                rb_higher.setChecked(true);// 灵敏度的状态为 2 较高
                break;
            case 3:
                rb_lower.setChecked(true);// 灵敏度的状态为 3 较低
                break;
            case 4:
                rb_low.setChecked(true);// 灵敏度的状态为 4 低
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.rl_pen_set})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Back closes the screen. rl_pen_set opens WebviewActivity with type 555 and the param
        // extra received at launch.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rl_pen_set:
                Intent i = new Intent(mActivity, WebviewActivity.class);
                i.putExtra("type", 555);
                i.putExtra("param", param);
                startActivity(i);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. onEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Queued polls are dropped so none fire after destroy. Callbacks check isDestroyed before
        // they use the handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgressDialog() {
        // No dialog is created or shown once the activity is destroyed.
        if (isDestroyed()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingUnCancelDialog(this);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (isDestroyed()) return;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetEvent event) {
        // Online shows the settings area, title and rl_pen_set and hides llNoNet. Offline does the
        // reverse. Each visibility change is also reported to VdsAgent.
        if (event.getNet()) {
            llNoNet.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(llNoNet, View.GONE);
            rl_equipment_sensitivity_setting.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_equipment_sensitivity_setting, View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
            rl_pen_set.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rl_pen_set, View.VISIBLE);
        } else {
            llNoNet.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llNoNet, View.VISIBLE);
            rl_equipment_sensitivity_setting.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_equipment_sensitivity_setting, View.GONE);
            tvTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvTitle, View.GONE);
            rl_pen_set.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(rl_pen_set, View.GONE);
        }
    }
}
