/*
 * Collects a new vehicle's model, name, plate, frame number, optional driving-licence photos,
 * battery spec and bound devices, then submits them through a chain of network calls. The form
 * fields sit in the header of a RecyclerView whose rows are the devices and whose footer holds the
 * add-device and save buttons. A photo goes from the camera to a bucket-credential request and
 * then a direct multipart upload, which stores the remote URL in imgUrl1 or imgUrl2 and posts a
 * preview message to the main-thread handler. Saving runs gotoCheckSave, then commitInfo, then
 * callbacks that each start the next request, and ends in addSuccess. Once a create response sets
 * carUserId, later save attempts update that car instead of creating another.
 */
package com.solnenix.twowheeler.activity.carmanage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.RefreshCarListEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.bean.carmanage.BatteryInfoBean;
import com.solnenix.twowheeler.bean.carmanage.DeviceInfoBean;
import com.solnenix.twowheeler.bean.carmanage.DeviceSimBean;
import com.solnenix.twowheeler.bean.carmanage.ProCityInfo;
import com.solnenix.twowheeler.common.Constant;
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

import okhttp3.Call;
import okhttp3.Callback;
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

import static com.solnenix.twowheeler.common.GlobalKt.log;
import static com.solnenix.twowheeler.utils.Judge.n;
import static com.solnenix.twowheeler.utils.Judge.p;
import static com.solnenix.twowheeler.utils.ToastUtils.showToasts;

/**
 * 描述：添加车辆
 */
