/*
 * Edits an existing two-wheeler record: the car model, plate, frame number, name, licence photos,
 * battery spec and attached devices. On start, three requests load the licence photos, the car's
 * devices and its battery, and each reports to a shared counter that closes the progress dialog
 * after the third callback. Saving runs a chain of requests, each started from the previous one's
 * response: it checks stores and new devices, updates the car, then writes photos if changed, the
 * battery, and any new devices, before posting refresh events and finishing. Photos come from a
 * camera screen and are uploaded as a multipart form carrying a policy and signature from a
 * credentials request. Existing photos are fetched through DownloadManager and shown once a
 * completion broadcast arrives.
 */
package com.solnenix.twowheeler.activity.carmanage;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CarModelActivity;
import com.solnenix.twowheeler.adapter.AddcarAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.bean.CarBeviceListResponse;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.OpenRental;
import com.solnenix.twowheeler.bean.ParamBean;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.RefreshCarListEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.bean.carmanage.BatteryInfoBean;
import com.solnenix.twowheeler.bean.carmanage.DeviceInfoBean;
import com.solnenix.twowheeler.bean.carmanage.DeviceSimBean;
import com.solnenix.twowheeler.bean.carmanage.ProCityInfo;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.databinding.ActivityAddcarNewBinding;
import com.solnenix.twowheeler.databinding.ItemAddCarFooterBinding;
import com.solnenix.twowheeler.databinding.ItemAddCarHeaderBinding;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultListener;
import com.solnenix.twowheeler.utils.A2bigA;
import com.solnenix.twowheeler.utils.DataUtil;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.FileUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.view.BatteryPopWindow;
import com.solnenix.twowheeler.widget.AddDeviceDialog;
import com.solnenix.twowheeler.widget.ImageLargeDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.hwscan.HwScanActivity;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the top-bar, header and footer views wired in initListener;
 * onClick dispatches by view id.
 */
