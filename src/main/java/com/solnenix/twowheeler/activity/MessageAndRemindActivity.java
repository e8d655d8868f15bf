/*
 * Shows two switches that turn groups of message settings on or off and keeps them in step with
 * the server. On start it sends two GET requests, for configure types 1 and 2, and sorts the
 * returned settings into top, bottom and fence lists by button type. netNum counts the finished
 * requests; once both have reported, lsn sets each switch from its lists and ends the first load.
 * After that, toggling a switch rewrites isOpen on its lists and sends each list back with a PUT.
 * The lists are shared between the GET callbacks, lsn and the switch listeners.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.MessageSettingBean;
import com.solnenix.twowheeler.bean.MsgSettingRequest;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Message and remind activity.
 */
public class MessageAndRemindActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.switch_car)
    Switch switch_car;
    @BindView(R.id.switch_security)
    Switch switch_security;
    private String sUserId;
    private String token;
    /**
     * Settings with button type 1, 8 or 10 from the configure-type-1 response; they alone decide
     * switch_car.
     */
    private ArrayList<MessageSettingBean> topSettingBeanArrayList = new ArrayList<>();
    /**
     * Settings with button type 2 or 11 from the configure-type-1 response; together with the
     * fence list they decide switch_security.
     */
    private ArrayList<MessageSettingBean> bottomSettingBeanArrayList = new ArrayList<>();
    //围栏消息设置（进围栏、出围栏）
    private ArrayList<MessageSettingBean> fenceSettingBeanArrayList = new ArrayList<>();

    private static final String TAG = "MessageAndRemindActivity";

    //自定义监听接口
    private ResultListener lsn;
    /**
     * Written only inside lsn, each time both GETs have reported.
     */
    private boolean isTopOpen = false;
    private boolean isBottomOpen = false;
    /**
     * Stays true until both initial GETs have reported, so the switch listeners ignore the
     * setChecked calls made while loading.
     */
    private boolean isFirstLoading = true;
    /**
     * Counts GET results for lsn, which resets it to 0 each time it reaches 2.
     */
    private AtomicInteger netNum = new AtomicInteger();

    /**
     * Instantiates a new Message and remind activity.
     */
    public MessageAndRemindActivity() {
        // Runs once per GET result, success or failure; only the second call does any work, so the
        // switches are set once, after both lists are filled or have failed.
        lsn = (boolean success) -> {
            // Example: the first response makes the count 1 and nothing else happens; the second
            // makes it 2, logs it, resets it to 0 and recomputes both switches.
            if (netNum.incrementAndGet() == 2) {
                GlobalKt.log(TAG, "netNum=" + netNum.get());
                netNum.set(0);
                //top
                isTopOpen = true;
                for (int i = 0; i < topSettingBeanArrayList.size(); i++) {
                    if (!topSettingBeanArrayList.get(i).isIsOpen()) {
                        isTopOpen = false;
                        break;
                    }
                }
                switch_car.setChecked(isTopOpen);
                //bottom
                isBottomOpen = true;
                for (int i = 0; i < bottomSettingBeanArrayList.size(); i++) {
                    if (!bottomSettingBeanArrayList.get(i).isIsOpen()) {
                        isBottomOpen = false;
                        break;
                    }
                }
                //fence
                for (int i = 0; i < fenceSettingBeanArrayList.size(); i++) {
                    if (!fenceSettingBeanArrayList.get(i).isIsOpen()) {
                        isBottomOpen = false;
                        break;
                    }
                }

                switch_security.setChecked(isBottomOpen);

                dismissProgressDialog();
                // Cleared only after both setChecked calls, so the listeners fired by those calls
                // still see true and send no PUT.
                isFirstLoading = false;
            }
        };
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_message_and_remind, true, -1);
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");
        showProgressDialog();
        // The listType values 1 and 2 are handed to the request and compared with the callback id
        // in onResponse to pick the lists to fill; both calls share lsn so it can count them.
        getMessageSetting("1", 1, lsn);
        getMessageSetting("2", 2, lsn);
        // The listeners are attached right after the requests start, and isFirstLoading keeps them
        // quiet until loading ends.
        controlSwitchListener();
    }

    private void controlSwitchListener() {
        switch_car.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (!isFirstLoading) {
                // switch_car only ever rewrites and sends the top list.
                closeOrOpenCarRemind(isChecked, "1", true);
            }
        });

        switch_security.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (!isFirstLoading) {
                // switch_security sends the bottom list under configure type 1;
                // closeOrOpenCarRemind sends the fence list separately under type 2.
                closeOrOpenCarRemind(isChecked, "1", false);
            }
        });
    }

    private void closeOrOpenCarRemind(boolean isOpen, String configureType, boolean isTop) {
        Type type;
        if (isTop) {
            // With no top settings loaded nothing is changed or sent, though the switch itself
            // keeps its new checked state.
            if (topSettingBeanArrayList == null || topSettingBeanArrayList.size() <= 0) {
                return;
            }
            for (int i = 0; i < topSettingBeanArrayList.size(); i++) {
                topSettingBeanArrayList.get(i).setIsOpen(isOpen);
            }
            type = new TypeToken<ArrayList<MessageSettingBean>>() {
            }.getType();
            // This JSON is only logged; setCarMessageRemind serializes the list again for the
            // request.
            String json = new Gson().toJson(topSettingBeanArrayList, type);
            setCarMessageRemind(configureType, topSettingBeanArrayList);
            GlobalKt.log(TAG, "---- topSettingBeanArrayList--->" + json);
        } else {
            if (bottomSettingBeanArrayList != null && bottomSettingBeanArrayList.size() > 0) {
                for (int i = 0; i < bottomSettingBeanArrayList.size(); i++) {
                    bottomSettingBeanArrayList.get(i).setIsOpen(isOpen);
                }
                type = new TypeToken<ArrayList<MessageSettingBean>>() {
                }.getType();
                String json = new Gson().toJson(bottomSettingBeanArrayList, type);
                setCarMessageRemind(configureType, bottomSettingBeanArrayList);
                GlobalKt.log(TAG, "---- bottomSettingBeanArrayList--->" + json);
            }
            // The fence list is handled apart from the bottom list, so either may be sent without
            // the other, and one toggle can send two PUTs.
            if (fenceSettingBeanArrayList != null && fenceSettingBeanArrayList.size() > 0) {
                for (int i = 0; i < fenceSettingBeanArrayList.size(); i++) {
                    fenceSettingBeanArrayList.get(i).setIsOpen(isOpen);
                }
                type = new TypeToken<ArrayList<MessageSettingBean>>() {
                }.getType();
                String json = new Gson().toJson(fenceSettingBeanArrayList, type);
                setCarMessageRemind("2", fenceSettingBeanArrayList);
                GlobalKt.log(TAG, "---- fenceSettingBeanArrayList--->" + json);
            }
        }
    }


    /**
     * Get message setting.
     *
     * @param configureType the configure type
     * @param listType      the list type
     * @param lsn           the lsn
     */
    private void getMessageSetting(String configureType, int listType, ResultListener lsn) {
        JSONObject paramsJ = new JSONObject();
        try {
            paramsJ.put("userId", sUserId);
            paramsJ.put("configureType", configureType);
            // channelType is fixed at "20", the same value the PUT request uses.
            paramsJ.put("channelType", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/User/quermessagesetting", paramsJ, listType, TAG + " 获取消息设置", mActivity, new HttpCallback() {
            @Override
            public void onError(String httpstatuserrorcode, String error, int id) {
                super.onError(httpstatuserrorcode, error, id);
                // Results that arrive after the activity is destroyed are dropped without calling
                // lsn, so they do not advance the counter.
                if (isDestroyed()) return;
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("ret");
                    String msg = jsonObject.optString("data");
                    // ret "0" marks success, and data then holds the settings array; any other
                    // code shows data as a toast and still reports a result, so the count can
                    // reach 2.
                    if ("0".equals(code)) {
                        Type type = new TypeToken<ArrayList<MessageSettingBean>>() {
                        }.getType();
                        ArrayList<MessageSettingBean> beanArrayList = new Gson().fromJson(msg, type);
                        // Type 1 responses are split between the top and bottom lists by button
                        // type; items with any other button type are dropped.
                        if (id == 1) {
                            if (beanArrayList != null && beanArrayList.size() > 0) {
                                for (int i = 0; i < beanArrayList.size(); i++) {
                                    int buttonType = beanArrayList.get(i).getButtonType();
                                    switch (buttonType) {
                                        case 1:
                                        case 8:
                                        case 10:
                                            // Items are appended, so each response adds to the
                                            // lists rather than replacing them.
                                            topSettingBeanArrayList.add(beanArrayList.get(i));
                                            break;
                                        case 2:
                                        case 11:
                                            bottomSettingBeanArrayList.add(beanArrayList.get(i));
                                            break;
                                    }
                                }
                            }
                        } else if (id == 2) {
                            // Type 2 responses keep only button types 200 and 201, which go into
                            // the fence list.
                            for (int i = 0; beanArrayList != null && i < beanArrayList.size(); i++) {
                                int buttonType = beanArrayList.get(i).getButtonType();
                                switch (buttonType) {
                                    case 200:
                                    case 201:
                                        fenceSettingBeanArrayList.add(beanArrayList.get(i));
                                        break;
                                }
                            }
                        }

                        GlobalKt.log(TAG, "---- top size--->" + topSettingBeanArrayList.size() + "---- bottom size--->" + bottomSettingBeanArrayList.size()
                        + "---- fence size--->" + fenceSettingBeanArrayList.size());
                        GlobalKt.log(TAG, "---- message--->" + msg);
                        lsn.onResult(true);
                    } else {
                        ToastUtils.showToasts(msg);
                        lsn.onResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    lsn.onResult(false);
                }
            }

            @Override
            public void onAfter(int id) {

            }
        });
    }

    private void setCarMessageRemind(String configureType, ArrayList<MessageSettingBean> messageSettingBeanList) {
        // Builds the PUT body by serializing a MsgSettingRequest with Gson and parsing the result
        // back into a JSONObject for Http.httpPut.
        MsgSettingRequest msgSettingRequest = new MsgSettingRequest();
        msgSettingRequest.setUserId(sUserId);
        msgSettingRequest.setChannelType("20");
        msgSettingRequest.setConfigureType(configureType);
        msgSettingRequest.setMsgSettingInfo(messageSettingBeanList);
        String json = new Gson().toJson(msgSettingRequest, MsgSettingRequest.class);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Http.httpPut("https://gateway.example/api/v1/User/messagesetting", jsonObject, TAG + " 消息设置", mActivity, new HttpCallback() {

                @Override
                public void onBefore(int id) {
                    super.onBefore(id);
                    // The dialog opens as the request starts and is dismissed in onAfter, onError
                    // and onResponse.
                    showProgressDialog();
                }

                @Override
                public void onAfter(int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onError(String httpstatuserrorcode, String error, int id) {
                    super.onError(httpstatuserrorcode, error, id);
                    if (isDestroyed()) return;
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back})
    public void OnClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }
}
