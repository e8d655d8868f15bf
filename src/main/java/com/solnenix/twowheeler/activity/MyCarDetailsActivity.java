/*
 * Shows the details of one vehicle handed in through the "carinfo" intent extra: names, plate,
 * VIN, rental pick-up and return times and the brand logo. It also fetches the vehicle's device
 * list and its driving licence image URLs from the server. The licence images are downloaded with
 * DownloadManager into a shared external folder, and they appear once the completion broadcast
 * reaches `receiver` and `handlerLoad` decodes the files. The screen offers edit, unbind and
 * set-as-common-car actions, all blocked for store rentals. A sticky `RefreshCarDetailEvent`
 * re-fetches the detail and reruns the same three loading steps. `lsn` counts two network results
 * before it dismisses the progress dialog, and `downloadType` plus `paramList` link the permission
 * step, the downloads, the receiver and the handler.
 */
package com.solnenix.twowheeler.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CarBeviceListResponse;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.DelCarEvent;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.ParamBean;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.RefreshCarListEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.ImageLoaderUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.ImageLargeDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCarDetailsActivity extends BaseActivity {

    TextView tvMyCarxi;
    TextView tvMyCarNick;
    TextView tvChejiahao;
    TextView tv_plate_number;
    TextView tv_remove_binding;
    LinearLayout ll_normal_car;
    LinearLayout ll_common_car_equipment;
    LinearLayout ll_car_device_list;
    LinearLayout ll_rental_info;
    LinearLayout ll_rental_list;
    ImageView imgCarIcon;
    RelativeLayout rlLicense1;
    ImageView ivLicense1;
    RelativeLayout rlLicense2;
    ImageView ivLicense2;
    TextView tvNoImg;
    private final String tag = MyCarDetailsActivity.class.getSimpleName();
    private CarInfo carInfo;
    private String delOrUpdate = null;
    private String carId;
    private String carNickName = null;
    private String carUserId;
    private String sUserId;
    private String vinNumber;
    private int carPosition;
    private String token;

    /**
     * Kept apart from `carInfo` so it can be written back onto the object rebuilt by the detail
     * refresh; the value 2 marks a store rental and turns on the rental-only UI and the blocked
     * actions.
     */
    private int carRelationType;       //车辆与我的关系 2:门店租赁
    private boolean isCommonCar;         //是否是常用车

    /**
     * Chosen in `requestPermis` from which licence URLs exist. It tells `receiver` how many
     * completion broadcasts to wait for (two for 3, one otherwise) and tells `handlerLoad` how
     * `paramList` entries map onto the two image slots.
     */
    private int downloadType = 1;          //1:img1 on, 2:img2 on, 3:img1,2 both on
    private DownloadManager downloadManager;

    /**
     * Points at the same external "twowheeler" folder that `downloadImg` passes to
     * `setDestinationInExternalPublicDir`, so the handler and `onDestroy` find the files that
     * DownloadManager wrote.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/twowheeler/";
    /**
     * Ordered download jobs: for type 3, index 0 is img1 and index 1 is img2; for types 1 and 2
     * there is a single entry at index 0.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    /**
     * Message 1 means every expected download has finished. The handler decodes the files into the
     * licence views, reveals their containers and records `mSelectPath1`/`mSelectPath2` so a tap
     * can enlarge the local file.
     */
    private Handler handlerLoad = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    tvNoImg.setVisibility(View.INVISIBLE);
                    if (downloadType == 3) {
                        mSelectPath1 = path + paramList.get(0).name;
                        Bitmap image = BitmapFactory.decodeFile(mSelectPath1);
                        ivLicense1.setImageBitmap(image);
                        rlLicense1.setVisibility(View.VISIBLE);
                        mSelectPath2 = path + paramList.get(1).name;
                        Bitmap image2 = BitmapFactory.decodeFile(mSelectPath2);
                        ivLicense2.setImageBitmap(image2);
                        rlLicense2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 2) {
                        mSelectPath2 = path + paramList.get(0).name;
                        Bitmap image2 = BitmapFactory.decodeFile(mSelectPath2);
                        ivLicense2.setImageBitmap(image2);
                        rlLicense2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 1) {
                        mSelectPath1 = path + paramList.get(0).name;
                        Bitmap image = BitmapFactory.decodeFile(mSelectPath1);
                        ivLicense1.setImageBitmap(image);
                        rlLicense1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when decoding threw, because the exception is caught above; this report is
            // the image path's share of the two results `lsn` waits for.
            if (Judge.p(lsn)) {
                lsn.onResult(true);
            }
        }
    };
    /**
     * Counts `ACTION_DOWNLOAD_COMPLETE` broadcasts until the number that `downloadType` needs is
     * reached, then goes back to 0.
     */
    private AtomicInteger downloadNnum = new AtomicInteger();

    @Override
    protected void setContentView() {
        setView(R.layout.activity_my_cardetails, true, -1);
        // Registered before any download can be enqueued, so no completion is missed; `onDestroy`
        // unregisters it.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registering here also delivers any sticky `RefreshCarDetailEvent` that is already
        // posted, straight into `onEvent`.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        sUserId = SharePreferenceUtils.getString(this, "id");
        token = SharePreferenceUtils.getString(this, "token");

        // The bundle and the "carinfo" extra are dereferenced without checks, so this screen must
        // be started with both present.
        carInfo = (CarInfo) bundle.getSerializable("carinfo");
        carRelationType = carInfo.getCarRelationType();
        isCommonCar = bundle.getBoolean("isCommonCar");
        delOrUpdate = bundle.getString("del");
        carPosition = bundle.getInt("position", 0);
        // Must come before the two requests below, because `showUi` sets `carUserId`, which both
        // of them send.
        showUi();
        // The device list and the image lookup each report once to `lsn`; the progress dialog is
        // dismissed only after the second report.
        getCarDeviceList(lsn);
        getImg();
    }

    private void showUi() {
        // `carUserId` and `carId` both come from `carInfo.getId()`; the first is sent as a query
        // parameter, the second goes into URLs and the edit intent.
        carUserId = carInfo.getId();
        // A common car only offers unbinding; any other car shows the normal block, which holds
        // set-as-common and its own unbind button.
        if (isCommonCar) {
            tv_remove_binding.setVisibility(View.VISIBLE);
        } else {
            ll_normal_car.setVisibility(View.VISIBLE);
        }

        if (carInfo != null) {
            carId = carInfo.getId();
            carNickName = (getCarText(carInfo));
            tvMyCarNick.setText(carNickName);
            tvMyCarxi.setText(carInfo.getCarBrandName() + " "
                    + carInfo.getCarModelName() + " " + carInfo.getCarSeriesName());
            if (StringUtil.isEmpty(carInfo.getPlateNumber())) {
                tv_plate_number.setText(" 暂无车牌号 ");
            } else {
                String plateNumber = carInfo.getPlateNumber();
                tv_plate_number.setText(plateNumber);
            }

            if (StringUtil.isEmpty(carInfo.getVinNumber())) {
                tvChejiahao.setText(" - ");
            } else {
                vinNumber = carInfo.getVinNumber();
                GlobalKt.log(tag, "车架号：" + carInfo.getVinNumber());
                tvChejiahao.setText(vinNumber);
            }
            // A rental hides the normal block even if it was shown above and lists its rental
            // times. The "T" in an ISO-style timestamp is swapped for a space, so
            // "yyyy-MM-ddTHH:mm:ss" displays as "yyyy-MM-dd HH:mm:ss".
            if (carInfo.getCarRelationType() == 2) {
                ll_normal_car.setVisibility(View.GONE);
                ll_rental_info.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(carInfo.getRelationBeginAt())) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_car_device_list, null);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    TextView tv_equipment_number = (TextView) view.findViewById(R.id.tv_equipment_number);
                    tv_name.setText("取车时间");
                    tv_equipment_number.setText(carInfo.getRelationBeginAt().replaceAll(
                            "T", " "));

                    ll_rental_list.addView(view);
                }
                if (!StringUtil.isEmpty(carInfo.getRelationEndAt())) {
                    View view = LayoutInflater.from(this).inflate(R.layout.layout_car_device_list, null);
                    TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                    View v_line = view.findViewById(R.id.v_line);
                    // The return-time row is the last row, so its divider line is hidden.
                    v_line.setVisibility(View.GONE);
                    TextView tv_equipment_number = (TextView) view.findViewById(R.id.tv_equipment_number);
                    tv_name.setText("还车时间");
                    tv_equipment_number.setText(carInfo.getRelationEndAt().replaceAll(
                            "T", " "));
                    ll_rental_list.addView(view);
                }
            } else {
                ll_rental_info.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(carInfo.getCarBrandPicture())) {
                if (carInfo.getCarBrandPicture().startsWith("http")) {
                    ImageLoaderUtils.showImage(imgCarIcon, carInfo.getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                } else {
                    ImageLoaderUtils.showImage(imgCarIcon, "http:" + carInfo.getCarBrandPicture(), R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                }
            } else {
                ImageLoaderUtils.showImage(imgCarIcon, "", R.mipmap.logo_my_car, R.mipmap.logo_my_car);
            }
        }
    }

    /**
     * 获取车辆名字
     *
     * @param item 车辆信息
     * @return 返回车辆名字
     */
    private String getCarText(CarInfo item) {
        if (Judge.n(item)) {
            return "";
        }

        // A store rental is named from its VIN through `StringUtil.getAfter(..., 6)`. Other cars
        // use their remark, or the no-name placeholder when the remark is empty.
        if (item.getCarRelationType() == 2) {  //门店出租车
            return "爱车" + StringUtil.getAfter(item.getVinNumber(), 6);
        } else {
            return TextUtils.isEmpty(item.getRemark()) ? "暂无名称" : item.getRemark();
        }
    }

    /**
     * Every action that would change the car (edit, either unbind button, set as common) is
     * refused for store rentals with the same toast before any dialog or request runs.
     */
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.imgedLeft:
                finish();
                break;
            case R.id.imageUpdate:    //编辑车辆
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不能编辑");
                    return;
                }
                // `EditCarActivity` receives the list position, the car id and the whole
                // `CarInfo`.
                Intent intent = new Intent(this, EditCarActivity.class);
                intent.putExtra("position", carPosition);
                intent.putExtra("carUserId", carId);
                intent.putExtra("carItem", carInfo);
                startActivity(intent);
                break;
            case R.id.tv_remove_binding_normal://解除绑定
            case R.id.tv_remove_binding://解除绑定
                //门店租赁不能解绑
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不能编辑");
                    return;
                }
                // `removeBinding` runs only from the confirm button's callback; the Kotlin
                // `Function0` returns null in place of `Unit`.
                new InfoDialog(mActivity).show("确定要解绑该车辆吗？", "解绑后将清除当前车辆的全部信息，\n车联网功能无法使用且无法恢复。", "取消", "确定", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        removeBinding();
                        return null;
                    }
                }, null);
                break;
            case R.id.tv_set_common_car:
                //门店租赁不能添加为常用车
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不能编辑");
                    return;
                }
                setAsCommonCar();
                break;
            // Tapping a licence tile enlarges the local file only after `handlerLoad` has recorded
            // its path.
            case R.id.rlLicense1:
                if (Judge.p(mSelectPath1)) {
                    showDetail(mSelectPath1);
                }
                break;
            case R.id.rlLicense2:
                if (Judge.p(mSelectPath2)) {
                    showDetail(mSelectPath2);
                }
                break;
        }
    }

    private void showDetail(String url) {
        new ImageLargeDialog(mActivity).show(url);
    }

    /**
     * Local file paths of the decoded licence images, written only by `handlerLoad`.
     */
    private String mSelectPath1;
    private String mSelectPath2;

    /**
     * Sends a DELETE for `carId` with no body. When ret is "0", it sets both list-refresh
     * preference flags, posts the refresh events, closes the screen and then posts `DelCarEvent`.
     * Any other ret is ignored without a message.
     */
    private void removeBinding() {
        String url = "https://service.example/api/v1/UserVehicle/delete/" + carId;
        JSONObject obj = null;

        Http.httpDelete(url, obj, tag + " 刪除车辆", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response can arrive after the user has left; returning here keeps it from
                // touching a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    String ret = obj.optString("ret");
                    if ("0".equals(ret)) {
                        showToast("车辆信息已删除");
                        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                        //刷新车辆页面
                        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                        EventBus.getDefault().post(new RefreshCarNetPageEvent());
                        EventBus.getDefault().post(new RefreshCarListEvent());
                        finish();
                        EventBus.getDefault().post(new DelCarEvent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Front (`imgUrl1`) and side (`imgUrl2`) licence page URLs, filled by `getImg` and read by
     * `requestPermis` and `showImgUrl`; an absent key becomes an empty string.
     */
    private String imgUrl1;//行驶证照片
    private String imgUrl2;//行驶证照片

    /**
     * Asks for this vehicle's devices, sorted by id in descending order. On ret 0 each device
     * becomes a row that shows its number and a fixed no-update-time text. `lsn` is reported after
     * every response, including malformed ones, and also on error.
     */
    private void getCarDeviceList(ResultListener lsn) {
        //接口地址
        String url = "https://service.example/api/v2/UserVehicle/queryvehicledevice";
        JSONObject obj = new JSONObject();
        try {
            obj.put("carUserId", carUserId);
            obj.put("sort[0].field", "id");
            obj.put("sort[0].sort", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet(url, obj, tag + " 获取车主车辆设备列表", mActivity, new HttpCallback() {


            @Override
            public void onError(String code, String message, int id) {
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    CarBeviceListResponse carDevicesList = gson.fromJson(response, CarBeviceListResponse.class);
                    if (carDevicesList.getRet() == 0) {
                        List<CarBeviceListResponse.DataBean> data = carDevicesList.getData();
                        // Clearing first means that a second load, started by a refresh event,
                        // replaces the rows instead of adding a duplicate set.
                        ll_car_device_list.removeAllViews();
                        if (data != null && data.size() > 0) {
                            ll_common_car_equipment.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.size(); i++) {
                                View view = LayoutInflater.from(MyCarDetailsActivity.this).inflate(R.layout.layout_car_device_list, null);
                                TextView tv_equipment_number = (TextView) view.findViewById(R.id.tv_equipment_number);
                                TextView tv_gps_refresh_time = (TextView) view.findViewById(R.id.tv_gps_refresh_time);
                                tv_equipment_number.setText(data.get(i).getDeviceNumber());
                                tv_gps_refresh_time.setText("暂无更新时间数据");
                                ll_car_device_list.addView(view);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });
    }

    /**
     * Unregisters from EventBus and the broadcast, then deletes both downloaded licence files so
     * they don't stay in shared storage; any file error is ignored so `super.onDestroy()` still
     * runs.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        try {
            File file = new File(path + "img1.png");
            if (file.exists()) {
                file.delete();//删除照片
            }
            File file2 = new File(path + "img2.png");
            if (file2.exists()) {
                file2.delete();//删除照片
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Marks this car as the user's common car with a PUT of its id and the stored user id. On ret
     * "0" it sets both refresh flags, swaps the buttons to the common-car layout, posts
     * `LoginSuccessEvent` and finishes; otherwise it shows the server's message.
     */
    private void setAsCommonCar() {
        //接口地址
        String url = "https://service.example/api/v1/UserVehicle/setoften";
        JSONObject jo = setoften(carInfo.getId(), sUserId);
        Http.httpPut(url, jo, tag + " 设置为常用车辆", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                GlobalKt.log(tag, "777777777 response--->" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String ret = obj.optString("ret");
                    String message = obj.optString("message");
                    if ("0".equals(ret)) {
                        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                        showToast("设置成功");
                        tv_remove_binding.setVisibility(View.VISIBLE);
                        ll_normal_car.setVisibility(View.GONE);
                        EventBus.getDefault().post(new LoginSuccessEvent());
                        finish();
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置成最常用车辆
     */
    private JSONObject setoften(String id, String sUserId) {
        // Request body for the set-as-common call: the vehicle id and the user id.
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 查询行驶证图片
     */
    private void getImg() {
        //接口地址
        String url = "https://service.example/api/v1/UserVehicle/queryBusinessJsonData";
        JSONObject obj = new JSONObject();
        try {
            obj.put("jsonType", 2);
            obj.put("bussinessId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet(url, obj, tag + " 查询行驶证图片", mActivity, new HttpCallback() {


            @Override
            public void onError(String code, String message, int id) {
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String jsonData = obj.optString("jsonData");
                    if (Judge.p(jsonData)) {
                        JSONObject json = new JSONObject(jsonData);
                        imgUrl1 = Judge.p(json.optString("DrivingLiceseHome")) ? json.optString("DrivingLiceseHome") : "";
                        imgUrl2 = Judge.p(json.optString("DrivingLiceseSide")) ? json.optString("DrivingLiceseSide") : "";
                        // Returning here skips the not-uploaded text and the `lsn` report below;
                        // those are left to the download path.
                        if (Judge.p(imgUrl1) || Judge.p(imgUrl2)) {
                            requestPermis();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvNoImg.setVisibility(View.VISIBLE);
                if (carInfo.getCarRelationType() == 2) { //门店车辆
                    tvNoImg.setText("门店暂未上传");
                } else { //自购车辆
                    tvNoImg.setText("暂未上传");
                }
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });
    }

    /**
     * Loads the remote URLs straight into the views with Glide instead of downloading them. With
     * both URLs it fills both views; with one it fills the matching view, and the side page is
     * checked first.
     */
    private void showImgUrl() {
        if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
            GlideUtils.showImage(mActivity, imgUrl1, ivLicense1);
            GlideUtils.showImage(mActivity, imgUrl2, ivLicense2);
        } else {
            if (Judge.p(imgUrl2)) {//行驶证副页
                GlideUtils.showImage(mActivity, imgUrl2, ivLicense2);
            } else if (Judge.p(imgUrl1)) {//行驶证主页
                GlideUtils.showImage(mActivity, imgUrl1, ivLicense1);
            }
        }
    }

    /**
     * Storage read/write permission is needed before the downloads. Only a full grant starts them;
     * a partial grant or a denial shows a toast, and no download or handler run follows.
     */
    private void requestPermis() {
        XXPermissions.with(getActivity())
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // Cleared so that a refresh starts its indexes at 0 again, which
                            // `handlerLoad` depends on.
                            paramList.clear();
                            if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
                                downloadType = 3;
                                File file = new File(path + "img1.png");
                                // Any earlier file of the same name is removed before enqueueing,
                                // so the file at `path` plus name is the one this download writes.
                                if (file.exists()) file.delete();
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                                File file2 = new File(path + "img2.png");
                                if (file2.exists()) file2.delete();
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(1));
                            } else if (Judge.p(imgUrl2)) {//行驶证副页
                                downloadType = 2;
                                File file2 = new File(path + "img2.png");
                                if (file2.exists()) file2.delete();
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(0));
                            } else if (Judge.p(imgUrl1)) {//行驶证主页
                                downloadType = 1;
                                File file = new File(path + "img1.png");
                                if (file.exists()) file.delete();
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                            }
                        } else {
                            ToastUtils.showToasts("请授予文件读写权限以查看图片");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showToasts("请授予文件读写权限以查看图片");
                    }
                });
    }

    /**
     * Enqueues one hidden download into the shared "twowheeler" folder under the job's name and
     * stores the returned id in `taskId`. `receiver` counts completions only by number and does
     * not compare this id.
     */
    private void downloadImg(ParamBean param) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(param.url));
        request.setAllowedOverRoaming(true);//漫游网络是否可以下载
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//通知栏隐藏

        request.setVisibleInDownloadsUi(false);
        request.setDestinationInExternalPublicDir("twowheeler", param.name);//文件的保存地址
        param.taskId = downloadManager.enqueue(request);
    }

    /**
     * Counts results reported through `lsn` from the device list and the image path.
     */
    private AtomicInteger netNum = new AtomicInteger();
    /**
     * Trace: the device list reports and `netNum` becomes 1, nothing happens; the image path
     * reports and it becomes 2, so the dialog is dismissed and the count goes back to 0, ready for
     * a later refresh to count again.
     */
    private ResultListener lsn = success -> {
        if (netNum.incrementAndGet() == 2) {
            GlobalKt.log(tag, "netNum=" + netNum.get());
            netNum.set(0);
            dismissProgressDialog();
        }
    };

    /**
     * Turns download completions into one handler message. For type 3, the first broadcast takes
     * the count to 1 and waits, and the second takes it to 2, resets it and sends message 1. Types
     * 1 and 2 send the message on the first broadcast.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.getAction()) {
                GlobalKt.log(tag, "[ACTION_DOWNLOAD_COMPLETE] downloadNnum=" + downloadNnum.get());
                if (downloadType == 3) {
                    if (downloadNnum.incrementAndGet() >= 2) {
                        downloadNnum.set(0);
                        handlerLoad.sendEmptyMessage(1);
                    }
                } else if (downloadType == 2 || downloadType == 1) {
                    if (downloadNnum.incrementAndGet() >= 1) {
                        downloadNnum.set(0);
                        handlerLoad.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    //EventBus start
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarDetailEvent event) {
        GlobalKt.log(tag, "[onEvent]");
        if (carInfo == null) {
            return;
        }

        String url = "https://service.example/api/v2/UserVehicle/detail/" + carInfo.getId();
        Http.httpGet(url, null, tag + " 获取车辆详情", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }


            @Override
            public void onError(String code, String message, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    GlobalKt.log(tag, "onResponse: CarDetail id=" + id + " response==" + response);
                    JsonObject obj = new JsonParser().parse(response).getAsJsonObject();
                    Gson gson = new Gson();
                    carInfo = gson.fromJson(obj.getAsJsonObject("data"), new TypeToken<CarInfo>() {
                    }.getType());
                    // Writes back the relation type captured at launch, so the rental rules keep
                    // the value this screen started with.
                    carInfo.setCarRelationType(carRelationType);
                    showUi();
                    getCarDeviceList(lsn);
                    getImg();
                } catch (Exception e) {
                    GlobalKt.log(tag, "RefreshCarDetailEvent Exception=" + e.getMessage());
                }
            }
        });
    }
    //EventBus end
}
