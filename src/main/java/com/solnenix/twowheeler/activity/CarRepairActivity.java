/*
 * Collects a repair booking (car, service point, time and advisor, contact name and phone, and a
 * problem description) and posts it to the appointment service. The car arrives through an
 * EventBus CarInfo event. Service point, time and advisor arrive through onNewIntent, or all of
 * these come from an existing appointment passed as the "data" extra. Watchers on the name, phone
 * and description fields store their values and call enableConfirm after each change, so confirm
 * is enabled only once every required piece is present. Confirm validates the phone, builds a JSON
 * body from the stored fields and, on a zero "ret", opens CarRepairResultActivity with the
 * returned id and closes this page.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.AppointmentBean;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.ClosePageEvent;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.bean.ServicePersonBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.SoftHideKeyBoardUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.NumberEditText;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRepairActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_net_point)
    TextView tvCarNetPoint;
    @BindView(R.id.tv_time_and_name)
    TextView tvTimeAndName;
    @BindView(R.id.ll_repair_car)
    LinearLayout llRepairCar;
    @BindView(R.id.ll_service_net)
    LinearLayout llServiceNet;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_phone_hint)
    TextView tv_phone_hint;
    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * Holds the phone text with its grouping spaces still in it; feedConfirm strips them again
     * before sending.
     */
    private String strPhone;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.netTxt)
    NumberEditText netTxt;

    private static final String TAG = "CarRepairActivity";
    /**
     * Length of the phone text after the previous watcher pass; a new length not greater than this
     * is treated as a deletion.
     */
    int lastContentLength = 0;
    /**
     * Sent as appointmentAt; set from the appointment being edited or from the "time" extra of a
     * new intent.
     */
    private String time;
    boolean isDelete = false;//是否是删除操作
    private ServicePersonBean personBean;
    private CarInfo carInfo;
    private NetPointBean netPointBean;

    /**
     * Set only when editing an existing appointment; when present it is added to the request as
     * appointmentId.
     */
    private String appointmentId;

    /**
     * Set by the NumberEditText callback and stays false until that callback first fires.
     */
    private boolean isTxtEmpty;//反馈的意见是否为空
    private String strName;
    @Override
    protected void setContentView() {
        setView(R.layout.activity_car_repair, true, -1);
        SoftHideKeyBoardUtil.assistActivity(this);
        // When opened from a service point's detail page, the time selection screen starts at
        // once, forwarding that service point if one was passed, while this page goes on building
        // its own views.
        if ("netPointDetail" .equals(getIntent().getStringExtra("from"))){
            Intent intent = new Intent(this, ServiceTimeActivity.class);
            intent.putExtra("from","netPointDetail");
            if (getIntent().getSerializableExtra("netPointBean") != null){
                intent.putExtra("netPointBean",(NetPointBean)getIntent().getSerializableExtra("netPointBean"));
            }
            startActivity(intent);
        }
        // Falls back to the app-wide current car so a car is set without picking one; the literal
        // "null" produced when a name part is missing is removed from the label.
        if (AppContext.curCarInfo != null) {
            tvCarName.setText((AppContext.curCarInfo.getCarBrandName() + AppContext.curCarInfo.getCarSeriesName() + AppContext.curCarInfo.getCarModelName()).replace("null", ""));
            carInfo=AppContext.curCarInfo;
        }
        tvTitle.setText("车辆报修");

        // The empty-state callback records whether the description is empty and re-evaluates the
        // confirm button; the content callback does nothing with each input.
        netTxt.setText(null, "请输入问题描述", 100, isTxtEmpty -> {
            this.isTxtEmpty = isTxtEmpty;

            enableConfirm();
        }, new NumberEditText.CallBackContent() {

            @Override
            public void callInput(String text) {
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                strPhone = editable.toString();
                // Any earlier validation hint is hidden as soon as the number is edited.
                tv_phone_hint.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_phone_hint, View.GONE);

                // An 11-character value with no spaces, for example a pasted 12345678901, is
                // regrouped at once to 123 4567 8901; the watcher is detached meanwhile so this
                // setText does not re-enter the method.
                if (strPhone.length() == 11 && !strPhone.contains(" ")) {
                    et_phone.removeTextChangedListener(this);
                    et_phone.setText(strPhone.substring(0, 3) + " " + strPhone.substring(3, 7) + " " + strPhone.substring(7, 11));
                    et_phone.addTextChangedListener(this);
                    lastContentLength = et_phone.getText().length();
                    enableConfirm();
                    return;
                }
                StringBuffer sb = new StringBuffer(editable);
                // Any change that does not lengthen the text counts as a deletion, compared with
                // the length recorded on the previous pass.
                isDelete = (editable.length() > lastContentLength ? false : true);
                if (!isDelete) {
                    // Typing the fourth or ninth character inserts a space before it: 1234 becomes
                    // 123 4, and 123 45678 becomes 123 4567 8. setContent re-enters this watcher,
                    // but the nested pass sees length 5 or 10 and changes nothing.
                    if (editable.length() == 4 || editable.length() == 9) { //可以分4，9位等等分多段，可以自己试着加一下
                        if (editable.length() == 4) {
                            sb.insert(3, " ");
                        } else {
                            sb.insert(8, " ");
                        }
                        setContent(sb);
                    }
                }
                if (isDelete) {
                    // Deleting down to length 4 or 9 leaves a trailing space, which is removed
                    // too: deleting the 8 from 123 4567 8 gives 123 4567 plus a space, trimmed to
                    // 123 4567. The nested pass then sees length 3 or 8 and does nothing more.
                    if (editable.length() == 4 || editable.length() == 9) { //可以分4，9位等等分多段，可以自己试着加一下
                        sb.deleteCharAt(sb.length() - 1);
                        setContent(sb);
                    }
                }
                // Recorded after any regrouping, so the next pass compares against the length
                // actually shown.
                lastContentLength = sb.length();
                enableConfirm();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                strName = editable.toString();
                enableConfirm();
            }
        });
        // A phone number saved in preferences pre-fills the field; setting it runs the watcher
        // above, so strPhone is filled and an unspaced 11-character value is regrouped.
        String phone = SharePreferenceUtils.getString(mActivity, "phone");
        if (!TextUtils.isEmpty(phone)) {
            et_phone.setText(phone);
        }

        // Runs last, so an appointment passed in overrides the car label and phone filled in
        // above.
        initViewData();
    }

    /**
     * Writes the regrouped text back and moves the cursor to the end, since inserting or removing
     * a space shifts the text under the cursor.
     */
    private void setContent(StringBuffer sb) {
        et_phone.setText(sb.toString());
        et_phone.setSelection(sb.length());
    }

    /**
     * Appointment being edited, read from the "data" extra.
     */
    private AppointmentBean data;

    private void initViewData() {
        try {
            // Only with a "data" extra: fills the form from that appointment and rebuilds the
            // store, car and advisor objects from its ids so feedConfirm can send them unchanged.
            // Any exception is printed and the fields set before it are kept.
            if (getIntent() != null && netPointBean == null && getIntent().getSerializableExtra("data") != null) {
                data = (AppointmentBean) getIntent().getSerializableExtra("data");
                tvCarName.setText((data.getCarBrandName() + data.getCarSeriesName() + data.getCarModelName()).replace("null", ""));
                tvCarNetPoint.setText(data.getStoreName());
                // The T between date and time is shown as a space, and an empty advisor name is
                // shown as 随机安排.
                tvTimeAndName.setText(data.getAppointmentAt().replace("T", " ") + "  " + (StringUtil.isEmpty(data.getServiceAdvisorName()) ? "随机安排" : data.getServiceAdvisorName()));
                tvTimeAndName.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTimeAndName, View.VISIBLE);
                appointmentId = data.getId();
                et_name.setText(data.getAppointmentName());
                et_phone.setText(data.getAppointmentTel());
                netTxt.setText(data.getCustRemark());
                time = data.getAppointmentAt().replace("T", " ");

                netPointBean = new NetPointBean();
                netPointBean.setStoreId(data.getStoreId());

                carInfo = new CarInfo();
                carInfo.setId(data.getCarCustId());
                carInfo.setPlateNumber(data.getPlateNumber());
                carInfo.setCarModelName(data.getCarModelName());
                carInfo.setVinNumber(data.getVinNumber());

                personBean = new ServicePersonBean();
                personBean.setStaffId(data.getServiceAdvisorId());
                personBean.setStaffName(data.getServiceAdvisorName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Each selection field is overwritten from the new intent, so an extra it lacks sets that
        // field to null, while the labels change only for values that are present.
        netPointBean = (NetPointBean) intent.getSerializableExtra("netPointBean");
        time = intent.getStringExtra("time");
        personBean = (ServicePersonBean) intent.getSerializableExtra("person");
        if (netPointBean != null) {
            tvCarNetPoint.setText(netPointBean.getStoreName());
        }
        // Time and advisor are shown only when both arrived; the stored time keeps its T and only
        // the label replaces it.
        if (!StringUtil.isEmpty(time) && personBean != null) {
            tvTimeAndName.setText(time.replace("T", " ") + "  " + (StringUtil.isEmpty(personBean.getStaffName()) ? "随机安排" : personBean.getStaffName()));
            tvTimeAndName.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvTimeAndName, View.VISIBLE);
        }
    }

    /**
     * 设置提交按钮的状态
     */
    private void enableConfirm() {
        // Enabled only when the description is not empty, name and phone are non-empty and both a
        // car and a service point are set; the disabled colour is the same ink with 0x88 alpha.
        if (!isTxtEmpty&&!TextUtils.isEmpty(strName)&&!TextUtils.isEmpty(strPhone)&& carInfo != null && netPointBean != null) {
            tv_confirm.setEnabled(true);
            tv_confirm.setTextColor(Color.parseColor("#202024"));
        } else {
            tv_confirm.setEnabled(false);
            tv_confirm.setTextColor(Color.parseColor("#88202024"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated when the page returns to the front, since the car and service point can
        // change without any text edit.
        enableConfirm();
    }

    @OnClick({R.id.ll_repair_car, R.id.ll_service_net, R.id.tv_confirm, R.id.iv_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
               finish();
                break;
            case R.id.ll_repair_car:
                startActivity(ChoiceCarActivity.class);
                break;
            case R.id.ll_service_net:
                startActivity(ServiceChoiceNetPointActivity.class);
                break;
            case R.id.tv_confirm:
                feedConfirm();
                break;
        }
    }

    private void feedConfirm() {
        // Strips the spaces added by the phone watcher before validating and sending; an invalid
        // number shows the hint and sends nothing.
        String phone = et_phone.getText().toString().replaceAll(" ", "");
        if (!StringUtil.isMobileNO(phone)) {
            tv_phone_hint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_phone_hint, View.VISIBLE);
            return;
        }
        String name = et_name.getText().toString();
        et_phone.getText().toString();
        String remark = netTxt.getText();
        JSONObject object = new JSONObject();
        try {

            // Present only when editing an appointment.
            if (!StringUtil.isEmpty(appointmentId)) {
                object.put("appointmentId",appointmentId);
            }

            object.put("channelType",20);
            // A missing service point stops with a toast before any request is made.
            if (netPointBean==null){
                ToastUtils.showToasts("门店不能为空");
                return;
            }
            object.put("storeId", netPointBean.getStoreId());
            object.put("carUserId", carInfo.getId());
            object.put("serviceType", 2);
            object.put("plateNumber", carInfo.getPlateNumber());
            object.put("vinNumber", carInfo.getVinNumber());
            // Sent as stored: with T replaced by a space when loaded from an appointment, and as
            // received from the intent otherwise.
            object.put("appointmentAt", time);
            // Advisor fields are sent only when a named advisor was chosen.
            if (!StringUtil.isEmpty(personBean.getStaffName())) {
                object.put("serviceAdvisorId", personBean.getStaffId());
                object.put("serviceAdvisorName", personBean.getStaffName());
            }
            object.put("appointmentName", name);
            object.put("appointmentTel", phone);
            object.put("custRemark", remark);

            object.put("carType", "DT0000000370");
            object.put("userId", SharePreferenceUtils.getString(this, "id"));

        } catch (JSONException e) {
            // On a JSON error the stack is printed and the request still goes out with the fields
            // added so far.
            e.printStackTrace();
        }
        // The dialog is dismissed on a network error and after every response, whether or not it
        // succeeded.
        showProgressDialog();
        Http.httpPostString("https://app-gateway.example/api/v1/appointmentforapp/SaveAppointment", object, "CarRepairActivity 保存预约", getActivity(), new HttpCallback() {
            @Override
            public void onError(String error, String msg, int id) {
                super.onError(error, msg, id);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only ret 0 counts as success: the returned data string goes to the result
                    // page as "id" and this page closes. Any other ret leaves the form open.
                    if (jsonObject.optInt("ret") == 0) {
                        String id2 = jsonObject.optString("data");
                        Intent intent = new Intent(getActivity(), CarRepairResultActivity.class);
                        intent.putExtra("id", id2);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered until onDestroy, so car selections and close events reach the page even while
        // another screen is on top.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarInfo carInfo) {
        // A null car is ignored, keeping the previous selection.
        if (null == carInfo) {
            return;
        }
        this.carInfo=carInfo;
        tvCarName.setText((carInfo.getCarBrandName()+ carInfo.getCarSeriesName() + carInfo.getCarModelName()).replace("null",""));
        enableConfirm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClosePageEvent event) {
        // Closes on any ClosePageEvent, whatever it contains.
        finish();
    }
}