public class NewAddCarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for scanning a device number. onActivityResult hands the scanned text to the
     * add-device dialog, but only while that dialog is still showing. It must differ from 1, 201,
     * 202 and 513, because onActivityResult switches on the request code alone.
     */
    private static final int REQUEST_DEVICE_CODE = 514;//设备号扫码
    /**
     * Request code for scanning the frame number. A non-empty scan result is written into the
     * frame-number field, and that field's text watcher then re-evaluates the save button.
     */
    private static final int REQUEST_FRAME_CODE = 513;//车架号扫码
    private final String TAG = "NewAddCarActivity";
    /**
     * One Intent object is reused for every car-model launch. setClass in onClick resets its
     * target each time, so no state from an earlier launch matters.
     */
    Intent intent = new Intent();
    /**
     * Request code for CarModelActivity. Its result supplies the brand, series and model ids and
     * names, plus the brand icon.
     */
    private final int REQUSET = 1;//选择车
    /**
     * These two values play four roles at once. They are the camera request codes, the Handler
     * message codes, the file names ("201.jpg" and "202.jpg") and the type argument of the upload.
     * selectPic builds the camera output name from pic + ".jpg", while onActivityResult hard-codes
     * "201.jpg". Both must stay equal to these values.
     */
    private final int typeLicense1 = 201;//行驶证图像1
    private final int typeLicense2 = 202;//行驶证图像2
    private ActivityAddcarNewBinding binding;
    /**
     * Header binding. It holds every form field: name, model, plate, frame, the two licence images
     * and the battery selector.
     */
    private ItemAddCarHeaderBinding heardBind;
    /**
     * Footer binding. It holds the add-device row and the save button, and that button stays
     * disabled until refreshBtnEnable allows it.
     */
    private ItemAddCarFooterBinding footerBind;
    /**
     * The trimmed frame-number text, read in gotoCheckSave. setCarParams and setDeviceParams send
     * it as vinNumber.
     */
    private String carframe;
    private String cutVinNumber = "";
    private AddcarAdapter addcarAdapter;
    /**
     * Cars loaded from the cache in initData. They are used only by checkNameUnique, to reject a
     * name that equals an existing car's remark.
     */
    private List<CarInfo> mCarInfoList = new ArrayList<>();
    /**
     * Devices shown as adapter rows and sent in setDeviceParams. Every add or remove is followed
     * by notifyDataSetChanged and refreshDeviceEmpty. Each entry needs a storeId before
     * gotoCheckSave lets the save go ahead.
     */
    private List<CarBeviceListResponse.DataBean> deviceList = new ArrayList<>();
    /**
     * A new dialog is created on every add-device click. Scan results and successful lookups check
     * isShowing first, so a dialog that was already closed is left alone.
     */
    private AddDeviceDialog addDeviceDialog;
    /**
     * Created lazily and then reused. startScan returns early while it is showing, so only one
     * permission tip is on screen at a time.
     */
    private InfoDialog permissionTipDialog;

    //详细信息
    private List<BatteryInfoBean.DataBean> batteryList;
    /**
     * Local file paths of the captured licence photos. The handler decodes them for the preview,
     * and showDetail opens them full size.
     */
    private String mSelectPath1;
    private String mSelectPath2;
    /**
     * Remote URLs set after a successful upload and cleared by delPic. A set value decides that
     * tapping the image previews it instead of opening the camera, and that the save chain runs
     * saveImg.
     */
    private String imgUrl1;
    private String imgUrl2;
    /**
     * The chosen index into batteryList, set by the battery popup. -1 means no choice, and
     * saveBattery then skips its request and goes straight to the next step.
     */
    private int batteryPos = -1;
    /**
     * A separate OkHttp client used only for the direct multipart upload in uploadImgToOSS. Every
     * other request goes through the Http helper.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Runs on the main looper and receives msg.what equal to typeLicense1 or typeLicense2 from
     * uploadImgToOSS. By that point the matching imgUrl is already set, so the preview appears
     * only after a successful upload.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case typeLicense1:
                    // Decodes the whole captured file at full size from the path stored in
                    // onActivityResult.
                    Bitmap bitmap = BitmapFactory.decodeFile(mSelectPath1);
                    heardBind.ivLicense1.setImageBitmap(bitmap);
                    // The delete and reload controls become visible only once an uploaded image
                    // exists. delPic hides them again.
                    heardBind.ivLicenseDel1.setVisibility(View.VISIBLE);
                    heardBind.rlReload1.setVisibility(View.VISIBLE);
                    break;
                case typeLicense2:
                    Bitmap bitmap1 = BitmapFactory.decodeFile(mSelectPath2);
                    heardBind.ivLicense2.setImageBitmap(bitmap1);
                    heardBind.ivLicenseDel2.setVisibility(View.VISIBLE);
                    heardBind.rlReload2.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    //其他变量
    private String plateNumber;
    /**
     * The model field's display text. It is used only to check that a model was chosen.
     */
    private String brand;
    /**
     * The raw trimmed plate text. plateNumber takes this value, or null when the field is empty.
     */
    private String strPlateNumber;
    /**
     * The owner id read from shared preferences under "id". It is sent as userId or sUserId in the
     * car and device payloads.
     */
    private String sUserId;
    /**
     * carId and carPosition are read from the launching intent, but here they are only logged.
     */
    private String carId;
    private int carPosition;
    /**
     * The server id of the car. It stays null until a create or update response returns data. Once
     * set, commitInfo switches to updateCar, and saveImg, saveBattery and setDeviceParams send it.
     */
    private String carUserId;
    /**
     * The trimmed car name. The server stores it as the car's "remark".
     */
    private String carNickName;
    private String carModel;
    private String carImgIcon;
    /**
     * Brand, series and model ids and names from the CarModelActivity result. Both payload
     * builders send them.
     */
    private String oneId;
    private String oneName;
    private String seriesId;
    private String seriesName;
    private String thirdId;
    private String thirdName;
    /**
     * Province and city codes for the current location. They are fetched once and then reused.
     * setDeviceParams copies them into every device, so they must be loaded before any device
     * payload is built.
     */
    private ProCityInfo proCityInfo;

    @Override
    protected void setContentView() {
        // The binding has to exist before initView, because initView reaches the RecyclerView
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addcar_new);
        setStatusBarPadding(binding);
        // Registration is paired with unregister in onDestroy. While registered, the activity
        // receives store picks and the car-detail refresh event.
        EventBus.getDefault().register(this);
        initData();
        initView();
    }


    private void initData() {
        //从缓存取值
        List<CarInfo> cacheCarList = KotlinMethodKt.getCacheCarList();
        // Only a cache list that p accepts is copied. Otherwise mCarInfoList stays empty, and the
        // name check lets every name through.
        if (p(cacheCarList)) {
            mCarInfoList.addAll(cacheCarList);
        }
        sUserId = SharePreferenceUtils.getString(NewAddCarActivity.this, "id");
        log(TAG, "车主id:" + sUserId);
        Intent intent = getIntent();
        // The position defaults to 0 when the extra is missing.
        carPosition = intent.getIntExtra("position", 0);
        carId = intent.getStringExtra("carId");
        log(TAG, "carId:" + carId + "----carPosition:" + carPosition);
    }

    private void initView() {
        binding.tvTopEdit.setText("添加车辆");
        binding.rvAddCar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Device rows use item_add_car_device. The header and footer are separate views added
        // through the adapter, so the whole form scrolls together with the device list.
        addcarAdapter = new AddcarAdapter(this, R.layout.item_add_car_device);
        binding.rvAddCar.setAdapter(addcarAdapter);

        // Both views are inflated without a parent and then bound. Their bindings are kept in
        // fields so that later code can reach the header and footer widgets directly.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add_car_header, null);
        heardBind = DataBindingUtil.bind(view);
        addcarAdapter.setHeaderView(view);

        View view1 = LayoutInflater.from(this).inflate(R.layout.item_add_car_footer, null);
        footerBind = DataBindingUtil.bind(view1);
        addcarAdapter.setFooterView(view1);
        footerBind.tvAddDeviceEmpty.setText("添加设备");
        // The save button starts disabled. Only refreshBtnEnable turns it on, once the name, model
        // and frame fields are all non-empty.
        footerBind.relSave.setEnabled(false);

        // The list starts empty, so only the header and footer show at first.
        addcarAdapter.setDatas(deviceList);

        initListener();
    }

    /**
     * With isSave true, a parsed result continues the save chain into checkStores. With false,
     * the call only prefetches the location when the add-device dialog opens. The progress dialog
     * is hidden in every outcome, so an empty body stops the chain with nothing shown.
     */
    private void getProCityCode(boolean isSave) {
        log(TAG, "定位位置=adcode=" + Constant.lat + "=adcode=" + Constant.adCode);
        // The district query takes the location code from Constant as the last path segment.
        String url = "https://app-gateway.example/api/v1/district/queryProCityDistrictByCode/" + Constant.adCode;
        Http.httpGet(url, null, TAG + " 获取省份城市行政编码", this, new HttpCallback() {
            @Override
            public void onResponse(String response, int responseCode) throws JSONException {
                super.onResponse(response, responseCode);
                if (p(response)) {
                    Gson gson = new Gson();
                    // The parsed result is stored even when isSave is false. That way a
                    // dialog-time prefetch lets commitInfo call checkStores directly later.
                    proCityInfo = gson.fromJson(response, ProCityInfo.class);
                    if (isSave && p(proCityInfo)) {
                        checkStores(lsn);
                    }
                }
                // Reached on every response, whether or not the chain continued.
                dismissProgressDialog();
            }


            @Override
            public void onError(String msg, String error, int code) {
                super.onError(msg, error, code);
                dismissProgressDialog();
            }
        });
    }


    private void initListener() {
        // Every click target is routed to this activity's onClick, which switches on the view id.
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
        addcarAdapter.setOnItemClickListener(new AddcarAdapter.OnItemClickListener() {
            @Override
            public void onClick(int what, int position) {
                // The adapter reports what == 1 for a delete tap. Any other value means the row's
                // store field was tapped. The position is used directly as an index into
                // deviceList.
                if (what == 1) {
                    try {
                        log(TAG, "设备删除=" + position + "=" + deviceList.size() + "==" + addcarAdapter.getItemCount());
                        // After removal the footer label is recomputed. For example, removing the
                        // only device turns "添加更多设备" back into "添加设备".
                        deviceList.remove(position);
                        addcarAdapter.notifyDataSetChanged();
                        refreshDeviceEmpty();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    log(TAG, "下标===" + position);
                    // Remembered so that the RentalNetPointBean event arriving after the store
                    // picker knows which device row to fill in.
                    checkDevicePosition = position;
                    Intent intent = new Intent(NewAddCarActivity.this, DeviceStorePickerActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    ResultListener lsn = new ResultListener() {
        @Override
        public void onResult(boolean b) {
            // The continuation for checkStores. True moves on to device validation, and false only
            // hides the progress dialog, since any toast has already been shown by then.
            if (b) {
                checkDevices();
            } else {
                dismissProgressDialog();
            }
        }
    };

    /**
     * This is the save chain, and each step starts the next one from its callback. The order is:
     * province/city lookup if missing, then checkStores, checkDevices, create or update the
     * car, saveImg, saveBattery, saveDevices and finally addSuccess. isSave true means there are
     * devices to bind. False skips the store and device steps. The car has to exist before the
     * later steps, because they send the carUserId returned by the server.
     */
    private void commitInfo(boolean isSave) {
        // Example: a save with one device creates the car, and then createDevice answers with a
        // non-zero ret. The screen stays open with carUserId set, so the next tap reruns the store
        // and device checks and ends in updateCar(true) instead of creating a second car.
        if (p(carUserId)) {
            //先上传行驶证图片
            showProgressDialog();
            if (isSave) {
                //先检查门店，再检查设备
                if (n(proCityInfo)) {
                    // The location lookup comes first only when no result has been cached.
                    // getProCityCode(true) then calls checkStores itself.
                    showProgressDialog();
                    getProCityCode(true);
                } else {
                    checkStores(lsn);
                }
            } else {
                //直接提交
                updateCar(false);
            }
        } else {
            //直接提交
            if (isSave) {
                //先检查门店，再检查设备
                if (n(proCityInfo)) {
                    showProgressDialog();
                    getProCityCode(true);
                } else {
                    checkStores(lsn);
                }
            } else {
                //直接提交
                saveCar(isSave);
            }
        }
    }

    /**
     * This updates the car already created by an earlier attempt. On ret "0" it continues exactly
     * as saveCar does, with images first, then battery.
     */
    private void updateCar(boolean isSave) {
        // Uses the update endpoint with an HTTP PUT. setCarParams(false, ...) adds "id" from
        // carUserId, so the server changes the existing car.
        String url = "https://app-gateway.example/api/v1/UserVehicle/update";
        Http.httpPut(url,
                setCarParams(false, oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, carframe, null, sUserId, carNickName),
                TAG + " 编辑车辆", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int responseCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String url, String call, int responseCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int responseCode) {
                        String code;
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            code = jsonObject.optString("ret");
                            // optString returns an empty string when "ret" is absent, so a body
                            // without it falls through to the error branch.
                            if (code.equals("0")) {
                                // The id is taken again from the response, which keeps carUserId
                                // matching the server record for the later steps.
                                CarInfo yourCar = gson.fromJson(jsonObject.getString("data"), CarInfo.class);
                                carUserId = yourCar.getId();
                                if (p(imgUrl1) || p(imgUrl2)) {
                                    //先上传行驶证图片
                                    saveImg(isSave);
                                } else {
                                    //有无电池规格
                                    saveBattery(isSave);
                                }
                                // Returning here skips the dismiss at the end, so the progress
                                // dialog stays up while the next request runs.
                                return;
                            } else {
                                // The server's message about a 10-character remark is replaced
                                // with one about the vehicle name, because the name field is what
                                // gets sent as "remark".
                                if (p(jsonObject.getString("message")) && jsonObject.getString("message").contains("请输入10字以内备注")) {
                                    showToasts("请输入10字以内车辆名称");
                                } else {
                                    showToasts(jsonObject.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached on a non-zero ret or a JSON parse error. Either way the chain
                        // stops and the form stays editable.
                        dismissProgressDialog();
                    }
                });
    }

    private JSONObject setDeviceParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The same payload serves both validateCreateDevice and createDevice. During
            // validation carUserId can still be null, and org.json's put with a null value removes
            // the key, so "carUserId" is then left out.
            jsonObject.put("userId", sUserId);

            JSONObject vehicle = new JSONObject();
            vehicle.put("carUserId", carUserId);
            vehicle.put("carBrandId", oneId);
            vehicle.put("carBrandName", oneName);
            vehicle.put("carSeriesId", seriesId);
            vehicle.put("carSeriesName", seriesName);
            vehicle.put("carModelId", thirdId);
            vehicle.put("carModelName", thirdName);
            vehicle.put("plateNumber", plateNumber);
            // The vehicle is always marked as having a plate, even when plateNumber is null and so
            // absent from the payload.
            vehicle.put("isNoPlateNumber", false);
            vehicle.put("vinNumber", carframe);
            vehicle.put("remark", carNickName);
            // A fixed car type code sent with every vehicle in this payload.
            vehicle.put("carType", "DT0000000370");
            JSONArray devices = new JSONArray();
            // One JSON object is built per device, in list order. Each one carries the store's
            // departId chosen through the store picker.
            for (int i = 0; i < deviceList.size(); i++) {
                JSONObject device = new JSONObject();
                device.put("deviceNumber", deviceList.get(i).getDeviceNumber());//deviceNumber
                device.put("deviceTypeName", deviceList.get(i).getDeviceTypeName());//deviceTypeName
                device.put("simNumber", deviceList.get(i).getSimNumber());//simNumber
                device.put("departId", deviceList.get(i).getDepartId());//departId
                // Every device gets the same install province and city from proCityInfo. This
                // needs proCityInfo to be non-null whenever deviceList has entries.
                device.put("installProId", proCityInfo.getProId());//installProId
                device.put("installProCode", proCityInfo.getProCode());//installProCode
                device.put("installProName", proCityInfo.getProName());//installProName
                device.put("installCityId", proCityInfo.getCityId());//installCityId
                device.put("installCityCode", proCityInfo.getCityCode());//installCityCode
                device.put("installCityName", proCityInfo.getCityName());//installCityName
                devices.put(device);
            }
            vehicle.put("devices", devices);
            jsonObject.put("vehicle", vehicle);

            if (carImgIcon == null) {
                jsonObject.put("carBrandPicture", "");
            } else if (carImgIcon != null && carImgIcon.startsWith("http")) {
                jsonObject.put("carBrandPicture", carImgIcon);
            } else {
                jsonObject.put("carBrandPicture", "http:".concat(carImgIcon));
            }

        } catch (
                JSONException e) {
            e.printStackTrace();
            // A JSON error is reported through lsn, which hides the progress dialog. The object
            // built so far is still returned.
            lsn.onResult(false);
        }
        return jsonObject;
    }

    /**
     * Validation runs before the car is created or updated. A response with ret 0 lets the chain
     * go on; any other response or an error stops it.
     */
    private void checkDevices() {
        String url = "https://app-gateway.example/api/v2/deviceformobile/validateCreateDevice";
        Http.httpPostString(url, setDeviceParams(), TAG + " 校验设备", mActivity, new HttpCallback() {
            @Override
            public void onError(String url, String call, int responseCode) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int responseCode) {
                // A false from checkRet ends the chain. On success, carUserId picks update or
                // create, and both are called with true so the device steps follow.
                if (!NewEditCarActivity.checkRet(response)) {
                    dismissProgressDialog();
                } else if (p(carUserId)) {
                    updateCar(true);
                } else {
                    saveCar(true);
                }
            }

            @Override
            public void onBefore(int responseCode) {

            }
        });
    }

    private void checkStores(ResultListener lsn) {
        String url = "https://app-gateway.example/api/v2/BusinessConfigureForMobile/QueryByDepartIdsBusinessType";
        JSONObject jsonObject = new JSONObject();
        try {
            // The query carries one indexed key per device. Two devices give "departIds[0]" and
            // "departIds[1]", each holding that device's departId.
            jsonObject.put("businessType", 111);
            for (int i = 0; i < deviceList.size(); i++) {
                jsonObject.put("departIds[" + i + "]", deviceList.get(i).getDepartId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            lsn.onResult(false);
        }
        Http.httpGet(url, jsonObject, TAG + " 校验门店", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int responseCode) {
                showProgressDialog();
            }

            @Override
            public void onError(String url, String call, int responseCode) {
                lsn.onResult(false);
            }

            @Override
            public void onResponse(String response, int responseCode) {
                // Parses the response into the stores that are open for this business type.
                List<OpenRental> openRentalList = JsonUtil.json2List(response, OpenRental.class);
                boolean temp = true;
                // If p rejects the parsed list, temp stays true and the chain goes on without
                // comparing stores.
                if (p(openRentalList)) {
                    // Each device is checked against the whole store list. Example: devices in
                    // departs A and B with a response listing only A. A matches, B does not, so
                    // B's store name is toasted and the labelled break stops at that first
                    // failure.
                    loop:
                    for (int i = 0; i < deviceList.size(); i++) {
                        boolean opponent = false;
                        for (int j = 0; j < openRentalList.size(); j++) {
                            if (p(openRentalList.get(j).getDepartId()) && openRentalList.get(j).getDepartId().equals(deviceList.get(i).getDepartId())) {
                                opponent = true;
                            }
                        }
                        if (!opponent) {
                            showToasts(deviceList.get(i).getStoreName() + "暂不支持绑定");
                            temp = false;
                            break loop;
                        }
                    }
                }
                // Exactly one onResult call is made per response, and its boolean decides between
                // checkDevices and just dismissing the dialog.
                if (temp) {
                    lsn.onResult(true);
                } else {
                    lsn.onResult(false);
                }
            }
        });
    }

    private JSONObject setCarParams(boolean isSave, String oneId, String oneName, String carImgIcon, String seriesId, String seriesName, String thirdId, String thirdName, String plateNumber, String carframe, String cutVinNumber, String userId, String carNickName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The parameters shadow the fields of the same names. Both callers pass those fields,
            // so the payload matches the current form state.
            jsonObject.put("carBrandId", oneId);
            jsonObject.put("carBrandName", oneName);
            // The same brand-picture rule as setDeviceParams: null gives "", an "http" prefix is
            // kept, and anything else gets "http:" prepended.
            if (carImgIcon == null) {
                jsonObject.put("carBrandPicture", "");
            } else if (carImgIcon != null && carImgIcon.startsWith("http")) {
                jsonObject.put("carBrandPicture", carImgIcon);
            } else {
                jsonObject.put("carBrandPicture", "http:".concat(carImgIcon));
            }
            jsonObject.put("carSeriesId", seriesId);
            jsonObject.put("carSeriesName", seriesName);
            jsonObject.put("carModelId", thirdId);
            jsonObject.put("carModelName", thirdName);
            jsonObject.put("plateNumber", plateNumber);
            jsonObject.put("vinNumber", carframe);
            jsonObject.put("remark", carNickName);


            // The owner id is sent under the key "sUserId", unlike the "userId" key used in the
            // device payload.
            jsonObject.put("sUserId", userId);
            // "id" is added only for an update (isSave false) when carUserId exists. saveCar
            // passes true, so a create never carries an id.
            if (p(carUserId) && !isSave) {
                jsonObject.put("id", carUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void saveCar(boolean isSave) {
        // Create endpoint, sent as a POST. The response is handled the same way as in updateCar: a
        // "0" ret stores the new id and moves on to images or battery.
        String url = "https://app-gateway.example/api/v1/UserVehicle/create";
        Http.httpPostString(url,
                setCarParams(true, oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, carframe, null, sUserId, carNickName),
                TAG + " 提交添加车辆", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int responseCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String url, String call, int responseCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int responseCode) {
                        String code;
                        Gson gson = new Gson();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            code = jsonObject.optString("ret");
                            if (code.equals("0")) {
                                CarInfo yourCar = gson.fromJson(jsonObject.getString("data"), CarInfo.class);
                                // Storing the id here is what turns every later attempt on this
                                // screen into an update.
                                carUserId = yourCar.getId();
                                if (p(imgUrl1) || p(imgUrl2)) {
                                    //先上传行驶证图片
                                    saveImg(isSave);
                                } else {
                                    //有无电池规格
                                    saveBattery(isSave);
                                }
                                return;
                            } else {
                                if (p(jsonObject.getString("message")) && jsonObject.getString("message").contains("请输入10字以内备注")) {
                                    showToasts("请输入10字以内车辆名称");
                                } else {
                                    showToasts(jsonObject.getString("message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * This is the last network step. A response with ret 0 is treated as success and closes the
     * screen.
     */
    private void saveDevices() {
        String url = "https://app-gateway.example/api/v2/deviceformobile/createDevice";
        Http.httpPostString(url,
                setDeviceParams(),
                TAG + " 提交添加设备", mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int responseCode) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String url, String call, int responseCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int responseCode) {
                        // On success, addSuccess finishes the activity before the dismiss below
                        // runs. On failure, only the dismiss runs and the form stays open.
                        if (NewEditCarActivity.checkRet(response)) {
                            addSuccess();
                        }
                        dismissProgressDialog();
                    }
                });
    }


    private boolean checkNameUnique() {
        // When n holds for the cached list, every name counts as unique, including a blank one.
        if (n(mCarInfoList)) {
            return true;
        }
        // 名称为空时视为不唯一
        boolean unique = false;
        // A blank name leaves unique false. Otherwise the untrimmed field text is compared exactly
        // against each cached remark. For example, with cached remarks "Red" and "Blue", typing
        // "Blue" returns false.
        if (p(heardBind.etCarName.getText().toString())) {
            unique = true;
            for (int i = 0; i < mCarInfoList.size(); i++) {
                if (heardBind.etCarName.getText().toString().equals(mCarInfoList.get(i).getRemark())) {
                    unique = false;
                    break;
                }
            }
        }
        return unique;
    }

    private void gotoCheckSave() {
        // Snapshot of the fields. The model text is only tested for emptiness, while the frame and
        // plate are trimmed before use.
        brand = heardBind.edAddCarModel.getText().toString();
        carframe = heardBind.edAddCarJiaHao.getText().toString().trim();
        strPlateNumber = heardBind.edAddCarNo.getText().toString().trim();
        // An empty plate becomes null. org.json's put drops null values, so "plateNumber" is then
        // absent from both payloads.
        if (!TextUtils.isEmpty(strPlateNumber)) {
            plateNumber = strPlateNumber;
        } else {
            plateNumber = null;
        }
        log(TAG, "-------品牌" + brand);
        log(TAG, "-------车架号" + carframe);
        log(TAG, "-------车牌号" + plateNumber);
        // The checks run in a fixed order: name format, name uniqueness, model chosen, plate
        // format (only if a plate was entered), frame present, frame format, and device stores.
        // The first failure shows a toast and nothing is sent.
        if (!DataUtil.Companion.isWhetherTheComplianceForCarName(heardBind.etCarName.getText().toString())) {
            showToasts("车辆名称仅支持中英文、数字");
        } else if (!checkNameUnique()) {
            showToasts("该车辆名称已存在");
        } else if (TextUtils.isEmpty(brand)) {
            showToasts("请选择车型");
        } else {
            if (p(plateNumber)) {
                // The plate pattern comes from shared preferences. When p rejects the stored
                // value, "" is passed instead.
                String regex = SharePreferenceUtils.getString(this, "platenumber_validating");
                if (!p(regex)) {
                    regex = "";
                }
                if (!DataUtil.Companion.isPlateNumber(regex, plateNumber)) {//正确车牌号校验
                    showToasts("请输入1-16位的中英文、数字车牌号");
                    return;
                }
            }

            // The frame number is required, while the plate is optional.
            if (TextUtils.isEmpty(carframe)) {
                showToasts("车架号不能为空");
            } else {
                if (p(carframe)) {
                    String regex = SharePreferenceUtils.getString(this, "vinnumber_validating");
                    if (!p(regex)) {
                        regex = "";
                    }
                    if (!DataUtil.Companion.isFrameNumber(regex, carframe)) {//正确车架号校验
                        showToasts("请输入1-21位的英文、数字车架号");
                        return;
                    }
                }

                // Set only after every field check passes. It is the trimmed form of the name that
                // checkNameUnique compared untrimmed.
                carNickName = heardBind.etCarName.getText().toString().trim();

                // With devices, every row must already have a store picked. One row without a
                // storeId blocks the whole save.
                if (deviceList.size() > 0) {
                    boolean empty = false;
                    for (int i = 0; i < deviceList.size(); i++) {
                        // The loop keeps going after the first missing storeId. Only the final
                        // flag matters.
                        if (n(deviceList.get(i).getStoreId())) {
                            empty = true;
                        }
                    }
                    if (!empty) {
                        //提交车辆and设备
                        commitInfo(true);
                    } else {
                        showToasts("请选择设备的门店");
                    }
                } else {
                    //提交车辆
                    commitInfo(false);
                }
            }
        }
    }

    private void saveImg(boolean isSave) {
        String url = "https://app-gateway.example/api/v1/UserVehicle/saveDrivingLicese";
        JSONObject jsonObject = new JSONObject();
        try {
            // A deleted photo has a null URL, so its key is left out of the request. Both keys are
            // absent only if neither photo exists, and in that case the chain never calls this
            // method.
            jsonObject.put("drivingLiceseHome", imgUrl1);
            jsonObject.put("drivingLiceseSide", imgUrl2);
            jsonObject.put("carUserId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString(url, jsonObject, TAG + " 保存行驶证图片", mActivity, new HttpCallback() {
            // onAfter hides the progress dialog, and the chain then moves on. saveBattery and
            // saveDevices show it again themselves.
            @Override
            public void onAfter(int responseCode) {
                dismissProgressDialog();
            }

            // Any response moves on to the battery step. Its body is not checked.
            @Override
            public void onResponse(String response, int responseCode) {
                //保存电池规格
                saveBattery(isSave);
            }
        });
    }

    private void saveBattery(boolean isSave) {
        // A battery request is sent only after a popup choice. batteryPos is only set from the
        // popup, so batteryList is already loaded when this get runs.
        if (batteryPos > -1) {
            String url = "https://app-gateway.example/api/v1/VehicleSecondary/UpdateVehicleBatteryId";
            JSONObject jsonObject = new JSONObject();
            try {
                // The battery id is sent together with the car's server id under the key "id".
                jsonObject.put("batteryId", batteryList.get(batteryPos).getId());
                jsonObject.put("id", carUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Http.httpPut(url, jsonObject, TAG + " 保存车辆电池规格", mActivity, new HttpCallback() {
                @Override
                public void onAfter(int responseCode) {
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int responseCode) {
                    // isSave, carried from commitInfo through every step, decides whether device
                    // creation follows or the save ends here.
                    if (isSave) {
                        saveDevices();
                    } else {
                        //添加成功
                        addSuccess();
                    }
                }
            });
        } else {
            if (isSave) {
                saveDevices();
            } else {
                //添加成功
                addSuccess();
            }
        }
    }

    private void addSuccess() {
        showToast("添加成功");
        // Two preference flags are set for other screens to read, and three events are posted. The
        // car-detail event is sticky, so EventBus keeps it for subscribers that register later.
        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
        // This activity is itself subscribed to RefreshCarDetailEvent, so posting it also reaches
        // onEvent, which calls finish as well.
        EventBus.getDefault().postSticky(new RefreshCarDetailEvent());
        EventBus.getDefault().post(new RefreshCarNetPageEvent());
        EventBus.getDefault().post(new RefreshCarListEvent());
        finish();
    }


    private void refreshBtnEnable() {
        String name = heardBind.etCarName.getText().toString().trim();
        String car = heardBind.edAddCarModel.getText().toString().trim();
        String frame = heardBind.edAddCarJiaHao.getText().toString().trim();
        // The save button needs the name, model and frame to be non-empty after trimming. The
        // plate and devices are optional here, and the stricter format checks come later in
        // gotoCheckSave.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(frame) && !TextUtils.isEmpty(car)) {
            footerBind.ivOk.setImageResource(R.drawable.shape_login_able);
            footerBind.relSave.setEnabled(true);
            footerBind.tvaddcar.setTextColor(ContextCompat.getColor(this, R.color.color_191919));
        } else {
            footerBind.tvaddcar.setTextColor(ContextCompat.getColor(this, R.color.color_66191919));
            footerBind.ivOk.setImageResource(R.drawable.shape_login_unable);
            footerBind.relSave.setEnabled(false);
        }
    }

    private void showDetail(String path) {
        ImageLargeDialog dialog = new ImageLargeDialog(mActivity);
        dialog.show(path);
    }

    private void delPic(int pic) {
        // Deleting clears only the remote URL and resets the image. After that a tap on the image
        // opens the camera again, because onClick checks imgUrl rather than the local path.
        if (pic == typeLicense1) {
            imgUrl1 = null;
            heardBind.ivLicense1.setImageResource(R.mipmap.ic_license_default1);
            heardBind.ivLicenseDel1.setVisibility(View.INVISIBLE);
            heardBind.rlReload1.setVisibility(View.INVISIBLE);
        } else if (pic == typeLicense2) {
            imgUrl2 = null;
            heardBind.ivLicense2.setImageResource(R.mipmap.ic_license_default2);
            heardBind.ivLicenseDel2.setVisibility(View.INVISIBLE);
            heardBind.rlReload2.setVisibility(View.INVISIBLE);
        }
    }

    private void selectPic(int pic) {
        // Camera and all-files storage permissions are requested together. The camera opens only
        // when both are granted, and the request code pic lets onActivityResult tell the two
        // licence sides apart.
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(mActivity, CameraActivity.class);
                            // The camera writes to "<pic>.jpg" in the app save directory, for
                            // example "201.jpg" for the front side. onActivityResult rebuilds that
                            // same path.
                            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), pic + ".jpg").getAbsolutePath());
                            intent.putExtra("contentType", pic == typeLicense1 ? "license1" : "license2");
                            startActivityForResult(intent, pic);
                        } else {
                            showToasts("请授予拍照、读写文件权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            showToasts("请授予拍照、读写文件权限");
                        }
                    }
                });
    }

    private void getBucketsInfo(File file, int type) {
        String url = "https://open-api.example/api/v1/buckets";
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed bucket name and app code are sent to fetch the upload credentials: host,
            // access id, policy and signature.
            jsonObject.put("bucketName", "lunz-moyou");
            jsonObject.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString(url, jsonObject, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onError(String url, String call, int responseCode) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int responseCode) throws JSONException {
                Gson customGson = new GsonBuilder().create();
                BucketsInfoResponse bucketsInfoResponse = customGson.fromJson(response, BucketsInfoResponse.class);
                // The upload goes ahead only when the response parsed and has data. Otherwise the
                // progress dialog shown in onActivityResult is dismissed and an error toast
                // appears.
                if (bucketsInfoResponse != null && bucketsInfoResponse.getData() != null)
                    uploadImgToOSS(bucketsInfoResponse, file, type);
                else {
                    dismissProgressDialog();
                    showToast("上传服务出错，请稍候恢复再修改");
                }
            }
        });

    }


    private void uploadImgToOSS(BucketsInfoResponse buckets, File file, int type) {
        // The host doubles as the upload URL and as the prefix of the stored image URL.
        String host = buckets.getData().getHost();
        buckets.getData().getExpire();
        String accessId = buckets.getData().getAccessId();
        String policy = buckets.getData().getPolicy();
        String signature = buckets.getData().getSignature();
        // A random 0 to 99 suffix for the object key, which makes a collision less likely when two
        // uploads share a millisecond.
        int s = (int) (Math.random() * 100);

        // The current time is formatted to milliseconds and parsed back, which gives a Date
        // holding the current millisecond timestamp.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String format = simpleDateFormat.format(new Date());
        Date date = null;
        try {
            date = simpleDateFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The key is the millisecond value, then the random number, then the original extension.
        // For example, 123456789000 with s = 42 and file "201.jpg" gives "12345678900042.jpg".
        // With no dot in the file name, lastIndexOf gives -1, so the whole name becomes the
        // extension.
        String ImgName = "" + date.getTime() + s + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);
        log("======", ImgName);

        // The file part is typed image/jpg and added last, after the access id, key, policy,
        // signature and an empty callback field.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        //创建RequestBody 设置类型等
        RequestBody requestBody = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", accessId)
                .addFormDataPart("key", ImgName)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("callback", "")
                .addFormDataPart("file", ImgName, fileBody)
                .build();

        //创建请求
        final Request request = new Request.Builder()
                .url(host)
                .post(requestBody)
                .build();

        //开启异步请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // OkHttp calls these callbacks on a background thread, so all UI and field updates are
            // moved to the main thread with runOnUiThread.
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败时调用
                log("======upload onFailure =====", "");
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showToast("上传失败");
                    log(TAG, "[uploadImgToOSS] error:" + e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功后调用
                final String str = response.body().string();
                // The body is read on the background thread first, and only the result string is
                // passed to the UI code.
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    log(TAG, "[uploadImgToOSS] success:" + str);
                    // The toast covers a non-2xx status. In that case imgUrl stays unset and no
                    // preview message is sent.
                    if (!response.isSuccessful()) {
                        showToast("上传失败");
                        return;
                    }
                    if (type == typeLicense1) {
                        // The stored URL is the host plus "/" plus the object key. saveImg later
                        // sends it to the server.
                        imgUrl1 = host + "/" + ImgName;
                    } else if (type == typeLicense2) {
                        imgUrl2 = host + "/" + ImgName;
                    }
                    // The type doubles as the message code, so the handler picks the matching
                    // preview and file path.
                    handler.sendEmptyMessage(type);
                });
            }
        });
    }


    private void getLeftBack() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. The whole switch is wrapped in a catch, so a
        // missing extra or a null scan object is logged and ignored.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case REQUSET://选择完车给处理一下
                        oneId = data.getStringExtra("oneId");
                        oneName = data.getStringExtra("oneName");
                        carImgIcon = data.getStringExtra("carfirstIcon");
                        log(TAG, "选择完车回来的图片:" + carImgIcon);
                        seriesId = data.getStringExtra("seriesId");
                        seriesName = data.getStringExtra("seriesName");
                        thirdId = data.getStringExtra("thirdId");
                        thirdName = data.getStringExtra("thirdName");
                        // The display text joins brand, series and model names with spaces. The
                        // model field has no text watcher, so the button state is refreshed by
                        // hand below.
                        heardBind.edAddCarModel.setText(oneName + " " + seriesName + " " + thirdName);
                        log(TAG, "选择车brandID=" + oneId);
                        log(TAG, "选择车seriesID=" + seriesId);
                        log(TAG, "选择车MondeID=" + thirdId);
                        refreshBtnEnable();
                        break;
                    case typeLicense1://行驶证主页
                        // Rebuilds the camera output path from "201.jpg", the name selectPic gave
                        // the camera for this side, and starts the upload from that file.
                        mSelectPath1 = FileUtil.getSaveFile(getApplicationContext(), "201.jpg").getAbsolutePath();
                        log(TAG, "[onActivityResult] path 1 --->" + mSelectPath1);
                        showProgressDialog();
                        getBucketsInfo(new File(mSelectPath1), typeLicense1);
                        break;
                    case typeLicense2://行驶证副页
                        mSelectPath2 = FileUtil.getSaveFile(getApplicationContext(), "202.jpg").getAbsolutePath();
                        log(TAG, "[onActivityResult] path 2 --->" + mSelectPath2);
                        showProgressDialog();
                        getBucketsInfo(new File(mSelectPath2), typeLicense2);
                        break;
                    case REQUEST_FRAME_CODE://车架号
                        // The scanner returns an HmsScan under "scanResult", and its originalValue
                        // is the raw decoded text.
                        String scanCarFrame = ((HmsScan) data.getParcelableExtra("scanResult")).originalValue;
                        log(TAG, "车架号扫码=" + scanCarFrame);
                        if (StringUtil.isEmpty(scanCarFrame)) {
                            ToastUtils.showToasts("请扫描正确的二维码/条码");
                        } else {
                            heardBind.edAddCarJiaHao.setText(scanCarFrame);
                        }
                        break;
                    case REQUEST_DEVICE_CODE://设备号扫码
                        String scanDevice = ((HmsScan) data.getParcelableExtra("scanResult")).originalValue;
                        log(TAG, "设备号扫码=" + scanDevice);
                        if (StringUtil.isEmpty(scanDevice)) {
                            ToastUtils.showToasts("请扫描正确的二维码/条码");
                        } else {
                            // The scan may finish after the add-device dialog was closed. In that
                            // case the value is dropped.
                            if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                addDeviceDialog.setEditText(scanDevice);
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                log(TAG, "报错=" + e.getMessage());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarDetailEvent event) {
        // Any RefreshCarDetailEvent closes this screen, including the one addSuccess posts itself.
        finish();
    }

    @Override
    public void onClick(View v) {
        // One switch serves the header, body and footer click targets, all registered in
        // initListener.
        switch (v.getId()) {
            //TOP
            case R.id.ivFrameNum:
                startScan(REQUEST_FRAME_CODE);
                break;
            case R.id.llCarModel://选择车品牌汽车品牌型号
                intent.setClass(this, CarModelActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.imgLeftAddCar://点击左边返回
                getLeftBack();
                break;
            //BODY
            case R.id.ivLicense1:
                // Once a photo is uploaded, a tap shows the local file full size. Before that, a
                // tap starts the capture.
                if (p(imgUrl1)) {
                    showDetail(mSelectPath1);
                } else {
                    selectPic(typeLicense1);
                }
                break;
            case R.id.ivLicense2:
                if (p(imgUrl2)) {
                    showDetail(mSelectPath2);
                } else {
                    selectPic(typeLicense2);
                }
                break;
            case R.id.rlReload1:
                selectPic(typeLicense1);
                break;
            case R.id.rlReload2:
                selectPic(typeLicense2);
                break;
            case R.id.ivLicenseDel1:
                // The photo is deleted only after the user confirms in the dialog.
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
            case R.id.tvBattery:
                // The progress dialog is hidden in the battery request's onAfter. The callback
                // here then builds the popup from batteryList.
                showProgressDialog();
                getBatteryInfo(new ResultListener() {
                    @Override
                    public void onResult(boolean b) {
                        BatteryPopWindow batteryPopWindow = new BatteryPopWindow(mContext, batteryList);
                        batteryPopWindow.setPopupGravity(Gravity.BOTTOM);
                        // The popup height is capped at two thirds of the screen, computed in
                        // integer arithmetic. For example, a height of 2000 gives 2000 / 3 = 666,
                        // times 2 = 1332.
                        batteryPopWindow.setMaxHeight(DisplayUtil.getScreenHeight(NewAddCarActivity.this) / 3 * 2);
                        batteryPopWindow.setItemListener(position -> {
                            batteryPos = position;
                            log(TAG, "电池规格=" + position);
                            heardBind.tvBattery.setText(batteryList.get(position).getBatteryName());
                            batteryPopWindow.dismiss();
                        });
                        batteryPopWindow.showPopupWindow();
                    }
                });
                break;
            //FOOTER
            case R.id.ll_addMoreDevice://添加更多设备
                // Fetches the location in the background when it is missing, so a later save with
                // devices can go straight to checkStores.
                if (n(proCityInfo)) {
                    getProCityCode(false);
                }
                addDeviceDialog = new AddDeviceDialog(this);
                addDeviceDialog.show(new AddDeviceDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        // The dialog reports 1 for cancel, 2 for confirm with the typed text, and
                        // 3 for scan.
                        switch (pos) {
                            case 1://取消
                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                    addDeviceDialog.dismiss();
                                }
                                break;
                            case 2://确定
                                // The dialog stays open while the number is checked. It is
                                // dismissed only when a device is actually added.
                                checkDeviceNum(text);
                                break;
                            case 3://扫码
                                startScan(REQUEST_DEVICE_CODE);
                                break;

                        }

                    }
                });
                break;
            case R.id.relSave://保存
                gotoCheckSave();
                break;
        }
    }

    private void getBatteryInfo(ResultListener lsn) {
        String url = "https://app-gateway.example/api/v1/Battery/QueryBatteryInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            // A single query flag is sent. On a usable response the list lands in batteryList, and
            // onAfter hides the progress dialog.
            jsonObject.put("HasCountResult", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet(url, jsonObject, TAG + " 电池规格",
                mActivity, new HttpCallback() {
                    @Override
                    public void onAfter(int responseCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int responseCode) {
                        if (p(response)) {
                            // The list is stored only when p accepts the parsed data. Otherwise
                            // the listener gets false and batteryList keeps its previous value.
                            BatteryInfoBean batteryInfoBean = new Gson().fromJson(response, BatteryInfoBean.class);
                            if (p(batteryInfoBean.getData())) {
                                batteryList = batteryInfoBean.getData();
                                lsn.onResult(true);
                            } else {
                                lsn.onResult(false);
                            }
                        } else {
                            lsn.onResult(false);
                        }
                    }

                    @Override
                    public void onError(String url, String call, int responseCode) {
                        super.onError(url, call, responseCode);
                        lsn.onResult(false);
                    }
                });
    }

    private void checkDeviceNum(String num) {
        showProgressDialog();
        // The format check runs locally before any request. On failure the progress dialog shown
        // just above is hidden again.
        if (!DataUtil.Companion.isDeviceNumber(num)) {
            ToastUtils.showToasts("设备号错误，请重新录入");
            dismissProgressDialog();
            return;
        }

        boolean isRepeat = false;
        //检查设备是否重复添加
        for (int i = 0; i < deviceList.size(); i++) {
            // The same number already in the list blocks the add, and a toast tells the user.
            if (deviceList.get(i).getDeviceNumber().equals(num)) {
                showToasts("设备已添加");
                isRepeat = true;
                break;
            }
        }

        // getDeviceSim fills the type name, number and type id before the SIM query. The device
        // joins the list only after the SIM step.
        CarBeviceListResponse.DataBean deviceInfo = new CarBeviceListResponse.DataBean();
        // Two lookups run in sequence: getDeviceSim fills the device's type name, number and type
        // id, and then the SIM query decides whether the device is added.
        if (!isRepeat) {
            //查物料
            getDeviceSim(deviceInfo, num, new ResultListener() {
                @Override
                public void onResult(boolean findSuccess1) {
                    if (findSuccess1) {
                        //查SIM卡
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("deviceNumber", num);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This lsn is the activity's field, so a JSON error here only hides
                            // the progress dialog.
                            lsn.onResult(false);
                        }
                        String url = "https://app-gateway.example/api/v2/device/deviceSimNumber";
                        Http.httpGet(url, jsonObject, TAG + " 校验设备-查sim",
                                mActivity, new HttpCallback() {
                                    @Override
                                    public void onError(String url, String call, int responseCode) {
                                        super.onError(url, call, responseCode);
                                    }

                                    @Override
                                    public void onAfter(int responseCode) {
                                        super.onAfter(responseCode);
                                        // Hides the progress dialog shown at the start of
                                        // checkDeviceNum, whatever the SIM query returned.
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onResponse(String response, int responseCode) {
                                        if (p(response)) {
                                            DeviceSimBean deviceSimBean = new Gson().fromJson(response, DeviceSimBean.class);
                                            // A found SIM number is stored on the device before it
                                            // joins the list. The list is refreshed, the dialog is
                                            // closed and the footer label is updated.
                                            if (p(deviceSimBean.getData()) && deviceSimBean.isSuccess()) {
                                                String simNumber = deviceSimBean.getData().getSimNumber();
                                                deviceInfo.setSimNumber(simNumber);
                                                deviceList.add(deviceInfo);
                                                addcarAdapter.notifyDataSetChanged();
                                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                                    addDeviceDialog.dismiss();
                                                }
                                                refreshDeviceEmpty();
                                            } else if ("MI0000012222".equals(deviceInfo.getDeviceTypeId()) || "MI0000011511".equals(deviceInfo.getDeviceTypeId())
                                                   || "MI0000012930".equals(deviceInfo.getDeviceTypeId())) {
                                                // Devices whose type id is one of these three values
                                                // are added even when the SIM query returns no
                                                // usable data, and they keep no SIM number.
                                                deviceList.add(deviceInfo);
                                                addcarAdapter.notifyDataSetChanged();
                                                if (addDeviceDialog != null && addDeviceDialog.isShowing()) {
                                                    addDeviceDialog.dismiss();
                                                }
                                                refreshDeviceEmpty();
                                            } else {
                                                // Any other device is rejected with the server's
                                                // message, and the dialog stays open so the number
                                                // can be edited.
                                                ToastUtils.showToasts(deviceSimBean.getAllMessages());
                                            }
                                        }
                                    }
                                });
                    } else {
                        dismissProgressDialog();
                    }
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * The footer label depends only on whether the list is empty.
     */
    private void refreshDeviceEmpty() {
        if (deviceList.size() > 0) {
            footerBind.tvAddDeviceEmpty.setText("添加更多设备");
        } else {
            footerBind.tvAddDeviceEmpty.setText("添加设备");
        }
    }

    private void getDeviceSim(CarBeviceListResponse.DataBean data, String IMEI, ResultListener lsn) {
        String url = "https://app-gateway.example/api/v1/deviceformobile/finddeviceinfobyimeifilter";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("imei", IMEI);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet(url, jsonObject, TAG + " 校验设备-查物料",
                mActivity, new HttpCallback() {
                    @Override
                    public void onError(String url, String call, int responseCode) {
                        super.onError(url, call, responseCode);
                        lsn.onResult(false);
                    }

                    @Override
                    public void onResponse(String response, int responseCode) {
                        if (p(response)) {
                            DeviceInfoBean deviceInfoBean = new Gson().fromJson(response, DeviceInfoBean.class);
                            // ret 0 with data fills the device from the material record: material
                            // name as type name, the IMEI as device number, and material id as
                            // type id.
                            if (deviceInfoBean.getRet() == 0) {
                                if (p(deviceInfoBean.getData())) {
                                    DeviceInfoBean.DataBean dataBean = deviceInfoBean.getData();
                                    String materialName = dataBean.getMaterialName();
                                    data.setDeviceTypeName(materialName);
                                    data.setDeviceNumber(IMEI);
                                    data.setDeviceTypeId(dataBean.getMaterialId());
                                    lsn.onResult(true);
                                } else {
                                    lsn.onResult(false);
                                }
                            } else {
                                //判断物料信息里
                                if (p(deviceInfoBean.getMessage()) && deviceInfoBean.getMessage().contains("编号不存在")) {
                                    // The server's "number does not exist" message is shown as the
                                    // same wording the local format check uses. Other messages are
                                    // shown as they are.
                                    ToastUtils.showToasts("设备号错误，请重新录入");
                                } else {
                                    ToastUtils.showToasts(deviceInfoBean.getMessage());
                                }
                                lsn.onResult(false);
                            }
                        } else {
                            lsn.onResult(false);
                        }
                    }
                });
    }

    /**
     * @param code 扫描二维码/条码回传
     */
    private void startScan(int code) {
        // 动态相机+文件权限
        XXPermissions.with(mActivity)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE, Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    // The scanner starts only when both permissions are granted. Its result comes
                    // back through onActivityResult under the given code, so the frame and device
                    // scans stay apart.
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            Intent intent = new Intent(NewAddCarActivity.this, HwScanActivity.class);
                            startActivityForResult(intent, code);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // After a permanent denial, the first matching permission (camera or
                        // storage) gets a tip dialog with a shortcut to the system permission
                        // screen. The early returns mean one dialog at most.
                        if (never) {
                            // 循环遍历被拒绝的权限组中是否有某项权限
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
                            log(TAG, "获取权限失败");
                        }
                    }
                });
    }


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
                // The frame field's watcher keeps the save button in step with the text. A scan
                // result set into the field also passes through here.
                refreshBtnEnable();
            }
        });

        // A TransformationMethod changes only what is drawn. getText in gotoCheckSave still
        // returns the characters as typed.
        heardBind.edAddCarNo.setTransformationMethod(new A2bigA());//小写转大写


        heardBind.etCarName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name field gets the same re-evaluation as the frame field. The model field
                // is refreshed from onActivityResult instead.
                refreshBtnEnable();
            }
        });
    }

    /**
     * The index of the device row whose store field was last tapped. The RentalNetPointBean
     * handler uses it to find the row to update.
     */
    private int checkDevicePosition;//当前点击门店的下标

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentalNetPointBean bean) {
        log(TAG, "下标=" + checkDevicePosition + "==" + addcarAdapter.getItemCount());
        // The picked store fills storeId, which gotoCheckSave requires, and departId, which
        // checkStores and setDeviceParams send. The row's store name is refreshed on screen.
        if (p(deviceList.get(checkDevicePosition))) {
            CarBeviceListResponse.DataBean dataBean = deviceList.get(checkDevicePosition);
            dataBean.setStoreId(bean.getStoreId());
            dataBean.setDepartId(bean.getDepartId());
            dataBean.setStoreName(bean.getStoreName());
            addcarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops event delivery to the destroyed activity, and it matches the
        // register call in setContentView.
        EventBus.getDefault().unregister(this);
        cancelToast();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through getLeftBack, so pressing it behaves like the
        // top-left back control.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
