package com.solnenix.twowheeler.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.AppointmentActivity;
import com.solnenix.twowheeler.activity.CycleRecordActivity;
import com.solnenix.twowheeler.activity.HomeServiceInfoActivity;
import com.solnenix.twowheeler.activity.MsgActivity;
import com.solnenix.twowheeler.activity.MyCarActivity;
import com.solnenix.twowheeler.activity.PersonalActivity;
import com.solnenix.twowheeler.activity.RentalOrderListActivity;
import com.solnenix.twowheeler.activity.RentalRealNameEditActivity;
import com.solnenix.twowheeler.activity.SettingActivity;
import com.solnenix.twowheeler.activity.WebviewActivity;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.DelCarEvent;
import com.solnenix.twowheeler.bean.GetBindInfoEntity;
import com.solnenix.twowheeler.bean.LocationStoreEvent;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.LogoutEvent;
import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.TrailRecordEntity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.FastClickUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.NetUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment {

    private final String TAG = "MyFragment";
    @BindView(R.id.ll_add_car)
    LinearLayout ll_add_car;
    @BindView(R.id.ll_have_car)
    LinearLayout ll_have_car;
    @BindView(R.id.tv_add_car_hint)
    TextView tv_add_car_hint;
    @BindView(R.id.tv_car_nick)
    TextView tv_car_nick;
    @BindView(R.id.tv_car_type)
    TextView tv_car_type;
    @BindView(R.id.iv_logo_my_car)
    ImageView iv_logo_my_car;
    private boolean isHavedAddCar = false;
    private Boolean isAuthenticate;
    private ArrayList<CarInfo> mCarInfoList = new ArrayList<>();
    @BindView(R.id.iv_login)
    ImageView iv_login;
    @BindView(R.id.ll_personal_info_unlogin)
    LinearLayout ll_personal_info_unlogin;
    @BindView(R.id.rl_personal_info_logined)
    RelativeLayout rl_personal_info_logined;
    @BindView(2131297602)
    TextView tvName;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.ivCarMngFlag)
    ImageView ivCarMngFlag;
    @BindView(R.id.ivRideRecordFlag)
    ImageView ivRideRecordFlag;
    @BindView(R.id.tv_rideRecord)
    TextView tv_rideRecord;
    @BindView(R.id.ll_RideRecord)
    LinearLayout ll_RideRecord;
    @BindView(R.id.tv_ride_speed)
    TextView tvRideSpeed;
    @BindView(R.id.tv_ride_time)
    TextView tvRideTime;
    @BindView(R.id.tv_ride_distance)
    TextView tvRideDistance;
    @BindView(R.id.tv_ride_speed_unit)
    TextView tvRideSpeedUnit;
    @BindView(R.id.tv_ride_time_unit)
    TextView tvRideTimeUnit;
    @BindView(R.id.tv_ride_distance_unit)
    TextView tvRideDistanceUnit;
    @BindView(R.id.rlCarMng)
    RelativeLayout rlCarMng;
    @BindView(R.id.vMsgPoint)
    View vMsgPoint;
    @BindView(R.id.vPointSet)
    View vPointSet;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.ivSet)
    ImageView ivSet;
    @BindView(R.id.ivMsg)
    ImageView ivMsg;

    private static final int GET_CARLIST_MSG = 0;

    private DecimalFormat decimalFormat;//格式化工具，

    private int bindStoreState = -1;//-1查询中 0成功 1失败  2请求出错
    private GetBindInfoEntity.DataBean mCurStore;

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_my, container, false, true);
        if (isLogin()) {
            getMyCarlist();
            getRidingRecord();
        }

        //获取门店信息
        getBindStoreInfo();
        if (!NetUtil.IsNetConnected(getActivity())) {
            isHavedAddCar = false;
            ll_add_car.setVisibility(View.VISIBLE);
            tv_add_car_hint.setText("享受便捷车联网服务");
            ll_have_car.setVisibility(View.GONE);
        }

        vehicleManagemenJudge();
        EventBus.getDefault().register(this);
        getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

    }

    private void getRidingRecord() {
        if (!isLogin()) {
            ll_RideRecord.setVisibility(View.GONE);
            ivRideRecordFlag.setVisibility(View.GONE);
            tv_rideRecord.setVisibility(View.VISIBLE);
            return;
        }

        ll_RideRecord.setVisibility(View.VISIBLE);
        ivRideRecordFlag.setVisibility(View.VISIBLE);
        tv_rideRecord.setVisibility(View.GONE);

        DecimalFormat decimalTwoFormat = new DecimalFormat("0.00");
        Http.httpGet("https://two-wheeler-gw.example/two-wheeler-hdc/api/v1/trail/my-trail/"
                        + SharePreferenceUtils.getString(mContext, "id"),
                null, TAG + " 骑行记录", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int resp) {
                        TrailRecordEntity trailRecordEntity = new Gson().fromJson(response, TrailRecordEntity.class);
                        if (trailRecordEntity != null) {
                            GlobalKt.log(TAG, response);

                            String useTime = trailRecordEntity.getDrivingTime();
                            double distance = trailRecordEntity.getMile();
                            String speed = trailRecordEntity.getMaxSpeed();
                            //保留2位小数
                            if (!Judge.p(speed)) {
                                speed = "0.0";
                            }
                            String spM = decimalTwoFormat.format(new BigDecimal(speed));

                            try {
                                int mValue = (int) Float.parseFloat(useTime);
                                String mTime = formatTime((long) mValue);
                                tvRideTime.setText(mTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            tvRideSpeed.setText(decimalTwoFormat.format(new BigDecimal(spM)));
                            tvRideDistance.setText(decimalTwoFormat.format(distance));

                            tvRideSpeedUnit.setVisibility(View.VISIBLE);
                            tvRideTimeUnit.setVisibility(View.VISIBLE);
                            tvRideDistanceUnit.setVisibility(View.VISIBLE);
                        } else {
                            tvRideSpeed.setText("- -");
                            tvRideTime.setText("- -");
                            tvRideDistance.setText("- -");

                            tvRideSpeedUnit.setVisibility(View.GONE);
                            tvRideTimeUnit.setVisibility(View.GONE);
                            tvRideDistanceUnit.setVisibility(View.GONE);
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String response, String e, int id) {
                        super.onError(response, e, id);
                        dismissProgressDialog();
                        tvRideSpeed.setText("- -");
                        tvRideTime.setText("- -");
                        tvRideDistance.setText("- -");

                        tvRideSpeedUnit.setVisibility(View.GONE);
                        tvRideTimeUnit.setVisibility(View.GONE);
                        tvRideDistanceUnit.setVisibility(View.GONE);
                    }
                });
    }


    private String formatTime(long time) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("00");
        }
        long hour = time / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        return decimalFormat.format(hour) + ":" + decimalFormat.format(minute) + ":" + decimalFormat.format(second);
    }

    private void vehicleManagemenJudge() {
        if (isLogin()) {
            isShowMsgAndSettingIcon(true);

            ll_personal_info_unlogin.setVisibility(View.GONE);
            rl_personal_info_logined.setVisibility(View.VISIBLE);

            ivCarMngFlag.setVisibility(View.VISIBLE);
            ivRideRecordFlag.setVisibility(View.VISIBLE);
            ll_RideRecord.setVisibility(View.VISIBLE);
            tv_rideRecord.setVisibility(View.GONE);
            String nickName = SharePreferenceUtils.getString(getActivity(), "nickname");
            if (TextUtils.isEmpty(nickName) || "null".equals(nickName)) {
                String mobile = SharePreferenceUtils.getString(getActivity(), "linkmanTel");
                if (TextUtils.isEmpty(mobile)) {
                    tvName.setText("暂无昵称");
                } else {
                    tvName.setText("用户" + mobile.substring(mobile.length() - 4, mobile.length()));
                }
            } else {
                tvName.setText(nickName);
            }

            String introduce = SharePreferenceUtils.getString(getActivity(), "introduce");
            String headPhoto = SharePreferenceUtils.getString(getActivity(), "photoFile");
            if (TextUtils.isEmpty(introduce) || "null".equals(introduce)) {
                tvDes.setText("ta在专注驾驶，什么都没有留下~");
            } else {
                tvDes.setText(introduce);
            }

            if (!TextUtils.isEmpty(headPhoto)) {
                if (headPhoto.startsWith("http")) {
                    GlideUtils.showImageCircle(getActivity(), ivPhoto, "" + headPhoto, R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);
                } else {
                    GlideUtils.showImageCircle(getActivity(), ivPhoto, "http:" + headPhoto, R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);
                }
            } else {
                GlideUtils.showImageCircle(getActivity(), ivPhoto, "", R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);
            }
        } else {
            //显示添加车辆
            ll_add_car.setVisibility(View.VISIBLE);
            tv_add_car_hint.setText("登录享受便捷车联网服务");
            ll_have_car.setVisibility(View.GONE);

            ll_personal_info_unlogin.setVisibility(View.VISIBLE);
            rl_personal_info_logined.setVisibility(View.GONE);

            ivCarMngFlag.setVisibility(View.GONE);
            ivRideRecordFlag.setVisibility(View.GONE);
            ll_RideRecord.setVisibility(View.GONE);
            tv_rideRecord.setVisibility(View.VISIBLE);

            isShowMsgAndSettingIcon(false);
        }
    }

    /**
     * 我的车辆列表
     */
    private void getMyCarlist() {
        String userId = SharePreferenceUtils.getString(getActivity(), "id");
        JSONObject json = new JSONObject();
        try {
            json.put("sUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/query", json, TAG + " 获取车辆列表", getActivity(), new HttpCallback() {
            @Override
            public void onBefore(int id) {
            }

            @Override
            public void onAfter(int id) {
                if (getActivity() != null && getActivity().isDestroyed())
                    return;
                dismissProgressDialog();
            }

            @Override
            public void onError(String e, String response, int id) {
                super.onError(e, response, id);
                if (getActivity() != null && getActivity().isDestroyed())
                    return;
                GlobalKt.log(TAG, "e---->" + e + "  id:" + id);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if(isViewDestroy){
                    return;
                }
                GlobalKt.log(TAG, "response---->" + response + "  id:" + id);
                if (id == GET_CARLIST_MSG) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        String ret = responseObj.optString("ret");
                        String message = responseObj.optString("message");
                        if ("0".equals(ret)) {
                            JSONObject dataObj = responseObj.getJSONObject("data");
                            String dataStr = dataObj.getString("data");
                            //带有转义字符
                            JsonParser jsonParser = new JsonParser();
                            JsonArray jsonArray = jsonParser.parse(dataStr).getAsJsonArray();
                            SharePreferenceUtils.setString(mContext, "TagCarList", jsonArray.toString());

                            if (jsonArray.size() == 0) {
                                //无车可切换
                                isHavedAddCar = false;
                                ll_add_car.setVisibility(View.VISIBLE);
                                tv_add_car_hint.setText("享受便捷车联网服务");
                                ll_have_car.setVisibility(View.GONE);
                            } else {
                                //有车可切换,已经绑定了车
                                isHavedAddCar = true;
                                ll_add_car.setVisibility(View.GONE);
                                ll_have_car.setVisibility(View.VISIBLE);

                                //解析车辆列表信息
                                mCarInfoList.clear();
                                Gson gson = new Gson();
                                for (JsonElement jsonElement : jsonArray) {
                                    CarInfo carInfo = gson.fromJson(jsonElement, new TypeToken<CarInfo>() {
                                    }.getType());
                                    mCarInfoList.add(carInfo);
                                }

                                //取出mCarInfoList第一个车型
                                String remark = mCarInfoList.get(0).getRemark();
                                if (TextUtils.isEmpty(remark)) {
                                    tv_car_nick.setText("暂无名称");
                                } else {
                                    tv_car_nick.setText(remark);
                                }
                                tv_car_type.setText(mCarInfoList.get(0).getCarBrandName() + " " + mCarInfoList.get(0).getCarSeriesName() + " " + mCarInfoList.get(0).getCarModelName());
                                if (!StringUtil.isEmpty(mCarInfoList.get(0).getCarBrandPicture())) {
                                    if (mCarInfoList.get(0).getCarBrandPicture().startsWith("http")) {
                                        ImageLoaderUtils.showImage(iv_logo_my_car, "" + mCarInfoList.get(0).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                                    } else {
                                        ImageLoaderUtils.showImage(iv_logo_my_car, "http:" + mCarInfoList.get(0).getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                                    }

                                } else {
                                    ImageLoaderUtils.showImage(iv_logo_my_car, "", R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                                }


                            }
                        } else {
                            ToastUtils.showToasts(message);
                        }

                    } catch (JSONException | IllegalStateException | JsonParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(isLogin()){
                vehicleManagemenJudge();
                refreshMsgUnread();
                refreshVersionUpdateStatus();
            }
        }
        GlobalKt.log(TAG, "onHiddenChanged: " + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!mHidden) {
            if (isLogin()) {
                vehicleManagemenJudge();
                refreshMsgUnread();
                refreshVersionUpdateStatus();
                getRidingRecord();
                getMyCarlist();
            }
        }
        GlobalKt.log(TAG, "onResume:");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void isShowMsgAndSettingIcon(boolean isVisibility){
        if(isVisibility){
            ivSet.setVisibility(View.VISIBLE);
            ivMsg.setVisibility(View.VISIBLE);
        }else{
            ivSet.setVisibility(View.GONE);
            ivMsg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_my_rights_and_interests, R.id.iv_login, R.id.ll_my_appointment,
            R.id.rl_ride_record, R.id.rlCarMng, R.id.tvDes,
            R.id.tv_more, R.id.tv_rideRecord, R.id.ll_lease_order,R.id.ivPhoto,R.id.ivSet,R.id.ivMsg,R.id.tvName})
    public void onClick(View v) {
        if (!isLogin()) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (v.getId()) {
            case R.id.ivPhoto:
            case R.id.tvDes:
            case R.id.tvName:
                startActivity(PersonalActivity.class);
                break;
            case R.id.rlCarMng:
                if (isLogin()) {
                    if (isHavedAddCar) {
                        startActivity(MyCarActivity.class);
                    } else {
                        startActivity(NewAddCarActivity.class);
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_my_appointment://我的预约
                startActivity(AppointmentActivity.class);
                break;
            case R.id.ll_lease_order:

                isAuthenticate = SharePreferenceUtils.getBoolean(mContext, "isAuthenticate");
                if (isAuthenticate) {

                    startActivity(RentalOrderListActivity.class);
                } else {
                    startActivity(RentalRealNameEditActivity.class);
                }

                break;
            case R.id.tv_more:
                startActivity(HomeServiceInfoActivity.class);
                break;
            case R.id.iv_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.rl_ride_record:
                if (isLogin()) {
                    startActivity(CycleRecordActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ivMsg:
                startActivity(MsgActivity.class);
                break;
            case R.id.ivSet:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_rideRecord:
                startActivity(LoginActivity.class);
                break;
            case R.id.ll_my_rights_and_interests://我的权益

                if (bindStoreState == -1) {
                    //查询中
                    ToastUtils.showToasts("正在查询，请稍等");
                } else if (bindStoreState == 0) {
                    if (!FastClickUtil.getInstance().isFastClick()) {
                        //成功
                        Gson gson = new Gson();
                        Intent intent = new Intent(mActivity, WebviewActivity.class);
                        JSONObject userJson = new JSONObject();
                        try {
                            userJson.put("userId", SharePreferenceUtils.getString(mContext, "id"));
                            userJson.put("userTel", SharePreferenceUtils.getString(mContext, "linkmanTel"));
                            userJson.put("zcpCustId", SharePreferenceUtils.getString(mContext, "zcpCustId"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        intent.putExtra("userInfo", userJson.toString());
                        intent.putExtra("storeInfo", gson.toJson(mCurStore));
                        intent.putExtra("type", 666);
                        intent.putExtra("token", "Bearer " + SharePreferenceUtils.getString(mContext, "token", "null"));
                        GlobalKt.log(TAG, "storeInfo=" + gson.toJson(mCurStore));
                        GlobalKt.log(TAG, "userInfo=" + userJson.toString());
                        startActivity(intent);
                    }
                } else if (bindStoreState == 1) {
                    //失败
                    ToastUtils.showToasts("请先绑定门店");
                } else if (bindStoreState == 2) {
                    //请求出错，重新查询
                    ToastUtils.showToasts("正在查询，请稍等");
                    getBindStoreInfo();
                }

                break;
            default:
                break;
        }
    }

    private void refreshMsgUnread() {
        KotlinMethodKt.getFirstDeviceWarning(mActivity, thisStatus -> {
            if (thisStatus) {
                vMsgPoint.setVisibility(View.VISIBLE);
                return null;
            }
            KotlinMethodKt.getFirstServiceNotification(mActivity, isTrue -> {
                if (isTrue) {
                    vMsgPoint.setVisibility(View.VISIBLE);
                    return null;
                }

                KotlinMethodKt.getFirstRentalServiceNotification(mActivity, isStatus -> {
                    if (isStatus) {
                        vMsgPoint.setVisibility(View.VISIBLE);
                        return null;
                    }

                    getDeviceNotificationUnreadStatus();

                    return null;
                });
                return null;
            });
            return null;
        });

    }

    private void getDeviceNotificationUnreadStatus() {
        Http.httpGet("https://two-wheeler-gw.example/two-wheeler-hdc/api/v1/deviceinfo/isread/" + SharePreferenceUtils.getString(mContext, "id"),
                null, TAG + " 的消息-设备通知-红点显示", getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (isViewDestroy) {
                            return;
                        }
                        try {
                            int isRead = new JSONObject(response).optInt("isRead");
                            if (isRead == 1) {
                                vMsgPoint.setVisibility(View.VISIBLE);
                            } else {
                                vMsgPoint.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            GlobalKt.log(TAG, "[获取设备消息未读状态] onResponse: " + e.getMessage());
                        }
                    }
                });

    }

    private void refreshVersionUpdateStatus() {
        if (SharePreferenceUtils.getBoolean(mContext, "VersionUpdate")) {
            vPointSet.setVisibility(View.VISIBLE);
        } else {
            vPointSet.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarDetailEvent refreshCarDetailEvent) {
        getMyCarlist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        getMyCarlist();
        getBindStoreInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DelCarEvent event) {
        getMyCarlist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NetEvent event) {
        if (event.getNet()) {
            if (isLogin()) {
                getMyCarlist();
                getRidingRecord();
                vehicleManagemenJudge();
            }
        }
    }

    /******************
     * 登出
     * **************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        vehicleManagemenJudge();
    }

    /**
     * 获取门店信息
     */
    private void getBindStoreInfo() {
        bindStoreState = -1;
        JSONObject json = new JSONObject();
        try {
            json.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            GlobalKt.log(TAG, "userId=" + SharePreferenceUtils.getString(mContext, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Http.httpGet(
                "https://app-gw.example/api/v1/User/GetBindStore",
                json, TAG + " 取用户绑定门店信息",
                getActivity(), new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        GetBindInfoEntity getBindInfoEntity = new Gson().fromJson(response, GetBindInfoEntity.class);
                        if (getBindInfoEntity != null && getBindInfoEntity.getRet() == 0) {
                            List<GetBindInfoEntity.DataBean> bindList = getBindInfoEntity.getData();
                            if (bindList != null && bindList.size() > 0) {
                                mCurStore = bindList.get(0);
                                //查询默认门店
                                for (int i = 0; i < bindList.size(); i++) {
                                    if (bindList.get(i).isIsDefaultStore()) {
                                        mCurStore = bindList.get(i);
                                        break;
                                    }
                                }

                                bindStoreState = 0;
                            } else {
                                //绑定门店信息为空
                                bindStoreState = 1;
                            }

                        } else {
                            //解析错误
                            bindStoreState = 1;
                        }
                        if (mCurStore != null && Constant.lng != 0.0 && Constant.lat != 0.0) {
                            EventBus.getDefault().post(new LocationStoreEvent(Constant.lat, Constant.lng, true));
                        }
                    }

                    @Override
                    public void onError(String response, String e, int id) {
                        super.onError(response, e, id);
                        bindStoreState = 2;
                    }
                });


    }

}