public class NewEditCarActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "NewEditCarActivity";
    private ActivityAddcarNewBinding binding;
    private ItemAddCarHeaderBinding heardBind;
    /**
     * Request code for the car model picker; onActivityResult reads the brand, series and model
     * extras under it.
     */
    private final int REQUSET = 1;
    /**
     * Request codes for the front and side licence photos. They also name the camera output file,
     * so photo 1 is written to 201.jpg and photo 2 to 202.jpg in FileUtil's save directory.
     */
    private final int typeLicense1 = 201;
    private final int typeLicense2 = 202;
    /**
     * Reused for each launch of the model picker and carries no extras.
     */
    Intent intent = new Intent();
    /**
     * Shared by the device-delete confirmation and the permission prompts in startScan. Each
     * caller returns early while it is showing, so only one of these prompts is up at a time.
     */
    private InfoDialog permissionTipDialog;
    /**
     * strPlateNumber starts as the plate shown on load and is compared against the field in
     * getLeftBack; cutVinNumber holds the frame number shown on load for the same comparison.
     */
    private String strPlateNumber, cutVinNumber = "";
    /**
     * sUserId is the owner id from preferences. carUserId is the car record id from the intent,
     * and after a save it is replaced by the id the update returns.
     */
    private String sUserId, id, carUserId;
    /**
     * carNickname is the name shown on load, used by the back check; carNickName, which differs
     * only in case, holds the trimmed name read in gotoCheckSave and sent in the device payload.
     * The one, series and third pairs hold brand, series and model as given by the car or by the
     * model picker.
     */
    private String carNickname, plateNumber,
            brand, carframe, oneId, seriesId, thirdId, engineNumber, remark,
            oneName, seriesName, thirdName, carModel, carImgIcon, carNickName;
    private int carPosition;
    /**
     * Cached car list, read only by checkNameUnique to reject a name another car already uses.
     */
    private List<CarInfo> mCarInfoList = new ArrayList<>();
    /**
     * Set once a saved device is deleted on the server, so leaving the screen still posts the
     * refresh flags and events.
     */
    private boolean hasDel;
    private CarInfo carItem;
    /**
     * Set when a licence photo is uploaded or removed; it routes saveCar through saveImg and
     * counts as an unsaved change in getLeftBack.
     */
    private boolean imgChange;
    /**
     * batteryList is the spec list from the last getBatteryInfo call and backs the battery popup;
     * curBattery is the spec that saveBattery writes, set by the detail load or by a popup pick.
     */
    private List<BatteryInfoBean.DataBean> batteryList;
    private BatteryInfoBean.DataBean curBattery;
    private AddDeviceDialog addDeviceDialog;
    /**
     * Every device shown in the list, both those loaded from the server and those added in
     * checkDeviceNum. The adapter is given this same list, so changes show after
     * notifyDataSetChanged.
     */
    private List<CarBeviceListResponse.DataBean> deviceList = new ArrayList<>();
    /**
     * Rebuilt by gotoCheckSave from the deviceList entries whose id passes Judge.n; these are the
     * devices that checkStores, checkDevices and saveDevices send.
     */
    private List<CarBeviceListResponse.DataBean> newDeviceList = new ArrayList<>();

    /**
     * Binds the layout and registers with EventBus before setup, so onEvent can receive store
     * picks; onDestroy unregisters. It then starts the three loads that all report to lsn.
     */
    @Override
    protected void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addcar_new);
        setStatusBarPadding(binding);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();

        // The download folder is set before the loads start, and is only read in their callbacks
        // and in onDestroy. It ends with a slash so that file names can be appended directly.
        path = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).getPath() + "/twowheeler/temporaryFile/";
        getImg(lsn);
        getCarDeviceList(lsn);
        getBatteryDetail(lsn);
    }

    /**
     * 重写此方法以接收后续启动
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Handles a relaunch carrying a new intent by running the same setup again with it.
        super.onNewIntent(intent);
        GlobalKt.log(TAG, "onNewIntent");
        setIntent(intent);
        // initData registers the receiver again, so it is unregistered first to keep a single
        // registration.
        unregisterReceiver(receiver);
        // getCarDeviceList appends to deviceList, so the list is cleared before reloading or
        // devices would appear twice.
        deviceList.clear();
        initView();
        initData();
        initListener();

        getImg(lsn);
        getCarDeviceList(lsn);
        getBatteryDetail(lsn);
    }

    private AddcarAdapter editcarAdapter;
    private ItemAddCarFooterBinding footerBind;

    /**
     * Builds a fresh adapter with its header and footer, so running it again from onNewIntent
     * replaces the previous list wiring.
     */
    private void initView() {
        binding.tvTopEdit.setText("编辑车辆");

        binding.rvAddCar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        editcarAdapter = new AddcarAdapter(this, R.layout.item_add_car_device);
        binding.rvAddCar.setAdapter(editcarAdapter);
        // Header and footer are inflated without a parent and attached to the adapter; heardBind
        // and footerBind remain the handles for every field and button used later.
        View heardView = LayoutInflater.from(this).inflate(R.layout.item_add_car_header, null);
        heardBind = DataBindingUtil.bind(heardView);
        editcarAdapter.setHeaderView(heardView);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_add_car_footer, null);
        footerBind = DataBindingUtil.bind(footerView);
        editcarAdapter.setFooterView(footerView);

        footerBind.tvAddDeviceEmpty.setText("添加设备");
        editcarAdapter.setDatas(deviceList);

        heardBind.tvRentalHint.setVisibility(View.GONE);
        // The model, plate and frame number fields are editable on this screen.
        heardBind.edAddCarModel.setEnabled(true);
        heardBind.edAddCarNo.setEnabled(true);
        heardBind.edAddCarJiaHao.setEnabled(true);
    }

    /**
     * Fills the header from the carItem extra and records the starting values that getLeftBack
     * compares against.
     */
    private void initData() {
        List<CarInfo> cacheCarList = KotlinMethodKt.getCacheCarList();//从缓存拿数据
        if (Judge.p(cacheCarList)) {
            mCarInfoList.addAll(cacheCarList);
        }

        // Registered here and unregistered in onDestroy, and in onNewIntent before this runs
        // again; the receiver has to be live before requestPermis queues downloads.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        sUserId = SharePreferenceUtils.getString(this, "id");// 接口需要的参数
        GlobalKt.log(TAG, "车主id:" + sUserId);
        Intent intent = getIntent();
        // position defaults to 0 when absent and is only logged.
        carPosition = intent.getIntExtra("position", 0);
        carUserId = intent.getStringExtra("carUserId");
        GlobalKt.log(TAG, "carUserId:" + carUserId + "----carPosition:" + carPosition);
        // A missing carItem extra is replaced by an empty CarInfo, so the reads below still have
        // an object to run on.
        carItem = (CarInfo) getIntent().getSerializableExtra("carItem");
        if (carItem == null) {
            carItem = new CarInfo();
        }

        GlobalKt.log(TAG, "carItem:" + carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName() + "车架号：" + carItem.getVinNumber() + "备注：" + carItem.getRemark());
        // carModel joins brand, series and model with spaces and skips nulls: brand A, series null
        // and model C give "A C". It stays as the baseline for the back check.
        carModel = "";
        if (carItem.getCarBrandName() != null) {
            carModel = carItem.getCarBrandName();
        }
        if (carItem.getCarSeriesName() != null) {
            carModel = carModel + " " + carItem.getCarSeriesName();
        }
        if (carItem.getCarModelName() != null) {
            carModel = carModel + " " + carItem.getCarModelName();
        }
        heardBind.edAddCarModel.setText(carModel);
        // Plate and remark fall back to empty strings, so the text comparisons in getLeftBack
        // never meet null.
        plateNumber = carItem.getPlateNumber() != null ? carItem.getPlateNumber() : "";//正常车牌号
        carNickname = carItem.getRemark() != null ? carItem.getRemark() : "";//获取昵称
        if (!TextUtils.isEmpty(carNickname)) {
            heardBind.etCarName.setText(carNickname);
        } else {
            carNickname = "";
        }
        GlobalKt.log(TAG, "carItem:plateNumber=" + plateNumber);
        if (!TextUtils.isEmpty(plateNumber)) {          //顶部显示的车牌号
            strPlateNumber = plateNumber;
            heardBind.edAddCarNo.setText(strPlateNumber);
        } else {
            // For relation type 2 with no plate, placeholder text goes into the field while both
            // plate variables stay empty.
            if (carItem.getCarRelationType() == 2) {
                heardBind.edAddCarNo.setText("暂无车牌号");
            }
            strPlateNumber = "";
            plateNumber = "";
        }

        cutVinNumber = carItem.getVinNumber() != null ? carItem.getVinNumber() : "";
        heardBind.edAddCarJiaHao.setText(cutVinNumber);

        engineNumber = carItem.getEngineNumber();
        if (StringUtil.isEmpty(engineNumber)) {
            engineNumber = "";
        }

        remark = carItem.getRemark() != null ? carItem.getRemark() : "";
        // Brand, series and model ids and names start from the car and are overwritten by the
        // model picker; saveCar and setDeviceParams send whatever they hold at save time.
        oneId = carItem.getCarBrandId();
        oneName = carItem.getCarBrandName();
        carImgIcon = carItem.getCarBrandPicture();

        seriesId = carItem.getCarSeriesId();
        seriesName = carItem.getCarSeriesName();
        thirdId = carItem.getCarModelId();
        thirdName = carItem.getCarModelName();
        carframe = carItem.getVinNumber();

        // Sets the save button state for the loaded values, because the TextWatchers are only
        // attached later in initListener.
        refreshBtnEnable();
    }

    /**
     * Wires the views to onClick and the adapter's row callback. A row callback of type 1 deletes
     * that device; any other type opens the store picker for that row.
     */
    private void initListener() {
        binding.imgLeftAddCar.setOnClickListener(this);
        heardBind.llCarModel.setOnClickListener(this);
        heardBind.ivFrameNum.setOnClickListener(this);

        heardBind.ivLicense1.setOnClickListener(this);
        heardBind.ivLicense2.setOnClickListener(this);
        heardBind.rlReload1.setOnClickListener(this);
        heardBind.rlReload2.setOnClickListener(this);
        heardBind.ivLicenseDel1.setOnClickListener(this);
        heardBind.ivLicenseDel2.setOnClickListener(this);

        heardBind.tvBattery.setOnClickListener(this);

        footerBind.llAddMoreDevice.setOnClickListener(this);
        footerBind.relSave.setOnClickListener(this);

        addEditTextListener();
        editcarAdapter.setOnItemClickListener(new AddcarAdapter.OnItemClickListener() {
            @Override
            public void onClick(int type, int position) {
                if (type == 1) {
                    toDelDevice(position);
                } else {
                    //选择
                    GlobalKt.log(TAG, "下标===" + position);
                    // Remembered so that onEvent writes the picked store onto this row.
                    checkDevicePosition = position;
                    GlobalKt.log(TAG, "下标==" + checkDevicePosition);
                    Intent intent = new Intent(NewEditCarActivity.this, DeviceStorePickerActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * An entry whose id passes Judge.n is only removed from the list. Any other entry needs a
     * confirmation and is then deleted on the server by delDevice.
     */
    private void toDelDevice(int position) {
        CarBeviceListResponse.DataBean dataBean = deviceList.get(position);
        if (Judge.n(dataBean.getId())) {
            //未保存还未添加的设备
            try {
                deviceList.remove(position);
                editcarAdapter.notifyDataSetChanged();
                refreshDeviceEmpty();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Created on first use and shared with startScan; a prompt that is already open blocks
            // a second one.
            if (permissionTipDialog == null) {
                permissionTipDialog = new InfoDialog(mActivity);
            }
            if (permissionTipDialog.isShowing()) {
                return;
            }
            permissionTipDialog.show("确定要删除设备吗？", "设备删除后，您将无法继续使用车联网功能。但您可通过设备管理功能，重新添加本设备。", "取消", "确定", () -> {
                delDevice(position, dataBean);
                return null;
            }, null);
        }

    }

    private void refreshDeviceEmpty() {
        if (deviceList.size() > 0) {
            footerBind.tvAddDeviceEmpty.setText("添加更多设备");
        } else {
            footerBind.tvAddDeviceEmpty.setText("添加设备");
        }
    }

    /**
     * Deletes the device by id on the server. Only when checkRet passes does it mark hasDel and
     * remove the row locally; for a failed ret, checkRet shows the message. onAfter closes the
     * dialog for every outcome.
     */
    private void delDevice(int position, CarBeviceListResponse.DataBean dataBean) {
        showProgressDialog();
        Http.httpDelete("https://app-gw.example/api/v1/device/delete/" + dataBean.getId(), null, TAG + " 删除设备", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                // The response can arrive after the screen has been destroyed, and views are not
                // touched in that case.
                if (isDestroyed()) {
                    return;
                }
                GlobalKt.log(TAG, "删除设备" + s);
                try {
                    if (!checkRet(s)) {
                        return;
                    }
                    hasDel = true;
                    // position is the index captured when the confirmation opened, so the list
                    // must not change while the dialog is up.
                    deviceList.remove(position);
                    editcarAdapter.notifyDataSetChanged();
                    refreshDeviceEmpty();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                GlobalKt.log(TAG, "刪除设备失败=" + call);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the car's devices, newest id first, and appends them to deviceList when ret is 0 and
     * the data is non-empty. Parse errors are swallowed. onAfter always reports to lsn, so the
     * start-up counter still reaches three.
     */
    private void getCarDeviceList(ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("carUserId", carUserId);
            // The sort order is sent as flattened query keys, sort[0].field and sort[0].sort.
            queryParam.put("sort[0].field", "id");
            queryParam.put("sort[0].sort", "desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/queryvehicledevice", queryParam, TAG + " 获取车主车辆设备列表", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                try {
                    CarBeviceListResponse carBeviceListResponse = new Gson().fromJson(s, CarBeviceListResponse.class);
                    if (carBeviceListResponse.getRet() == 0) {
                        List<CarBeviceListResponse.DataBean> deviceData = carBeviceListResponse.getData();
                        if (deviceData != null && deviceData.size() > 0) {
                            deviceList.addAll(deviceData);
                            editcarAdapter.notifyDataSetChanged();
                            refreshDeviceEmpty();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });
    }

    /**
     * Reads the battery bound to the car. For any response that parses as JSON, curBattery becomes
     * a new bean whose name and id come from optString, which gives an empty string for a missing
     * key. From then on saveBattery will send an update.
     */
    private void getBatteryDetail(ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("id", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v1/VehicleSecondary/QueryVehicleSecondaryDetail", queryParam, TAG + " 查询绑定电池规格", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject object = new JSONObject(s);
                    curBattery = null;
                    curBattery = new BatteryInfoBean.DataBean();
                    curBattery.setBatteryName(object.optString("batteryName"));
                    curBattery.setId(object.optString("batteryId"));
                    heardBind.tvBattery.setText(Judge.p(object.optString("batteryName")) ? object.optString("batteryName") : "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });
    }

    /**
     * Loads the licence photo URLs. They are stored as a JSON string inside the jsonData field, so
     * the body is parsed twice. If either URL is present, requestPermis downloads the photos.
     */
    private void getImg(ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("jsonType", 2);
            queryParam.put("bussinessId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v1/UserVehicle/queryBusinessJsonData", queryParam, TAG + " 查询行驶证图片", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                try {
                    JSONObject jo = new JSONObject(s);
                    String jsonData = jo.optString("jsonData");
                    if (Judge.p(jsonData)) {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        // A missing key becomes the empty string, so later checks on imgUrl1 and
                        // imgUrl2 see that slot as having no photo.
                        imgUrl1 = Judge.p(jsonObject.optString("DrivingLiceseHome")) ? jsonObject.optString("DrivingLiceseHome") : "";
                        imgUrl2 = Judge.p(jsonObject.optString("DrivingLiceseSide")) ? jsonObject.optString("DrivingLiceseSide") : "";
                        if (Judge.p(imgUrl1) || Judge.p(imgUrl2)) {
                            requestPermis();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (Judge.p(lsn)) {
                    lsn.onResult(true);
                }
            }
        });
    }


    /**
     * Writes the car fields. On ret "0" it takes the id from the returned car and goes on to
     * saveImg when photos changed, or to saveBattery otherwise. It returns before the dismiss so
     * that the dialog stays up for the next step. Any other ret shows the server message, with the
     * remark-length message reworded to mention the car name. The dialog closes only on those
     * paths and on error.
     */
    private void saveCar(boolean hasDevice) {
        // setCarParams reads the frame number and name straight from the header fields and the id
        // from carUserId.
        Http.httpPut("https://app-gw.example/api/v1/UserVehicle/update", setCarParams(oneId, oneName, carImgIcon, seriesId, seriesName, thirdId,
                thirdName, plateNumber, carframe, null, sUserId, carNickName), TAG + " 编辑车辆", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int id) {
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(String jsonStr, int id) {
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String ret = jsonObject.optString("ret");
                            // ret is read with optString, so a numeric 0 in the JSON also matches
                            // "0".
                            if (ret.equals("0")) {
                                CarInfo mCar = gson.fromJson(jsonObject.getString("data"), new TypeToken<CarInfo>() {
                                }.getType());
                                // Every later step sends this id, so it has to be stored before
                                // saveImg or saveBattery runs.
                                carUserId = mCar.getId();
                                if (imgChange) {
                                    saveImg(hasDevice);
                                } else {
                                    saveBattery(hasDevice);
                                }
                                return;
                            } else {
                                if (Judge.p(jsonObject.getString("message")) && jsonObject.getString("message").contains("请输入10字以内备注")) {
                                    ToastUtils.showToasts("请输入10字以内车辆名称");
                                } else {
                                    ToastUtils.showToasts(jsonObject.getString("message"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(String call, String errorMsg, int id) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Writes the chosen battery id when curBattery is set. From onResponse it then continues to
     * saveDevices or editSuccess, whatever the body says. With no battery it continues at once.
     */
    private void saveBattery(boolean hasDevice) {
        if (curBattery != null) {
            JSONObject queryParam = new JSONObject();
            try {
                queryParam.put("batteryId", curBattery.getId());
                queryParam.put("id", carUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Http.httpPut("https://app-gw.example/api/v1/VehicleSecondary/UpdateVehicleBatteryId", queryParam, TAG + " 保存车辆电池规格", mActivity, new HttpCallback() {
                @Override
                public void onResponse(String s, int id) {
                    if (hasDevice) {
                        saveDevices();
                    } else {
                        editSuccess();
                    }
                }

                @Override
                public void onAfter(int id) {
                    // Closes the dialog after the battery write; saveDevices reopens it in its
                    // own onBefore.
                    dismissProgressDialog();
                }
            });
        } else {
            if (hasDevice) {
                saveDevices();
            } else {
                editSuccess();
            }
        }

    }

    /**
     * Builds the car update body. carBrandPicture is empty for null, unchanged for a value
     * starting with http, and prefixed with "http:" otherwise, so a scheme-relative value gains a
     * scheme. vinNumber and remark are the trimmed header texts and id is carUserId.
     */
    private JSONObject setCarParams(String oneId, String oneName, String carfirstIcon, String seriesId, String
            seriesName, String thirdId, String thirdName, String carPlateNo, String carnumber, String filePath,
                                    String sUserId2, String remark) {
        JSONObject jsparams = new JSONObject();
        try {
            jsparams.put("carBrandId", oneId);
            jsparams.put("carBrandName", oneName);
            if (carfirstIcon == null) {
                jsparams.put("carBrandPicture", "");
            } else if (carfirstIcon != null && carfirstIcon.startsWith("http")) {
                jsparams.put("carBrandPicture", carfirstIcon);
            } else {
                jsparams.put("carBrandPicture", "http:" + carfirstIcon);
            }
            jsparams.put("carSeriesId", seriesId);
            jsparams.put("carSeriesName", seriesName);
            jsparams.put("carModelId", thirdId);
            jsparams.put("carModelName", thirdName);
            jsparams.put("plateNumber", carPlateNo);
            jsparams.put("vinNumber", heardBind.edAddCarJiaHao.getText().toString().trim());
            jsparams.put("remark", heardBind.etCarName.getText().toString().trim());
            jsparams.put("sUserId", sUserId2);
            jsparams.put("id", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsparams;
    }

    //    备注唯一校验
    private boolean checkNameUnique() {
        // Returns true at once when Judge.n holds for the cached list. Otherwise, for a name that
        // passes Judge.p, it returns false if any other car (id not equal to carUserId) has
        // exactly that remark; name "A" clashes with another car's remark "A", while this car's
        // own remark never counts. A name that fails Judge.p gives false, but the save button is
        // only enabled with a non-empty name.
        if (Judge.n(mCarInfoList)) {
            return true;
        }
        if (Judge.p(heardBind.etCarName.getText().toString())) {
            for (int i = 0; i < mCarInfoList.size(); i++) {
                if (!carUserId.equals(mCarInfoList.get(i).getId()) && heardBind.etCarName.getText().toString().equals(mCarInfoList.get(i).getRemark())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Starts the save chain. With no unsaved devices it goes straight to saveCar(false). With
     * unsaved devices the order is: province/city lookup if missing, store check, device
     * validation, car update, licence images if changed, battery, device creation, then
     * editSuccess. Each step starts the next only from its onResponse, so a failure stops the
     * chain before the later writes.
     */
    private void gotoCheckSave() {
        // Copies the model text, frame number and plate into the fields that the save steps send.
        brand = heardBind.edAddCarModel.getText().toString();
        carframe = heardBind.edAddCarJiaHao.getText().toString().trim();
        strPlateNumber = heardBind.edAddCarNo.getText().toString().trim();
        // An empty plate field clears plateNumber.
        if (!TextUtils.isEmpty(strPlateNumber)) {
            plateNumber = strPlateNumber;
        } else {
            plateNumber = "";
        }

        GlobalKt.log(TAG, "-------品牌" + brand);
        GlobalKt.log(TAG, "-------车架 号" + carframe + "=" + TextUtils.isEmpty(carframe));
        GlobalKt.log(TAG, "-------车牌号" + plateNumber);

        // Checks run in order, and the first failure shows a toast and stops: name characters,
        // name uniqueness, model chosen, plate format (only when a plate is given), frame number
        // present, then frame number format.
        if (!DataUtil.Companion.isWhetherTheComplianceForCarName(heardBind.etCarName.getText().toString())) {
            ToastUtils.showToasts("车辆名称仅支持中英文、数字");
            return;
        }
        if (!checkNameUnique()) {
            ToastUtils.showToasts("该车辆名称已存在");
            return;
        }

        if (TextUtils.isEmpty(brand)) {
            ToastUtils.showToasts("请选择车型");
            return;
        }

        if (Judge.p(plateNumber)) {
            // The plate pattern comes from the platenumber_validating preference and is passed as
            // empty when unset; DataUtil applies it.
            String typevehcile = SharePreferenceUtils.getString(this, "platenumber_validating");
            String preftypevehcile = "";
            if (Judge.p(typevehcile)) {
                preftypevehcile = typevehcile;
            }
            if (!(DataUtil.Companion.isPlateNumber(preftypevehcile, plateNumber))) {
                ToastUtils.showToasts("请输入1-16位的中英文、数字车牌号");
                return;
            }
        }

        if (TextUtils.isEmpty(carframe)) {
            ToastUtils.showToasts("车架号不能为空");
            return;
        }

        if (Judge.p(carframe)) {
            String preftypevincode = "";
            // The frame number pattern comes from the vinnumber_validating preference and is
            // likewise empty when unset.
            String vinnumber_validating = SharePreferenceUtils.getString(this, "vinnumber_validating");
            if (Judge.p(vinnumber_validating)) {
                preftypevincode = vinnumber_validating;
            }
            if (!(DataUtil.Companion.isFrameNumber(preftypevincode, carframe))) {
                ToastUtils.showToasts("请输入1-21位的英文、数字车架号");
                return;
            }
        }
        carNickName = heardBind.etCarName.getText().toString().trim();

        // Only entries whose id passes Judge.n are gathered as new devices to validate and create.
        newDeviceList.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            if (Judge.n(deviceList.get(i).getId())) {
                newDeviceList.add(deviceList.get(i));
            }
        }

        if (newDeviceList.size() > 0) {
            // If storeId passes Judge.n for any new device, nothing is sent and the user is asked
            // to pick that device's store.
            boolean hasStoreNull = false;
            for (int i = 0; i < newDeviceList.size(); i++) {
                if (Judge.n(newDeviceList.get(i).getStoreId())) {
                    hasStoreNull = true;
                }
            }

            if (!hasStoreNull) {
                //需校验门店是否支持绑定设备
                if (Judge.n(proCityInfo)) {
                    showProgressDialog();
                    getProCityCode(true);
                } else {
                    checkStores(lsn2);
                }
            } else {
                ToastUtils.showToasts("请选择设备的门店");
            }
        } else {
            saveCar(false);
        }
    }

    /**
     * netNum counts callbacks to lsn from the three start-up loads. On the third call lsn closes
     * the progress dialog and resets the count to 0, so a reload from onNewIntent counts from zero
     * again.
     */
    private AtomicInteger netNum = new AtomicInteger();
    private ResultListener lsn = new ResultListener() {
        @Override
        public void onResult(boolean result) {
            if (netNum.incrementAndGet() == 3) {
                GlobalKt.log(TAG, "netNum=" + netNum.get());
                netNum.set(0);
                dismissProgressDialog();
            }
        }
    };
    /**
     * Receives the store check result: true goes on to checkDevices, and false only closes the
     * dialog, which ends the save.
     */
    private ResultListener lsn2 = new ResultListener() {
        @Override
        public void onResult(boolean isTrue) {
            if (isTrue) {
                checkDevices();
            } else {
                dismissProgressDialog();
            }
        }
    };

    /**
     * Asks which of the new devices' departments have business type 111 configured. It reports
     * true only if every new device's departId appears among the returned items. The first missing
     * one shows a toast with its store name and stops the scan. When the response parses to no
     * items, the loop is skipped and the result is true. A network error reports false.
     */
    private void checkStores(ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("businessType", 111);
            for (int i = 0; i < newDeviceList.size(); i++) {
                // Department ids are sent as indexed keys, departIds[0], departIds[1] and so on,
                // one per new device in list order.
                queryParam.put("departIds[" + i + "]", newDeviceList.get(i).getDepartId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }

        Http.httpGet("https://app-gw.example/api/v2/BusinessConfigureForMobile/QueryByDepartIdsBusinessType", queryParam, TAG + " 校验门店", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                List<OpenRental> rentalList = JsonUtil.json2List(s, OpenRental.class);
                boolean hasOpen = true;
                if (Judge.p(rentalList)) {
                    for (int i = 0; i < newDeviceList.size(); i++) {
                        boolean itemExist = false;
                        for (int j = 0; j < rentalList.size(); j++) {
                            if (Judge.p(rentalList.get(j).getDepartId()) && rentalList.get(j).getDepartId().equals(newDeviceList.get(i).getDepartId())) {
                                itemExist = true;
                            }
                        }
                        if (!itemExist) {
                            hasOpen = false;
                            ToastUtils.showToasts(newDeviceList.get(i).getStoreName() + "暂不支持绑定");
                            break;
                        }
                    }
                }

                if (hasOpen) {
                    //存在门店，请校验设备
                    lsn.onResult(true);
                } else {
                    lsn.onResult(false);
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                lsn.onResult(false);
            }

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }
        });
    }

    /**
     * Last write of the chain; a response with ret 0 finishes the edit.
     */
    private void saveDevices() {
        // The body is built again from the current fields and newDeviceList, as it was for
        // checkDevices.
        Http.httpPostString("https://app-gw.example/api/v2/deviceformobile/createDevice", setDeviceParams(), TAG + " 提交添加设备", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                if (checkRet(s)) {
                    editSuccess();
                }
                // The dialog closes whatever ret was; on success editSuccess has already called
                // finish.
                dismissProgressDialog();
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }
        });
    }

    /**
     * Nests the car fields under vehicle and adds one devices entry per new device, each with its
     * number, type name, SIM, department and the install province and city from proCityInfo.
     * proCityInfo is non-null here, because both routes into checkStores run only once it is set.
     * carBrandPicture follows the same null, http and prefix rule as setCarParams, but sits at the
     * top level next to userId.
     */
    private JSONObject setDeviceParams() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", sUserId);
            JSONObject vehicle = new JSONObject();
            vehicle.put("carUserId", carUserId);
            vehicle.put("carBrandId", oneId);
            vehicle.put("carBrandName", oneName);

            vehicle.put("carSeriesId", seriesId);
            vehicle.put("carSeriesName", seriesName);
            vehicle.put("carModelId", thirdId);
            vehicle.put("carModelName", thirdName);

            vehicle.put("plateNumber", plateNumber);
            vehicle.put("isNoPlateNumber", false);
            vehicle.put("vinNumber", carframe);
            vehicle.put("remark", carNickName);
            vehicle.put("carType", "DT0000000370");

            JSONArray devices = new JSONArray();
            for (int i = 0; i < newDeviceList.size(); i++) {
                JSONObject device = new JSONObject();
                device.put("deviceNumber", newDeviceList.get(i).getDeviceNumber());
                device.put("deviceTypeName", newDeviceList.get(i).getDeviceTypeName());
                device.put("simNumber", newDeviceList.get(i).getSimNumber());
                device.put("departId", newDeviceList.get(i).getDepartId());
                device.put("installProId", proCityInfo.getProId());
                device.put("installProCode", proCityInfo.getProCode());
                device.put("installProName", proCityInfo.getProName());
                device.put("installCityId", proCityInfo.getCityId());
                device.put("installCityCode", proCityInfo.getCityCode());
                device.put("installCityName", proCityInfo.getCityName());
                devices.put(device);
            }
            vehicle.put("devices", devices);
            param.put("vehicle", vehicle);

            if (carImgIcon == null) {
                param.put("carBrandPicture", "");
            } else if (carImgIcon != null && carImgIcon.startsWith("http")) {
                param.put("carBrandPicture", carImgIcon);
            } else {
                param.put("carBrandPicture", "http:" + carImgIcon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }
        return param;
    }

    /**
     * Posts the same payload that saveDevices creates later, so the devices are validated before
     * the car is updated. A response with ret 0 counts as passing; any other response or an
     * error stops the chain.
     */
    private void checkDevices() {
        Http.httpPostString("https://app-gw.example/api/v2/deviceformobile/validateCreateDevice", setDeviceParams(), TAG + " 校验设备", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                // saveCar(true) keeps the dialog open and ends in saveDevices.
                if (checkRet(s)) {
                    saveCar(true);
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Parses the body and returns true only for ret 0; a missing ret counts as -1. For a body with
     * ret 3 and message x, it shows x in a toast and returns false. A body that is not JSON
     * returns false with no toast. It is static and touches no activity state.
     */
    static boolean checkRet(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            if (jo.optInt("ret", -1) == 0) {
                return true;
            }
            ToastUtils.showToasts(jo.optString("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Asks for storage access, removes old local copies, and queues downloads for the photos that
     * have URLs. downloadType is set to match, and it decides both how many completions the
     * receiver waits for and which header slots the handler fills.
     */
    private void requestPermis() {
        XXPermissions.with(getActivity())
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // paramList is rebuilt so that index 0 is always the first file
                            // queued; the handler reads that index for single-photo loads.
                            paramList.clear();
                            if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
                                downloadType = 3;

                                // An earlier copy under the same name is deleted before the new
                                // download is queued to that name.
                                File s = new File(path + "img1.png");
                                if (s.exists()) {
                                    s.delete();
                                }
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));

                                File s2 = new File(path + "img2.png");
                                if (s2.exists()) {
                                    s2.delete();
                                }
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(0));
                                downloadImg(paramList.get(1));
                            } else if (Judge.p(imgUrl2)) {
                                downloadType = 2;
                                File s2 = new File(path + "img2.png");
                                if (s2.exists()) {
                                    s2.delete();
                                }
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(0));
                            } else if (Judge.p(imgUrl1)) {
                                downloadType = 1;
                                File s = new File(path + "img1.png");
                                if (s.exists()) {
                                    s.delete();
                                }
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
     * Sends both current photo URLs with the car id; a removed photo is sent as the empty string
     * delPic set. It moves on to saveBattery from onResponse whatever the body holds, and closes
     * the dialog in onAfter.
     */
    private void saveImg(boolean hasDevice) {
        JSONObject jsparams = new JSONObject();
        try {
            jsparams.put("drivingLiceseHome", imgUrl1);
            jsparams.put("drivingLiceseSide", imgUrl2);
            //接口id是车辆id
            jsparams.put("carUserId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://app-gw.example/api/v1/UserVehicle/saveDrivingLicese", jsparams, TAG + " 保存行驶证图片", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                saveBattery(hasDevice);
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Sets both car-list refresh flags in preferences and posts the detail refresh as sticky, so a
     * subscriber that registers later still receives it. The other two events are posted normally,
     * and the activity then finishes.
     */
    private void editSuccess() {
        showToast("修改成功");
        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
        EventBus.getDefault().postSticky(new RefreshCarDetailEvent());//刷新车辆详情
        EventBus.getDefault().post(new RefreshCarNetPageEvent());//刷新联网管理页
        EventBus.getDefault().post(new RefreshCarListEvent());
        finish();
    }

    /**
     * Save is enabled only when the name, model text and frame number are all non-empty after
     * trimming; the plate is optional. It runs on load, after a model pick, and from the name and
     * frame number watchers.
     */
    private void refreshBtnEnable() {
        String strcarname = heardBind.etCarName.getText().toString().trim();
        String carn = heardBind.edAddCarModel.getText().toString().trim();
        String carcframe = heardBind.edAddCarJiaHao.getText().toString().trim();
        if (!TextUtils.isEmpty(strcarname) && !TextUtils.isEmpty(carcframe)
                && !TextUtils.isEmpty(carn)) {
            footerBind.ivOk.setImageResource(R.drawable.shape_login_able);
            footerBind.relSave.setEnabled(true);
            footerBind.tvaddcar.setTextColor(ContextCompat.getColor(mActivity, R.color.color_191919));
        } else {
            footerBind.tvaddcar.setTextColor(ContextCompat.getColor(mActivity, R.color.color_66191919));
            footerBind.ivOk.setImageResource(R.drawable.shape_login_unable);
            footerBind.relSave.setEnabled(false);
        }
    }

    //扫描车架号
    private static final int REQUEST_FRAME_CODE = 0x2101;
    //扫描设备号
    private static final int REQUEST_DEVICE_CODE = 0x2102;

    /**
     * Acts only on RESULT_OK. Every request code this screen uses shares this switch, so the scan
     * codes must stay different from 1, 201 and 202.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUSET:
                    try {
                        oneId = data.getStringExtra("oneId");
                        oneName = data.getStringExtra("oneName");
                        carImgIcon = data.getStringExtra("carfirstIcon");
                        GlobalKt.log(TAG, "选择完车回来的图片:" + carImgIcon);
                        seriesId = data.getStringExtra("seriesId");
                        seriesName = data.getStringExtra("seriesName");
                        thirdId = data.getStringExtra("thirdId");
                        thirdName = data.getStringExtra("thirdName");
                        // The model text joins all three names with spaces; unlike initData, it
                        // does not skip nulls.
                        heardBind.edAddCarModel.setText(oneName + " " + seriesName + " " + thirdName);
                        refreshBtnEnable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_FRAME_CODE:
                    try {
                        // The raw scanned value replaces the frame number field, and that field's
                        // watcher then refreshes the save button.
                        HmsScan obj = data.getParcelableExtra("scanResult");
                        String result = obj.originalValue;
                        GlobalKt.log(TAG, "车架号扫码=" + result);
                        if (StringUtil.isEmpty(result)) {
                            ToastUtils.showToasts("请扫描正确的二维码/条码");
                            return;
                        }
                        heardBind.edAddCarJiaHao.setText(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_DEVICE_CODE:
                    try {
                        HmsScan obj = data.getParcelableExtra("scanResult");
                        String result = obj.originalValue;
                        GlobalKt.log(TAG, "设备号扫码=" + result);
                        if (StringUtil.isEmpty(result)) {
                            ToastUtils.showToasts("请扫描正确的二维码/条码");
                            return;
                        }
                        // A scanned device number is used only if the add-device dialog is still
                        // open; otherwise it is dropped.
                        if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                            addDeviceDialog.setEditText(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case typeLicense1:
                    try {
                        // The camera wrote to the path that selectPic passed as outputFilePath, so
                        // the photo is read from that same FileUtil file, not from data.
                        // getBucketsInfo or the upload callback closes the dialog opened here.
                        mSelectPath1 = FileUtil.getSaveFile(getApplicationContext(), typeLicense1 + ".jpg").getAbsolutePath();
                        GlobalKt.log(TAG, "[onActivityResult] path 1 --->" + mSelectPath1);
                        showProgressDialog();
                        File file1 = new File(mSelectPath1);
                        if (file1.exists()) {
                            // The size is logged in units of 1000 bytes, so 250000 bytes logs as
                            // 250.
                            GlobalKt.log(TAG, "select file1 size=" + (file1.length() / 1000));
                        }
                        getBucketsInfo(file1, typeLicense1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case typeLicense2:
                    try {
                        mSelectPath2 = FileUtil.getSaveFile(getApplicationContext(), typeLicense2 + ".jpg").getAbsolutePath();
                        GlobalKt.log(TAG, "[onActivityResult] path 2 --->" + mSelectPath2);
                        showProgressDialog();
                        File file2 = new File(mSelectPath2);
                        if (file2.exists()) {
                            GlobalKt.log(TAG, "select file2 size=" + (file2.length() / 1000));
                        }
                        getBucketsInfo(file2, typeLicense2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftAddCar:
                getLeftBack();
                break;
            //选择车型
            case R.id.llCarModel:
                intent.setClass(mActivity, CarModelActivity.class);
                startActivityForResult(intent, REQUSET);
                break;

            case R.id.ivFrameNum:
                startScan(REQUEST_FRAME_CODE);
                break;

            case R.id.ivLicense1:
                // When a photo URL is present, a tap enlarges the local copy at mSelectPath1;
                // without one, the tap opens the camera.
                if (Judge.p(imgUrl1)) {
                    showDetail(mSelectPath1);
                } else {
                    selectPic(typeLicense1);
                }
                break;
            case R.id.ivLicense2:
                if (Judge.p(imgUrl2)) {
                    showDetail(mSelectPath2);
                } else {
                    selectPic(typeLicense2);
                }
                break;
            case R.id.ivLicenseDel1:
                new InfoDialog(mActivity).show("确认删除行驶证主页照片吗？", "", "取消", "确认", () -> {
                    delPic(typeLicense1);
                    return null;
                }, null);
                break;
            case R.id.ivLicenseDel2:
                new InfoDialog(mActivity).show("确认删除行驶证副页照片吗？", "", "取消", "确认", () -> {
                    delPic(typeLicense2);
                    return null;
                }, null);
                break;
            case R.id.rlReload1:
                selectPic(typeLicense1);
                break;
            case R.id.rlReload2:
                selectPic(typeLicense2);
                break;
            case R.id.tvBattery:
                // getBatteryInfo's onAfter closes the dialog opened here. onResult runs for both
                // outcomes, and the popup is built from batteryList as it was last set.
                showProgressDialog();
                getBatteryInfo(new ResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        BatteryPopWindow popupWindow = new BatteryPopWindow(mContext, batteryList);
                        popupWindow.setPopupGravity(Gravity.BOTTOM);
                        // Max height is two thirds of the screen, dividing first: a 2000-pixel
                        // screen gives 2000 / 3 = 666, and 666 × 2 = 1332.
                        popupWindow.setMaxHeight(DisplayUtil.getScreenHeight(NewEditCarActivity.this) / 3 * 2);
                        popupWindow.setItemListener(position -> {
                            curBattery = batteryList.get(position);
                            heardBind.tvBattery.setText(batteryList.get(position).getBatteryName());
                            popupWindow.dismiss();
                        });
                        popupWindow.showPopupWindow();
                    }
                });
                break;
            //添加更多设备
            case R.id.ll_addMoreDevice:
                // Loads the region while the user is entering a number, so a later save can skip
                // that request.
                if (Judge.n(proCityInfo)) {
                    getProCityCode(false);
                }
                // A new dialog is made for each tap and kept in the field so onActivityResult can
                // pass a scanned number to it. Callback type 1 closes it, 2 validates the typed
                // number, and 3 opens the scanner.
                addDeviceDialog = new AddDeviceDialog(this);
                addDeviceDialog.show(new AddDeviceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int type, String deviceNum) {
                        switch (type) {
                            case 1:
                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                    addDeviceDialog.dismiss();
                                }
                                break;
                            case 2:
                                checkDeviceNum(deviceNum);
                                break;
                            case 3:
                                startScan(REQUEST_DEVICE_CODE);
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;

            case R.id.relSave:
                gotoCheckSave();
                break;
        }
    }


    /**
     * The number must pass isDeviceNumber and must not already be in deviceList. Then come two lookups:
     * getDeviceInfo fills the item with material name, number and type id, and the SIM lookup
     * follows. The item is added when a SIM is returned, or without one for the three material
     * type ids listed below.
     */
    private void checkDeviceNum(String deviceNum) {
        // The dialog opens before validation, so every exit below has to close it.
        showProgressDialog();
        if (!DataUtil.Companion.isDeviceNumber(deviceNum)) {
            ToastUtils.showToasts("设备号错误，请重新录入");
            dismissProgressDialog();
            return;
        }
        boolean hasDevice = false;
        // The duplicate check compares device numbers exactly against every listed device, whether
        // saved or not.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceNumber().equals(deviceNum)) {
                ToastUtils.showToasts("设备已添加");
                hasDevice = true;
                break;
            }
        }

        // getDeviceInfo fills this bean; if it is accepted, it joins the list with no id set.
        CarBeviceListResponse.DataBean deviceItem = new CarBeviceListResponse.DataBean();
        if (!hasDevice) {
            getDeviceInfo(deviceItem, deviceNum, isTrue -> {
                if (!isTrue) {
                    dismissProgressDialog();
                    return;
                }
                JSONObject queryParam = new JSONObject();
                try {
                    queryParam.put("deviceNumber", deviceNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                    lsn.onResult(false);
                }

                Http.httpGet("https://app-gw.example/api/v2/device/deviceSimNumber", queryParam, TAG + " 校验设备-查sim", mActivity, new HttpCallback() {
                    @Override
                    public void onResponse(String s, int id) {
                        if (Judge.p(s)) {
                            DeviceSimBean bean = new Gson().fromJson(s, DeviceSimBean.class);
                            // With SIM data and a success flag, the SIM number is stored on the
                            // item before the item joins the list.
                            if (Judge.p(bean.getData()) && bean.isSuccess()) {
                                String simNumber = bean.getData().getSimNumber();
                                deviceItem.setSimNumber(simNumber);
                                deviceList.add(deviceItem);
                                editcarAdapter.notifyDataSetChanged();
                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                    addDeviceDialog.dismiss();
                                }
                                refreshDeviceEmpty();
                            } else if (("MI0000012222").equals(deviceItem.getDeviceTypeId()) || ("MI0000011511").equals(deviceItem.getDeviceTypeId()) || ("MI0000012930").equals(deviceItem.getDeviceTypeId())) {
                                deviceList.add(deviceItem);
                                editcarAdapter.notifyDataSetChanged();
                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                    addDeviceDialog.dismiss();
                                }
                                refreshDeviceEmpty();
                            } else {
                                ToastUtils.showToasts(bean.getAllMessages());
                            }
                        }

                    }

                    @Override
                    public void onError(String call, String errorMsg, int id) {
                        super.onError(call, errorMsg, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // The dialog closes here for every SIM lookup outcome.
                        dismissProgressDialog();
                    }
                });
            });
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Looks the number up as an imei. ret 0 with data fills the item's type name, number and
     * material id and reports true. ret 0 without data reports false with no message. Any other
     * ret shows the message, using the local wrong-number text when it contains "编号不存在". A network
     * error reports false.
     */
    private void getDeviceInfo(CarBeviceListResponse.DataBean deviceItem, String deviceNum, ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("imei", deviceNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v1/deviceformobile/finddeviceinfobyimeifilter", queryParam, TAG + " 校验设备-查物料", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                if (Judge.p(s)) {
                    DeviceInfoBean deviceInfoBean = new Gson().fromJson(s, DeviceInfoBean.class);
                    if (deviceInfoBean.getRet() == 0) {
                        if (Judge.p(deviceInfoBean.getData())) {
                            DeviceInfoBean.DataBean deviceInfoData = deviceInfoBean.getData();
                            String materialName = deviceInfoData.getMaterialName();
                            deviceItem.setDeviceTypeName(materialName);
                            deviceItem.setDeviceNumber(deviceNum);
                            deviceItem.setDeviceTypeId(deviceInfoData.getMaterialId());
                            lsn.onResult(true);
                        } else {
                            lsn.onResult(false);
                        }
                    } else {
                        if (Judge.p(deviceInfoBean.getMessage()) && deviceInfoBean.getMessage().contains("编号不存在")) {
                            ToastUtils.showToasts("设备号错误，请重新录入");
                        } else {
                            ToastUtils.showToasts(deviceInfoBean.getMessage());
                        }
                        lsn.onResult(false);

                    }
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                super.onError(call, errorMsg, id);
                lsn.onResult(false);
            }
        });
    }

    /**
     * mSelectPath1 and mSelectPath2 point at the local image for each slot, downloaded or from the
     * camera, used for display and enlarging. imgUrl1 and imgUrl2 are the remote URLs that saveImg
     * sends, empty when absent or deleted.
     */
    private String mSelectPath1, mSelectPath2, imgUrl1, imgUrl2;
    private DownloadManager downloadManager;
    private String path = "";
    private List<ParamBean> paramList = new ArrayList<>();
    private int downloadType = 1;//1-只有第一张 ，2-只有第二张，3-有第一张+第二张
    /**
     * Runs on the main looper because it sets bitmaps on header views. Message 1 decodes the
     * downloaded files into the slots chosen by downloadType, taking names from paramList in queue
     * order, and the dialog is closed after every message.
     */
    private Handler handlerLoad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    if (downloadType == 3) {
                        mSelectPath1 = path + paramList.get(0).name;
                        GlobalKt.log(TAG, "---=" + mSelectPath1);
                        heardBind.ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        heardBind.ivLicenseDel1.setVisibility(View.VISIBLE);
                        heardBind.rlReload1.setVisibility(View.VISIBLE);

                        mSelectPath2 = path + paramList.get(1).name;
                        GlobalKt.log(TAG, "---=" + mSelectPath2);
                        heardBind.ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        heardBind.ivLicenseDel2.setVisibility(View.VISIBLE);
                        heardBind.rlReload2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 2) {
                        mSelectPath2 = path + paramList.get(0).name;
                        heardBind.ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        heardBind.ivLicenseDel2.setVisibility(View.VISIBLE);
                        heardBind.rlReload2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 1) {
                        mSelectPath1 = path + paramList.get(0).name;
                        heardBind.ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        heardBind.ivLicenseDel1.setVisibility(View.VISIBLE);
                        heardBind.rlReload1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissProgressDialog();
        }
    };
    /**
     * Completion count for the current batch of downloads; reset to 0 once the batch is shown.
     */
    private AtomicInteger downloadNnum = new AtomicInteger();
    /**
     * Counts download completions and signals the handler once the batch size is reached: two for
     * downloadType 3, one for types 1 and 2.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.getAction()) {//下载完成
                GlobalKt.log(TAG, "[ACTION_DOWNLOAD_COMPLETE] downloadNnum=" + downloadNnum.get());
                if (downloadType == 3) {//2张图片
                    if (downloadNnum.incrementAndGet() >= 2) {
                        downloadNnum.set(0);
                        handlerLoad.sendEmptyMessage(1);
                    }
                } else if (downloadType == 2 || downloadType == 1) {//1张图片
                    if (downloadNnum.incrementAndGet() >= 1) {
                        downloadNnum.set(0);
                        handlerLoad.sendEmptyMessage(1);
                    }
                }
            }
        }
    };

    /**
     * Queues a download of param.url with its notification hidden and stores the task id on the
     * param. The destination is the app's external files directory for the relative type
     * Download/twowheeler/temporaryFile plus the file name. That resolves to path plus the name,
     * which is where the handler decodes from.
     */
    private void downloadImg(ParamBean param) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(param.url));
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
        File subAppDir = new File(Environment.DIRECTORY_DOWNLOADS);
        if (subAppDir.exists()) {
            subAppDir.mkdirs();
        }
        File subApp = new File(subAppDir.getPath() + "/twowheeler/temporaryFile");
        if (!subApp.exists() || !subApp.isDirectory()) {
            subApp.mkdirs();
        }
        request.setMimeType("application/vnd.android.package-archive");// 设置下载文件类型
        //私有目录文件
        request.setDestinationInExternalFilesDir(this, subApp.getPath(), File.separator + param.name);//公有目录设置setDestinationInExternalPublicDir方法
        param.taskId = downloadManager.enqueue(request);// 添加下载任务，返回任务id
    }

    /**
     * Clears one slot's URL, restores its default picture and hides its delete and reload
     * controls. imgChange makes the next save send the cleared URL through saveImg.
     */
    private void delPic(int type) {
        imgChange = true;
        if (type == typeLicense1) {
            imgUrl1 = "";
            heardBind.ivLicense1.setImageResource(R.mipmap.ic_license_default1);
            heardBind.ivLicenseDel1.setVisibility(View.INVISIBLE);
            heardBind.rlReload1.setVisibility(View.INVISIBLE);
        } else if (type == typeLicense2) {
            imgUrl2 = "";
            heardBind.ivLicense2.setImageResource(R.mipmap.ic_license_default2);
            heardBind.ivLicenseDel2.setVisibility(View.INVISIBLE);
            heardBind.rlReload2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs both camera and storage access, then opens the camera screen with the output file and
     * a contentType naming the slot. The request code is the slot type, 201 or 202, which
     * onActivityResult uses to choose the slot. A denial shows a toast only when it is permanent.
     */
    private void selectPic(int type) {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(mActivity, CameraActivity.class);
                            intent.putExtra("outputFilePath", (FileUtil.getSaveFile(getApplication(), type + ".jpg")).getAbsolutePath());
                            intent.putExtra("contentType", type == typeLicense1 ? "license1" : "license2");
                            startActivityForResult(intent, type);
                        } else {
                            ToastUtils.showToasts("请授予拍照、读写文件权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.showToasts("请授予拍照、读写文件权限");
                        }
                    }
                });
    }


    /**
     * Used only by uploadImgToOSS, whose target host comes from the bucket response.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Fetches upload credentials for the bucket: host, access id, policy and signature. When data
     * is present, it hands the file to uploadImgToOSS, which closes the dialog. Otherwise,
     * including when the parse gives null, it closes the dialog and asks the user to try later.
     */
    private void getBucketsInfo(File mFile, int type) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("bucketName", "example-bucket");
            queryParam.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Http.httpPostString("https://open-api.example/api/v1/buckets", queryParam, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String s, int id) throws JSONException {
                BucketsInfoResponse bucketsInfoResponse = new GsonBuilder().create().fromJson(s, BucketsInfoResponse.class);
                if (bucketsInfoResponse != null && bucketsInfoResponse.getData() != null) {
                    uploadImgToOSS(bucketsInfoResponse, mFile, type);
                } else {
                    dismissProgressDialog();
                    showToast("上传服务出错，请稍候恢复再修改");
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the file as a multipart form to the returned host with the access id, key, policy and
     * signature fields. On success it points the slot's imgUrl at the host plus "/" plus the key.
     */
    private void uploadImgToOSS(BucketsInfoResponse bucketsInfoResponse, File mFile, int type) {

        String host = bucketsInfoResponse.getData().getHost();
        bucketsInfoResponse.getData().getExpire();
        String accessId = bucketsInfoResponse.getData().getAccessId();
        String policy = bucketsInfoResponse.getData().getPolicy();
        String signature = bucketsInfoResponse.getData().getSignature();
        //随机生成一个0-99的数
        int x = (int) (Math.random() * 100);
        // Formatting and then parsing the current time round-trips it at millisecond precision, so
        // ts is the current epoch milliseconds.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = sd.format(new Date());
        Date mDate = null;
        try {
            mDate = sd.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = mDate.getTime();
        //时间戳（到毫秒）+随机数+文件后缀
        String ImgName = ts + "" + x + "." + mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1);
        GlobalKt.log("======", ImgName);

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", accessId)
                .addFormDataPart("key", ImgName)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("callback", "")
                .addFormDataPart("file", ImgName, fileBody)
                .build();

        Request request = new Request.Builder()
                .url(host)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks off the main thread, so dialog, toast and view changes go
        // through runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GlobalKt.log("======upload onFailure =====", "");
                NewEditCarActivity.this.runOnUiThread(() -> {
                    dismissProgressDialog();
                    showToast("上传失败");
                    GlobalKt.log(TAG, "[uploadImgToOSS] error:" + e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching. A non-success HTTP
                // code leaves the slot's previous URL in place.
                final String str = response.body().string();
                NewEditCarActivity.this.runOnUiThread(() -> {
                    dismissProgressDialog();
                    if (!response.isSuccessful()) {
                        showToast("上传失败");
                        GlobalKt.log(TAG, "[uploadImgToOSS] error:" + response.code());
                        return;
                    }
                    GlobalKt.log(TAG, "[uploadImgToOSS] success:" + str);
                    imgChange = true;
                    if (type == typeLicense1) {
                        // The stored URL is the host plus "/" plus the uploaded key, and the local
                        // camera file stays as the preview.
                        imgUrl1 = host + "/" + ImgName;
                        heardBind.ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        heardBind.ivLicenseDel1.setVisibility(View.VISIBLE);
                        heardBind.rlReload1.setVisibility(View.VISIBLE);
                    } else if (type == typeLicense2) {
                        imgUrl2 = host + "/" + ImgName;
                        heardBind.ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        heardBind.ivLicenseDel2.setVisibility(View.VISIBLE);
                        heardBind.rlReload2.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    /**
     * Loads all battery specs without a total count, replacing batteryList on success. lsn gets
     * true only when the body parses with data. onAfter closes the dialog opened in onClick.
     */
    private void getBatteryInfo(ResultListener lsn) {
        JSONObject queryParam = new JSONObject();
        try {
            queryParam.put("HasCountResult", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gw.example/api/v1/Battery/QueryBatteryInfo", queryParam, TAG + " 电池规格", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) {
                if (Judge.p(s)) {
                    BatteryInfoBean bean = new Gson().fromJson(s, BatteryInfoBean.class);
                    if (Judge.p(bean.getData())) {
                        batteryList = bean.getData();
                        lsn.onResult(true);
                    } else {
                        lsn.onResult(false);
                    }
                } else {
                    lsn.onResult(false);
                }
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                super.onError(call, errorMsg, id);
                lsn.onResult(false);
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Edits to the name and frame number re-evaluate the save button after each change. The plate
     * field only gets the A2bigA transformation and has no watcher, since the button ignores the
     * plate.
     */
    private void addEditTextListener() {
        heardBind.edAddCarJiaHao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshBtnEnable();
            }

        });

        heardBind.edAddCarNo.setTransformationMethod(new A2bigA());

        heardBind.etCarName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshBtnEnable();
            }
        });
    }

    /**
     * With no car id it leaves at once. Otherwise it leaves directly when model, name, plate and
     * frame number still match their load-time values and no photo changed, and it asks for
     * confirmation on any difference. When a device was deleted, the refresh flags and events are
     * sent right away, before any answer, so the lists update whether the user stays or leaves.
     */
    private void getLeftBack() {

        if (carUserId == null || StringUtil.isEmpty(carUserId)) {
            finish();
        } else {
            // The name is compared against carNickname, the load-time value, and the plate against
            // the text of strPlateNumber.
            if (heardBind.edAddCarModel.getText().toString().equals(carModel) &&
                    heardBind.etCarName.getText().toString().equals(carNickname)
                    && heardBind.edAddCarNo.getText().toString().equals("" + strPlateNumber)
                    && heardBind.edAddCarJiaHao.getText().toString().equals(cutVinNumber) && !imgChange
            ) {
                finish();
            } else {
                new InfoDialog(mActivity).show("您输入的信息尚未保存，确定离开此页面吗？", "", "取消", "确定", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        return null;
                    }
                }, null);
            }
            if (hasDel) {
                SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
                SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
                EventBus.getDefault().postSticky(new RefreshCarDetailEvent());//刷新车辆详情
                EventBus.getDefault().post(new RefreshCarNetPageEvent());//刷新联网管理页
                EventBus.getDefault().post(new RefreshCarListEvent());
            }
        }

    }

    /**
     * Requests storage and camera, then opens the scanner under requestCode. On a permanent denial
     * it walks the denied list and shows one settings prompt for the first of camera or storage it
     * finds; a temporary denial is only logged.
     */
    private void startScan(int requestCode) {
        XXPermissions.with(mActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(NewEditCarActivity.this, HwScanActivity.class);
                            startActivityForResult(intent, requestCode);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            for (int i = 0; i < permissions.size(); i++) {
                                if (Permission.CAMERA.equals(permissions.get(i))) {
                                    if (permissionTipDialog == null) {
                                        permissionTipDialog = new InfoDialog(mActivity);
                                    }
                                    if (permissionTipDialog.isShowing()) {
                                        return;
                                    }
                                    permissionTipDialog.show("提示", "您的相机权限未打开，请手动授予", "不授予", "去授予", () -> {
                                        XXPermissions.startPermissionActivity(mActivity);
                                        return null;
                                    }, null);
                                    return;
                                }
                                if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permissions.get(i))) {
                                    if (permissionTipDialog == null) {
                                        permissionTipDialog = new InfoDialog(mActivity);
                                    }
                                    if (permissionTipDialog.isShowing()) {
                                        return;
                                    }
                                    permissionTipDialog.show("提示", "您的文件读写权限未打开，请手动授予", "不授予", "去授予", () -> {
                                        XXPermissions.startPermissionActivity(mActivity);
                                        return null;
                                    }, null);
                                    return;
                                }
                            }

                        } else {
                            GlobalKt.log(TAG, "获取权限失败");
                        }
                    }
                });
    }

    /**
     * Applies a picked store to the row at checkDevicePosition, which the row click set, and
     * redraws the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentalNetPointBean event) {
        GlobalKt.log(TAG, "下标=" + checkDevicePosition + "==" + editcarAdapter.getItemCount());
        if (Judge.p(deviceList.get(checkDevicePosition))) {
            CarBeviceListResponse.DataBean deviceItem = deviceList.get(checkDevicePosition);
            deviceItem.setStoreId(event.getStoreId());
            deviceItem.setDepartId(event.getDepartId());
            deviceItem.setStoreName(event.getStoreName());
            editcarAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Row index stored by the adapter callback before the store picker opens.
     */
    private int checkDevicePosition;

    /**
     * Undoes the receiver and EventBus registrations and deletes the downloaded photo copies;
     * errors during deletion are ignored.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        try {
            File file1 = new File(path + "img1.png");
            if (file1.exists()) {
                file1.delete();
            }
            File file2 = new File(path + "img2.png");
            if (file2.exists()) {
                file2.delete();
            }
        } catch (Exception e) {
        }
        cancelToast();
        super.onDestroy();
    }

    /**
     * The hardware back key follows the same path as the top-bar back button, so the
     * unsaved-change check and refresh events apply, and the key event is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDetail(String path) {
        new ImageLargeDialog(mActivity).show(path);
    }

    /**
     * Required by setDeviceParams; once loaded it stays set for the life of the activity, so later
     * saves skip the lookup.
     */
    private ProCityInfo proCityInfo;//省市行政编码

    /**
     * With save true, the chain continues to checkStores once proCityInfo is set; with false it
     * only preloads the value when the add-device dialog opens. The dialog is closed afterwards
     * either way, and checkStores reopens it in onBefore.
     */
    private void getProCityCode(boolean save) {
        // Constant.adCode is appended to the request path as the lookup key; Constant.lat only
        // appears in the log.
        GlobalKt.log(TAG, "定位位置=adcode=" + Constant.lat + "=adcode=" + Constant.adCode);
        Http.httpGet("https://app-gw.example/api/v1/district/queryProCityDistrictByCode/" + Constant.adCode, null, TAG + " 获取省份城市行政编码", this, new HttpCallback() {
            @Override
            public void onResponse(String s, int id) throws JSONException {
                super.onResponse(s, id);
                if (Judge.p(s)) {
                    proCityInfo = new Gson().fromJson(s, ProCityInfo.class);
                    if (save && Judge.p(proCityInfo)) {
                        checkStores(lsn2);
                    }
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(String call, String errorMsg, int id) {
                super.onError(call, errorMsg, id);
                dismissProgressDialog();
            }
        });
    }
}
