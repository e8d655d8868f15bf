/*
 * Lets the user switch three per-user card settings on or off and keeps them in step with a
 * server. Initial values come either from a response string passed in the intent or from a GET for
 * the stored user id. processResult copies the three integers into fields, enables the switches
 * and shows their state. Each switch change writes its field and then posts all three values
 * together. A reply overwrites the fields again, while a failure reverts only the switch that
 * triggered the post, through resumeStatus. Network callbacks return early once the activity is
 * destroyed, so they do not touch released views.
 */
package com.solnenix.twowheeler.activity;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.view.ToggleButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Description: 自定义卡片
 */
public class CustomCardActivity extends BaseActivity {

    /**
     * Appended to the request descriptions passed to Http, so both requests carry this class's
     * name.
     */
    private final String TAG = CustomCardActivity.class.getSimpleName();

    @BindView(R.id.tbCarControl)
    ToggleButton tbCarControl;
    @BindView(R.id.tbWarnMsg)
    ToggleButton tbWarnMsg;
    @BindView(R.id.tbCarSet)
    ToggleButton tbCarSet;

    /**
     * These are compile-time constants, which is what lets resumeStatus use them as case labels.
     */
    private final short typeCarControl = 1;
    private final short typeWarnMsg = 2;
    private final short typeCarSet = 3;
    //车辆控制
    private int carControl;
    //警告信息
    private int warnMsg;
    //车辆设置
    private int carSet;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_custom_card, false);
        setPageTitle("自定义卡片");

        // Judge.p decides whether the intent extra is used; when it is, no GET request is made.
        if (Judge.p(getIntent().getStringExtra("response")))
            processResult(getIntent().getStringExtra("response"));
        else
            loadData();

        // Each listener stores 1 or 0 before calling submit, so the post carries the new value
        // along with the other two unchanged ones.
        tbCarControl.setOnToggleChanged(toggleOn -> {
            carControl = toggleOn ? 1 : 0;
            submit(typeCarControl);
        });
        tbWarnMsg.setOnToggleChanged(toggleOn -> {
            warnMsg = toggleOn ? 1 : 0;
            submit(typeWarnMsg);
        });
        tbCarSet.setOnToggleChanged(toggleOn -> {
            carSet = toggleOn ? 1 : 0;
            submit(typeCarSet);
        });
    }

    private void loadData() {
        Http.httpGet("http://gateway.example/two-wheeler-hdc/api/v1/custom-card/get/" + SharePreferenceUtils.getString(mContext, "id"), null, TAG + " 获取卡片列表", mActivity,
                new HttpCallback() {
                    @Override
                    public void onBefore(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String tag, String e, int output) {
                        super.onError(tag, e, output);
                        // The activity may be destroyed while the request is pending; in that case
                        // its views are left alone.
                        if (isDestroyed()) return;
                        // Disables all three switches; only a successful processResult enables
                        // them again.
                        enable(false);
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        if (isDestroyed()) return;
                        processResult(response);
                    }
                });
    }

    private void processResult(String response) {
        try {
            JSONObject cardSettings = new JSONObject(response);
            // getInt throws when a key is missing or not numeric. The catch then skips
            // enable(true) and refreshStatus, which leaves the fields partly updated and the
            // switches as they were.
            carSet = cardSettings.getInt("vehicleSettings");
            carControl = cardSettings.getInt("remoteControl");
            warnMsg = cardSettings.getInt("warningMessage");
            enable(true);
            refreshStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * type only selects which switch resumeStatus reverts on error; the body always carries all
     * three values. For example, turning warnings on while carControl is 1 and carSet is 0 posts
     * vehicleSettings 0, remoteControl 1 and warningMessage 1.
     */
    private void submit(int type) {
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("vehicleSettings", carSet);
            mJsonObject.put("remoteControl", carControl);
            mJsonObject.put("warningMessage", warnMsg);
            mJsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("http://gateway.example/two-wheeler-hdc/api/v1/custom-card/update", mJsonObject, TAG + " 设置卡片开关", mActivity,
                new HttpCallback() {
                    @Override
                    public void onBefore(int requestId) {
                        showProgressDialog();
                    }

                    @Override
                    public void onAfter(int requestId) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String tag, String e, int output) {
                        super.onError(tag, e, output);
                        if (isDestroyed()) return;
                        // Undoes only the switch that started this post; the other two fields keep
                        // their values.
                        resumeStatus(type);
                    }

                    @Override
                    public void onResponse(String response, int requestId) {
                        if (isDestroyed()) return;
                        try {
                            // The reply is taken as the current state and replaces all three
                            // fields. If parsing fails, the local values stay as the listener set
                            // them.
                            JSONObject cardSettings = new JSONObject(response);
                            carSet = cardSettings.getInt("vehicleSettings");
                            carControl = cardSettings.getInt("remoteControl");
                            warnMsg = cardSettings.getInt("warningMessage");
                            refreshStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void enable(boolean enable) {
        tbCarControl.setEnabled(enable);
        tbWarnMsg.setEnabled(enable);
        tbCarSet.setEnabled(enable);
    }

    private void refreshStatus() {
        // Only the value 1 shows a switch as on; 0 or any other number shows it as off.
        if (carSet == 1) tbCarSet.setToggleOn();
        else tbCarSet.setToggleOff();
        if (carControl == 1) tbCarControl.setToggleOn();
        else tbCarControl.setToggleOff();
        if (warnMsg == 1) tbWarnMsg.setToggleOn();
        else tbWarnMsg.setToggleOff();
    }

    /**
     * Sets the switch of the given type opposite to the field value its listener just wrote and
     * reverts that field to match, e.g. carControl 1 shows tbCarControl as off and becomes 0.
     */
    private void resumeStatus(int type) {
        // A type other than the three constants matches no case and leaves everything unchanged.
        switch (type) {
            case typeCarControl:
                if (carControl == 0) tbCarControl.setToggleOn();
                else tbCarControl.setToggleOff();
                carControl = carControl == 0 ? 1 : 0;
                break;
            case typeWarnMsg:
                if (warnMsg == 0) tbWarnMsg.setToggleOn();
                else tbWarnMsg.setToggleOff();
                warnMsg = warnMsg == 0 ? 1 : 0;
                break;
            case typeCarSet:
                if (carSet == 0) tbCarSet.setToggleOn();
                else tbCarSet.setToggleOff();
                carSet = carSet == 0 ? 1 : 0;
                break;
        }
    }

}
