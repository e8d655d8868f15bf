/*
 * Shows one vehicle's details: a header with name, model, plate, frame number, battery and
 * driving-license photos, a list of installed devices, and a footer with pickup and return dates
 * for rented vehicles. Startup reads the CarInfo passed in the intent and fills the header in
 * showUi, which also sets carUserId. It then starts three requests (devices, license images,
 * battery) that each report once to the shared lsn listener, whose counter closes the progress
 * dialog on the third report. License images are first shown from their URLs, then downloaded
 * through DownloadManager into a temporary folder; a completion receiver counts finished downloads
 * and hands off to a main-thread handler that swaps in the local files. A sticky
 * RefreshCarDetailEvent reloads the vehicle and repeats the same sequence, while unbinding and
 * setting the default vehicle call the server, post refresh events and close the screen.
 */
package com.solnenix.twowheeler.activity.carmanage;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.CarDetailAdapter;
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
import com.solnenix.twowheeler.databinding.ActivityCarDetailsBinding;
import com.solnenix.twowheeler.databinding.ItemCarDetailFooterBinding;
import com.solnenix.twowheeler.databinding.ItemCarDetailHeaderBinding;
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
import com.google.gson.JsonElement;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CarDetailsActivity";
    private ActivityCarDetailsBinding binding;
    private CarDetailAdapter detailAdapter;
    private ItemCarDetailHeaderBinding heardBind;
    private ItemCarDetailFooterBinding footerBind;
    private String vinNumber;
    private CarInfo carInfo;
    private boolean isCommonCar;    //是否是常用车辆
    /**
     * sUserId is read from preferences and sent when setting the default vehicle. carUserId is
     * copied from carInfo in showUi and keys the device, image, battery and delete requests, so it
     * stays null until showUi has run.
     */
    private String sUserId, carUserId, delOrUpdate = null, carNickName = null;
    /**
     * carRelationType keeps the relation type taken from the intent, so a refresh can write it
     * back onto the reloaded CarInfo. carPosition comes from the intent as well.
     */
    private int carRelationType, carPosition;
    /**
     * Folder under the app's external download directory, ending in a slash, where license images
     * are saved and from which the handler decodes them. It is set in setContentView, before any
     * download can start.
     */
    private String path;
    /**
     * imgUrl1 and imgUrl2 are the remote front and side license images. mSelectPath1 and
     * mSelectPath2 are their local copies and stay unset until a download finishes, so the license
     * taps do nothing until then.
     */
    private String imgUrl1, imgUrl2, mSelectPath1, mSelectPath2;
    /**
     * Set before the downloads are enqueued. The receiver reads it to know how many completions to
     * wait for, and the handler reads it to know which paramList index belongs to which view.
     */
    private int downloadType = 1; //1是图1，2是图2，3是图12
    private DownloadManager downloadManager;
    /**
     * Counts download-complete broadcasts for the current batch and is reset to zero once the
     * expected count is reached.
     */
    private AtomicInteger downloadNnum = new AtomicInteger();
    /**
     * Filled in place by getCarDeviceList and handed to the adapter; its size also decides whether
     * unbinding is allowed in onClick.
     */
    private List<CarBeviceListResponse.DataBean> deviceList = new ArrayList<>();
    /**
     * Holds the file name and URL of each image queued in the current batch, in queue order; the
     * handler reads the names back from it by index.
     */
    private List<ParamBean> paramList = new ArrayList<>();
    /**
     * Runs on the main thread so the image views can be touched after a broadcast. Message 1 means
     * the batch is done, and each downloaded file is decoded by its paramList index. Example: with
     * both images queued, index 0 is img1.png for the front view and index 1 is img2.png for the
     * side view; with only the side image queued, index 0 is img2.png.
     */
    private Handler handlerLoad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    heardBind.tvNoImg.setVisibility(View.INVISIBLE);
                    if (downloadType == 3) {
                        mSelectPath1 = path + paramList.get(0).name;
                        heardBind.ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        heardBind.rlLicense1.setVisibility(View.VISIBLE);

                        mSelectPath2 = path + paramList.get(1).name;
                        heardBind.ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        heardBind.rlLicense2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 2) {
                        mSelectPath2 = path + paramList.get(0).name;
                        heardBind.ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        heardBind.rlLicense2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 1) {
                        mSelectPath1 = path + paramList.get(0).name;
                        heardBind.ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        heardBind.rlLicense1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On the download path this is the image request's report to lsn, because getImg
            // returns without reporting once it starts downloads. A decode error above is only
            // logged, so the report still happens.
            if (Judge.p(lsn)) {
                lsn.onResult(true);
            }
        }
    };
    /**
     * Registered in setContentView and removed in onDestroy. Each completion broadcast increments
     * downloadNnum. When the count reaches the number queued for the current downloadType (two for
     * type 3, one for types 1 and 2), the counter resets and the handler is told to load the
     * files.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                GlobalKt.log(TAG, "[ACTION_DOWNLOAD_COMPLETE] downloadNnum=" + downloadNnum.get());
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
    /**
     * Counts the reports from the three detail requests: devices, images and battery.
     */
    private AtomicInteger netNum = new AtomicInteger();
    /**
     * Shared by all three requests. The third report closes the progress dialog and resets the
     * counter, so a refresh can count to three again. Example: the device list answers (1), the
     * battery onAfter runs (2), then the image handler fires after the downloads (3), and the
     * dialog is dismissed.
     */
    private ResultListener lsn = result -> {
        if (netNum.incrementAndGet() == 3) {
            GlobalKt.log(TAG, "netNum=" + netNum.get());
            netNum.set(0);
            dismissProgressDialog();
        }
    };

    @Override
    protected void setContentView() {
        setView(R.layout.activity_car_details, true, -1);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_car_details);

        // The receiver, the DownloadManager and path must exist before initView, because the image
        // request can enqueue downloads as soon as its response arrives and permission is granted.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/twowheeler/temporaryFile/";
        // Registering delivers any sticky RefreshCarDetailEvent at once, before initData has set
        // carInfo, so onEvent returns early on that first delivery.
        EventBus.getDefault().register(this);

        // initData must run before initView. showUi reads carInfo and sets carUserId, which the
        // three requests at the end of initView then send.
        initData();
        initView();
    }

    /**
     * Sets up the vertical list with the header and footer around the device rows, binds the
     * clicks and fills the header, then starts the three requests that report to lsn.
     */
    private void initView() {
        binding.rvCarDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailAdapter = new CarDetailAdapter(this, R.layout.item_car_detail_device);
        binding.rvCarDetail.setAdapter(detailAdapter);

        // Header and footer are inflated without a parent and bound by hand, so their views are
        // reached through heardBind and footerBind rather than through the activity binding.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_car_detail_header, null);
        heardBind = DataBindingUtil.bind(headerView);
        detailAdapter.setHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.item_car_detail_footer, null);
        footerBind = DataBindingUtil.bind(footerView);
        detailAdapter.setFooterView(footerView);

        detailAdapter.setDatas(deviceList);
        initListener();
        showUi();
        // These three requests can finish in any order; completion is tracked only by the lsn
        // count.
        getCarDeviceList(lsn);
        getImg(lsn);
        getBatteryDetail(lsn);
    }

    /**
     * 显示UI
     */
    private void showUi() {
        // Only a vehicle that is not the default shows the set-as-default button; the unbind
        // button is shown in every case.
        if (isCommonCar) {
            binding.tvSetCommonCar.setVisibility(View.GONE);
        } else {
            binding.tvSetCommonCar.setVisibility(View.VISIBLE);
        }
        binding.tvRemoveBindingNormal.setVisibility(View.VISIBLE);
        // Without carInfo the header keeps its layout defaults. Otherwise carUserId is taken here,
        // before any request reads it.
        if (carInfo != null) {
            carUserId = carInfo.getId();
            carNickName = getCarText(carInfo);
            heardBind.tvMyCarNO.setText(carNickName);
            heardBind.tvMyCarxi.setText(carInfo.getCarBrandName() + " " + carInfo.getCarModelName() + " " + carInfo.getCarSeriesName());
            if (StringUtil.isEmpty(carInfo.getPlateNumber())) {
                heardBind.tvPlateNumber.setText(" 暂无车牌号 ");
            } else {
                String plateNumber = carInfo.getPlateNumber(); //车牌号
                heardBind.tvPlateNumber.setText(plateNumber);
            }
            if (StringUtil.isEmpty(carInfo.getVinNumber())) {
                heardBind.tvChassisNumber.setText(" - ");
            } else {
                vinNumber = carInfo.getVinNumber();
                GlobalKt.log(TAG, "车架号：" + carInfo.getVinNumber());
                heardBind.tvChassisNumber.setText(vinNumber);
            }
            // Relation type 2 hides the owner action bar and rebuilds the rental date rows.
            // Clearing the rows first stops repeated refreshes from stacking duplicates.
            if (carInfo.getCarRelationType() == 2) {
                binding.llNormalCar.setVisibility(View.GONE);
                footerBind.llRentalInfo.setVisibility(View.VISIBLE);
                footerBind.llRentalList.removeAllViews();
                //取车时间和还车时间
                if (!StringUtil.isEmpty(carInfo.getRelationBeginAt())) {
                    View rentalInfoView = LayoutInflater.from(this).inflate(R.layout.layout_car_device_list, null);
                    TextView tv_name = rentalInfoView.findViewById(R.id.tv_name);
                    TextView tv_equipment_number = rentalInfoView.findViewById(R.id.tv_equipment_number);
                    tv_name.setText("取车时间");
                    // Shows only the first ten characters of the stored pickup time.
                    tv_equipment_number.setText(Judge.p(carInfo.getRelationBeginAt()) ? carInfo.getRelationBeginAt().substring(0, 10) : "");
                    footerBind.llRentalList.addView(rentalInfoView);
                }
                if (!StringUtil.isEmpty(carInfo.getRelationEndAt())) {
                    View returnCarInfoView = LayoutInflater.from(this).inflate(R.layout.layout_car_device_list, null);
                    TextView tv_name = returnCarInfoView.findViewById(R.id.tv_name);
                    // The return row is the last row, so its divider line is hidden.
                    returnCarInfoView.findViewById(R.id.v_line).setVisibility(View.GONE);
                    TextView tv_equipment_number = returnCarInfoView.findViewById(R.id.tv_equipment_number);
                    tv_name.setText("还车时间");
                    tv_equipment_number.setText(Judge.p(carInfo.getRelationEndAt()) ? carInfo.getRelationEndAt().substring(0, 10) : "");
                    footerBind.llRentalList.addView(returnCarInfoView);
                }

            } else { //爱车 自有车辆
                footerBind.llRentalInfo.setVisibility(View.GONE);
            }
            // A brand picture that does not start with http gets an http: prefix, so a value
            // beginning with // becomes an absolute URL. An empty value falls back to the default
            // logo.
            if (!StringUtil.isEmpty(carInfo.getCarBrandPicture())) {
                if (carInfo.getCarBrandPicture().startsWith("http")) {
                    ImageLoaderUtils.showImage(heardBind.imgCarIcon, carInfo.getCarBrandPicture(),
                            R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                } else {
                    ImageLoaderUtils.showImage(heardBind.imgCarIcon, "http:" + carInfo.getCarBrandPicture(),
                            R.mipmap.logo_my_car, R.mipmap.logo_my_car);
                }
            } else {
                ImageLoaderUtils.showImage(heardBind.imgCarIcon, "", R.mipmap.logo_my_car,
                        R.mipmap.logo_my_car);
            }
        }
    }

    /**
     * Every click goes to onClick, which branches on the view id.
     */
    private void initListener() {
        heardBind.rlLicense1.setOnClickListener(this);
        heardBind.rlLicense2.setOnClickListener(this);
        heardBind.imageUpdate.setOnClickListener(this);
        binding.tvRemoveBindingNormal.setOnClickListener(this);
        binding.tvSetCommonCar.setOnClickListener(this);
        binding.imgedLeft.setOnClickListener(this);
    }

    /**
     * Clears the list and refreshes the adapter first, so a refresh never shows stale or
     * duplicated devices. It then queries the devices for carUserId, sorted by id in descending
     * order.
     */
    private void getCarDeviceList(ResultListener lsn) {
        deviceList.clear();
        detailAdapter.notifyDataSetChanged();
        JSONObject params = new JSONObject();
        try {
            params.put("carUserId", carUserId);
            params.put("sort[0].field", "id");
            params.put("sort[0].sort", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/queryvehicledevice", params, TAG + " 获取车主车辆设备列表", mActivity, new HttpCallback() {
            @Override
            public void onError(String err, String code, int id) {
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    CarBeviceListResponse carBeviceListResponse = new Gson().fromJson(response, CarBeviceListResponse.class);
                    // Only ret 0 fills the list. Any other code, or a parse failure, leaves the
                    // list empty but still reports to lsn below.
                    if (carBeviceListResponse.getRet() == 0) {
                        List<CarBeviceListResponse.DataBean> dataBeans = carBeviceListResponse.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            deviceList.addAll(dataBeans);
                            heardBind.llCommonCarEquipment.setVisibility(View.VISIBLE);
                            detailAdapter.notifyDataSetChanged();
                        }
                        // Hides the device section when the list ended up empty.
                        refrshDeviceLayout(deviceList);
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
     * 刷新设备列表UI
     *
     * @param carDeviceList
     */
    private void refrshDeviceLayout(List<CarBeviceListResponse.DataBean> carDeviceList) {
        // The section is visible only with at least one device; a null list counts as empty.
        if (carDeviceList != null && carDeviceList.size() > 0) {
            heardBind.llCommonCarEquipment.setVisibility(View.VISIBLE);
        } else {
            heardBind.llCommonCarEquipment.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The intent extras must hold a Serializable CarInfo under carinfo. Its relation type is
        // copied aside for onEvent.
        Bundle extras = getIntent().getExtras();
        sUserId = SharePreferenceUtils.getString(this, "id");
        carInfo = (CarInfo) extras.getSerializable("carinfo");
        carRelationType = carInfo.getCarRelationType(); //车辆关系 1-自有 2-租赁
        isCommonCar = extras.getBoolean("isCommonCar");

        // del and position are optional extras, and position defaults to 0.
        delOrUpdate = extras.getString("del");
        carPosition = extras.getInt("position", 0);
    }

    /**
     * 车辆列表内容
     *
     * @param carItem
     * @return
     */
    private String getCarText(CarInfo carItem) {
        //车辆车标名称处理：自有车辆展示车辆名称没有则显示暂无名称，关联车辆显示关联车辆信息(end6位车架号)
        return Judge.n(carItem) ? "" :
                (carItem.getCarRelationType() == 2 ? "爱车" + StringUtil.getAfter(carItem.getVinNumber(), 6) :
                        (TextUtils.isEmpty(carItem.getRemark()) ? "暂无名称" : carItem.getRemark()));
    }

    /**
     * 设置默认车辆
     */
    private void setAsCommonCar() {
        // Sends the vehicle id and the user id as a PUT. On ret 0 it flags both car lists for
        // reload, swaps the buttons, posts LoginSuccessEvent and closes the screen; on any other
        // ret it shows the server message.
        Http.httpPut("https://app-gw.example/api/v1/UserVehicle/setoften", setoften(carInfo.getId(), sUserId), TAG + " 设置为常用车辆", mActivity, new HttpCallback() {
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
                // The response can arrive after the screen is gone, so in that case no UI work is
                // done.
                if (isDestroyed()) return;
                GlobalKt.log(TAG, "777777777 response--->" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ret = jsonObject.optString("ret");
                    String message = jsonObject.optString("message");
                    if ("0".equals(ret)) {
                        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                        showToast("设置成功");
                        binding.tvRemoveBindingNormal.setVisibility(View.VISIBLE);
                        binding.tvSetCommonCar.setVisibility(View.GONE);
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
     * Builds the body for setAsCommonCar. A put failure is only logged, and that key is then
     * missing from the body.
     */
    private JSONObject setoften(String id, String sUserId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 查询当前车辆是否有车端绑定电池
     *
     * @param lsn
     */
    private void getBatteryDetail(ResultListener lsn) {
        // Asks the server which battery is bound to carUserId.
        JSONObject params = new JSONObject();
        try {
            params.put("id", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/VehicleSecondary/QueryVehicleSecondaryDetail", params, TAG + " 查询绑定电池规格", mActivity, new HttpCallback() {
            // Reports to lsn from onAfter rather than from onResponse or onError, so the battery
            // request is counted however it ends.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A response with a batteryId shows its batteryName, or a blank when the name
                    // is absent. A missing response or a missing batteryId shows the not-selected
                    // text.
                    if (Judge.p(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (Judge.p(jsonObject.optString("batteryId"))) {
                            heardBind.tvBattery.setText(Judge.p(jsonObject.optString("batteryName")) ? jsonObject.optString("batteryName") : "");
                        } else {
                            heardBind.tvBattery.setText("暂未选择");
                        }
                    } else {
                        heardBind.tvBattery.setText("暂未选择");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询图片
     */
    private void getImg(ResultListener lsn) {
        // Requests the stored JSON of type 2 for carUserId. Its jsonData field is itself a JSON
        // string that holds the two license URLs.
        JSONObject params = new JSONObject();
        try {
            params.put("jsonType", 2);
            params.put("bussinessId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/UserVehicle/queryBusinessJsonData", params, TAG + " 查询行驶证图片", mActivity, new HttpCallback() {
            @Override
            public void onError(String err, String code, int id) {
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String jsonData = jObj.optString("jsonData");
                    if (Judge.p(jsonData)) {
                        // jsonData is parsed a second time because it arrives as a string, not as
                        // a nested object.
                        JSONObject jObj2 = new JSONObject(jsonData);
                        imgUrl1 = Judge.p(jObj2.optString("DrivingLiceseHome")) ? jObj2.optString("DrivingLiceseHome") : "";
                        imgUrl2 = Judge.p(jObj2.optString("DrivingLiceseSide")) ? jObj2.optString("DrivingLiceseSide") : "";
                        //判断图片列表是否有图
                        if (Judge.p(imgUrl1) || Judge.p(imgUrl2)) {
                            // With at least one URL, the remote images are shown now and the local
                            // download starts. The return skips the lsn report here, because the
                            // handler or a permission denial makes it later.
                            showImgUrl();
                            requestPermis();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached when jsonData is empty, cannot be parsed or holds no URL. Both license
                // slots are hidden and the no-image text appears, worded differently for rental
                // vehicles.
                heardBind.rlLicense1.setVisibility(View.GONE);
                heardBind.rlLicense2.setVisibility(View.GONE);
                heardBind.tvNoImg.setVisibility(View.VISIBLE);
                if (carInfo.getCarRelationType() == 2) {
                    heardBind.tvNoImg.setText("门店暂未上传");
                } else {
                    heardBind.tvNoImg.setText("暂未上传");
                }
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });

    }

    /**
     * Shows each license slot whose URL is present and hides the others, loading the remote images
     * through Glide while the downloads run.
     */
    private void showImgUrl() {
        if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
            heardBind.rlLicense1.setVisibility(View.VISIBLE);
            heardBind.rlLicense2.setVisibility(View.VISIBLE);
            GlideUtils.showImage(mActivity, imgUrl1, heardBind.ivLicense1);
            GlideUtils.showImage(mActivity, imgUrl2, heardBind.ivLicense2);
        } else if (Judge.p(imgUrl2)) {
            heardBind.rlLicense1.setVisibility(View.GONE);
            heardBind.rlLicense2.setVisibility(View.VISIBLE);
            GlideUtils.showImage(mActivity, imgUrl2, heardBind.ivLicense2);
        } else if (Judge.p(imgUrl1)) {
            heardBind.rlLicense1.setVisibility(View.VISIBLE);
            heardBind.rlLicense2.setVisibility(View.GONE);
            GlideUtils.showImage(mActivity, imgUrl1, heardBind.ivLicense1);
        } else {
            heardBind.rlLicense1.setVisibility(View.GONE);
            heardBind.rlLicense2.setVisibility(View.GONE);
        }
    }

    /**
     * The downloads need MANAGE_EXTERNAL_STORAGE, and only a full grant starts them.
     */
    private void requestPermis() {
        XXPermissions.with(getActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // paramList is rebuilt each time so its indexes line up with the
                            // handler. downloadType is set before enqueueing so the receiver waits
                            // for the right number of completions.
                            paramList.clear();
                            if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
                                downloadType = 3;
                                File file1 = new File(path + "img1.png");
                                // Any earlier copy is deleted first, so the handler does not
                                // decode a file left over from an earlier run.
                                if (file1.exists()) file1.delete();
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                                File file2 = new File(path + "img2.png");
                                if (file2.exists()) file2.delete();
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(1));
                            } else if (Judge.p(imgUrl2)) {
                                downloadType = 2;
                                File file2 = new File(path + "img2.png");
                                if (file2.exists()) file2.delete();
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(0));
                            } else if (Judge.p(imgUrl1)) {
                                downloadType = 1;
                                File file1 = new File(path + "img1.png");
                                if (file1.exists()) file1.delete();
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                            }
                        } else {
                            // A partial grant only shows the permission hint.
                            ToastUtils.showToasts("请授予文件读写权限以查看图片");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial shows the hint and makes the image request's report to lsn,
                        // because no download will follow.
                        ToastUtils.showToasts("请授予文件读写权限以查看图片");
                        if (Judge.p(lsn)) {
                            lsn.onResult(true);
                        }
                    }
                });
    }

    /**
     * Queues one image with DownloadManager, with roaming allowed and hidden from notifications
     * and the downloads list, and stores the returned id in param.taskId.
     */
    private void downloadImg(ParamBean param) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(param.url));
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
        //设置存储路径
        File rootDir = new File(Environment.DIRECTORY_DOWNLOADS);
        if (rootDir.exists()) rootDir.mkdirs();
        String cachePath = rootDir.getPath() + "/twowheeler/temporaryFile";
        File cacheFile = new File(cachePath);
        if ((!cacheFile.exists()) || (!cacheFile.isDirectory())) {
            cacheFile.mkdirs();
        }
        request.setMimeType("application/vnd.android.package-archive");
        // The destination is the external files directory for the
        // Download/twowheeler/temporaryFile subfolder plus the file name. That is the same folder
        // held in path, so the handler finds the file at path plus the name.
        request.setDestinationInExternalFilesDir(this, cacheFile.getPath(), File.separator + param.name);
        param.taskId = downloadManager.enqueue(request);
    }

    /**
     * 解除车辆绑定
     */
    private void removeBinding() {
        // Deletes the vehicle by carUserId, with the progress dialog shown while the request runs.
        Http.httpDelete("https://app-gw.example/api/v1/UserVehicle/delete/" + carUserId, null, TAG + " 刪除车辆", mActivity,
                new HttpCallback() {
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
                        if (isDestroyed()) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String ret = jsonObject.optString("ret");
                            // On ret 0 it flags both car lists for reload, posts the two refresh
                            // events, closes the screen and then posts DelCarEvent. Any other ret
                            // changes nothing on screen.
                            if ("0".equals(ret)) {
                                if (carPosition != 0) {
                                    if ("del".equals(delOrUpdate)) {
                                    } else if ("update".equals(delOrUpdate)) {
                                    }
                                }
                                showToast("车辆信息已删除");
                                SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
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

    @Override
    public void onClick(View v) {
        // Rental vehicles (relation type 2) cannot be edited, unbound or made the default; each
        // such attempt only shows a toast.
        switch (v.getId()) {
            case R.id.imgedLeft:
                finish();
                break;
            // Editing opens NewEditCarActivity with the position, carUserId and the current
            // CarInfo.
            case R.id.imageUpdate:
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不可编辑");
                } else {
                    Intent intent = new Intent(this, NewEditCarActivity.class);
                    intent.putExtra("position", carPosition);
                    intent.putExtra("carUserId", carUserId);
                    intent.putExtra("carItem", carInfo);
                    startActivity(intent);
                }
                break;
            case R.id.tv_remove_binding_normal: //解绑车辆
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不能解除绑定");
                } else {
                    // A vehicle that still has devices must have them removed before it can be
                    // unbound. Otherwise a confirm dialog calls removeBinding.
                    if (deviceList.size() > 0) {
                        ToastUtils.showToasts("本车已安装智能设备，请先在编辑车辆中删除设备");
                    } else {
                        new InfoDialog(mActivity).show("确定要解绑该车辆吗？", "解绑后将清除当前车辆的全部信息，\n车联网功能无法使用且无法恢复。", "取消",
                                "确定", () -> {
                                    removeBinding();
                                    return null;
                                }, null);
                    }
                }
                break;

            case R.id.tv_set_common_car:
                // 判断是否是租赁车辆，租赁车辆不能编辑
                if (carInfo != null && carInfo.getCarRelationType() == 2) {
                    ToastUtils.showToasts("租赁车辆不可编辑");
                } else {
                    setAsCommonCar();
                }
                break;
            // License taps open the enlarged view only after the handler has set the local path
            // for that image.
            case R.id.rlLicense1:
                if (Judge.p(mSelectPath1))
                    showDetail(mSelectPath1);
                break;
            case R.id.rlLicense2:
                if (Judge.p(mSelectPath2))
                    showDetail(mSelectPath2);
                break;
        }
    }

    /**
     * Opens the local image file in a full-size dialog.
     */
    private void showDetail(String imgPath) {
        ImageLargeDialog imageLargeDialog = new ImageLargeDialog(mActivity);
        imageLargeDialog.show(imgPath);
    }

    /**
     * Sticky subscription on the main thread. It reloads the vehicle detail by id and redraws the
     * whole screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshCarDetailEvent event) {
        GlobalKt.log(TAG, "[onEvent]");
        if (carInfo == null) return;
        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/detail/" + carInfo.getId(), null, TAG + " 获取车辆详情", mActivity, new HttpCallback() {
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
            public void onError(String err, String code, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    GlobalKt.log(TAG, "onResponse: CarDetail id=" + id + " response==" + response);
                    JsonElement json = new JsonParser().parse(response);
                    JsonObject obj = json.getAsJsonObject();
                    Gson gson = new Gson();
                    // The data object replaces carInfo. The relation type from the intent is
                    // written back before showUi, so rental handling stays as it was on entry.
                    carInfo = gson.fromJson(obj.getAsJsonObject("data"), new TypeToken<CarInfo>() {
                    }.getType());
                    carInfo.setCarRelationType(carRelationType);
                    showUi();
                    // Running the three requests again reuses lsn, so the dialog shown in onBefore
                    // also closes after the third report.
                    getCarDeviceList(lsn);
                    getImg(lsn);
                    getBatteryDetail(lsn);
                } catch (Exception e) {
                    GlobalKt.log(TAG, "RefreshCarDetailEvent Exception=" + e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        try {
            File file1 = new File(path + "img1.png");
            if (file1.exists()) file1.delete();
            File file2 = new File(path + "img2.png");
            if (file2.exists()) file2.delete();
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
