/*
 * Registers a new vehicle with the backend and can attach photos of both driving-licence pages.
 * The car model comes back from CarModelActivity through onActivityResult. Each licence photo is
 * taken with CameraActivity and uploaded in two steps: getBucketsInfo fetches host, policy and
 * signature, then uploadImgToOSS posts the file there, and the handler shows the local picture.
 * Saving runs setSave's checks, then commitCar creates the vehicle and keeps its id in carUserId,
 * and saveImg sends any uploaded URLs. Success sets refresh flags, posts refresh events and
 * finishes; because carUserId persists, a later save only resends photos.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.RefreshCarListEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.A2bigA;
import com.solnenix.twowheeler.utils.DataUtil;
import com.solnenix.twowheeler.utils.FileUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.ImageLargeDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加车辆
 */
public class AddCarActivity extends BaseActivity {

    /**
     * Serves as the log tag and as the prefix of the request names passed to Http.
     */
    private final String TAG = "AddCarActivity";
    @BindView(R.id.imgLeftAddCar)
    ImageView imgLeftAddCar;
    @BindView(R.id.edAddCarModel)
    TextView edAddCarModel;
    @BindView(R.id.edAddCarJiaHao)
    EditText edAddCarJiaHao;
    @BindView(R.id.edAddCarNo)
    EditText edAddCarNo;
    @BindView(R.id.etCarName)
    EditText etCarName;
    @BindView(R.id.relSave)
    RelativeLayout relSave;
    @BindView(R.id.tvaddcar)
    TextView tvaddcar;
    @BindView(R.id.ivOk)
    ImageView ivOk;

    @BindView(R.id.llCarModel)
    LinearLayout llCarModel;

    @BindView(R.id.llCarName)
    LinearLayout llCarName;

    /**
     * One intent is reused for every car-model pick; setClass resets its target before each
     * launch.
     */
    Intent intent = new Intent();
    /**
     * Request code for the car-model picker; onActivityResult tests the literal 1, so the two must
     * stay equal.
     */
    private final int REQUSET = 1;

    private String brand;
    private String plateNumber;
    private String carframe;
    private String sUserId;

    /**
     * Brand, series and model ids and names are filled from the picker's extras and sent by
     * setCarParams.
     */
    private String oneId;
    private String oneName;

    private String carImgIcon;

    private String seriesId;
    private String seriesName;

    private String thirdId;
    private String thirdName;

    private String strPlateNumber;
    private String[] names = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    /**
     * Read from the launching intent, where position defaults to 0; this class only logs them.
     */
    private int carPosition;
    private String carId;

    @BindView(R.id.ivLicense1)
    ImageView ivLicense1;
    @BindView(R.id.ivLicense2)
    ImageView ivLicense2;
    @BindView(R.id.ivLicenseDel1)
    ImageView ivLicenseDel1;
    @BindView(R.id.ivLicenseDel2)
    ImageView ivLicenseDel2;
    @BindView(R.id.rlReload1)
    RelativeLayout rlReload1;
    @BindView(R.id.rlReload2)
    RelativeLayout rlReload2;


    /**
     * Local camera output paths, used for previews and for the handler's bitmap decode.
     */
    private String mSelectPath1;
    private String mSelectPath2;
    /**
     * Remote URLs set after a successful upload and nulled by delPic; they decide whether a tap
     * previews or retakes, and whether saveImg runs.
     */
    private String imgUrl1;
    private String imgUrl2;
    /**
     * These codes tag a page through the whole chain: camera request code, upload type, handler
     * message what. They must differ from REQUSET.
     */
    private final int typeLicense1 = 201;
    private final int typeLicense2 = 202;

    private String cutVinNumber = "";

    /**
     * Cars already cached, used by checkNameUnique to reject a duplicate name.
     */
    private List<CarInfo> mCarInfoList = new ArrayList<>();
    /**
     * Id of the vehicle created by commitCar; once set, commitCar no longer creates a vehicle.
     */
    private String carUserId;

    /**
     * Used only for the direct multipart upload; other requests go through Http.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy, and keeps save
     * disabled until refreshBtnEnable sees the required fields.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_addcar);
        EventBus.getDefault().register(this);
        relSave.setEnabled(false);

        List<CarInfo> carList = KotlinMethodKt.getCacheCarList();
        if(Judge.p(carList)) this.mCarInfoList.addAll(carList);

        sUserId = SharePreferenceUtils.getString(this, "id");
        GlobalKt.log(TAG, "车主id:" + sUserId);

        Intent intent = getIntent();
        carPosition = intent.getIntExtra("position", 0);
        carId = intent.getStringExtra("carId");
        GlobalKt.log(TAG, "carId:" + carId + "----carPosition:" + carPosition);

        addEditTextListener();

    }

    @Override
    protected void onDestroy() {
        // Without this, EventBus would keep a reference to the destroyed activity and still
        // deliver events to it.
        EventBus.getDefault().unregister(this);
        cancelToast();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and handled like the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.imgLeftAddCar, R.id.llCarModel, R.id.relSave, R.id.ivLicense1, R.id.ivLicense2, R.id.ivLicenseDel1, R.id.ivLicenseDel2, R.id.rlReload1, R.id.rlReload2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imgLeftAddCar:
                getLeftBack();
                break;
            // Once an upload has produced imgUrl1, a tap previews the local file in mSelectPath1
            // rather than the remote URL.
            case R.id.ivLicense1: // 行驶证主页拍照
                if(Judge.p(imgUrl1)) {
                    showDetail(mSelectPath1);
                } else {
                    selectPic(typeLicense1);
                }
                break;
            case R.id.ivLicense2: // 行驶证副页拍照
                if(Judge.p(imgUrl2)) {
                    showDetail(mSelectPath2);
                } else {
                    selectPic(typeLicense2);
                }
                break;
            case R.id.ivLicenseDel1:
                // The page is removed only after confirmation; the lambda returns null to satisfy
                // the dialog's callback return type.
                new InfoDialog(mActivity).show("确认删除行驶证主页照片吗？", "",
                        "取消", "确认", () -> {
                            delPic(typeLicense1);
                            return null;
                        }, null);
                break;
            case R.id.ivLicenseDel2:
                new InfoDialog(mActivity).show("确认删除行驶证副页照片吗？", "",
                        "取消", "确认", () -> {
                            delPic(typeLicense2);
                            return null;
                        }, null);
                break;
            case R.id.llCarModel:
                intent.setClass(this, CarModelActivity.class);
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.relSave:
                setSave();
                break;
            // Retaking does not clear imgUrl first; a successful new upload overwrites it, and a
            // failed one leaves the old URL in place.
            case R.id.rlReload1: // 重新拍照
                selectPic(typeLicense1);
                break;
            case R.id.rlReload2: // 重新拍照
                selectPic(typeLicense2);
                break;
            default:
                break;
        }
    }

    private void showDetail(String path) {
        new ImageLargeDialog(mActivity).show(path);
    }

    /**
     * Clears only the remote URL and resets that page's views, so saveImg will not send this page.
     */
    private void delPic(int type) {
        if(type == typeLicense1) {
            imgUrl1 = null;
            ivLicense1.setImageResource(R.mipmap.ic_license_default1);
            ivLicenseDel1.setVisibility(View.INVISIBLE);
            rlReload1.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rlReload1, View.INVISIBLE);
        } else if(type == typeLicense2) {
            imgUrl2 = null;
            ivLicense2.setImageResource(R.mipmap.ic_license_default2);
            ivLicenseDel2.setVisibility(View.INVISIBLE);
            rlReload2.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(rlReload2, View.INVISIBLE);
        }
    }

    /**
     * Opens the camera only when every requested permission is granted. The type is the request
     * code, and the output path must match the one onActivityResult rebuilds from
     * FileUtil.getSaveFile.
     */
    private void selectPic(int type) {
        XXPermissions.with(getActivity()).permission("android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    Intent intent = new Intent(mActivity, CameraActivity.class);
                    intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType", type == typeLicense1 ? "license1" : "license2");
                    startActivityForResult(intent, type);
                } else {
                    ToastUtils.showToasts("请授予拍照、读写文件权限");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial is shown only when the permission is permanently denied; a plain denial
                // is silent.
                if(never) {
                    ToastUtils.showToasts("请授予拍照、读写文件权限");
                }
            }
        });
    }

    /**
     * First upload step. The caller has already shown the progress dialog; this method closes it
     * on a failed or empty response, otherwise uploadImgToOSS closes it.
     */
    private void getBucketsInfo(File mFile, int type) {
        JSONObject object = new JSONObject();
        try {
            object.put("bucketName", "example-bucket");
            object.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://storage-api.example/api/v1/buckets", object, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onError(String getExceptionMsg, String apiName, int requestCode) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int requestCode) throws JSONException {
                Gson gson = new GsonBuilder().create();
                BucketsInfoResponse bean = gson.fromJson(response, BucketsInfoResponse.class);
                // A missing bean or data object means there are no upload credentials, so the
                // upload stops here.
                if(bean != null && bean.getData() != null){
                    uploadImgToOSS(bean, mFile, type);
                } else {
                    dismissProgressDialog();
                    showToast("上传服务出错，请稍候恢复再修改");
                }
            }
        });
    }

    /**
     * Second upload step: builds a form POST that carries the server-issued access id, policy and
     * signature, and sends it straight to host.
     */
    private void uploadImgToOSS(BucketsInfoResponse bean, File mFile, int type) {
        String host = bean.getData().getHost();
        bean.getData().getExpire();
        String accessId = bean.getData().getAccessId();
        String policy = bean.getData().getPolicy();
        String signature = bean.getData().getSignature();

        // Math.random() is in [0,1), so the cast truncates this to 0..99.
        int randNum = (int) (Math.random() * 100);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String dateStr = dateFormat.format(new Date());
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The object key is the current time in milliseconds, then randNum, then the file's
        // extension. For example, millis 1000, randNum 42 and a.jpg give 100042.jpg. A name
        // without a dot has lastIndexOf -1, so the whole name becomes the extension.
        String ImgName = date.getTime() + "" + randNum + "." + mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1);
        GlobalKt.log("======", ImgName);
        final Request request;
        // The part is typed image/jpg whatever the file's extension.
        RequestBody mFileBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        RequestBody mBody = new MultipartBody.Builder().setType(MultipartBody.FORM)//设置表单类型
                .addFormDataPart("OSSAccessKeyId", accessId)//添加表单参数
                .addFormDataPart("key", ImgName)//添加表单参数
                .addFormDataPart("policy", policy)//添加表单参数
                .addFormDataPart("signature", signature)//添加表单参数
                .addFormDataPart("callback", "")//添加表单参数
                .addFormDataPart("file", ImgName, mFileBody)//添加表单文件
                .build();
        request = new Request.Builder().url(host).post(mBody).build();

        // enqueue runs on OkHttp's worker thread, so every dialog, toast and field update below is
        // moved to the UI thread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GlobalKt.log("======upload onFailure =====", "");
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showToast("上传失败");
                    GlobalKt.log(TAG, "[uploadImgToOSS] error:" + e.getMessage());
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread before switching threads, since it is I/O
                // and can be read only once.
                String str = response.body().string();
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    // A non-2xx status leaves imgUrl1 and imgUrl2 unchanged.
                    if(!response.isSuccessful()) {
                        showToast("上传失败");
                        GlobalKt.log(TAG, "[uploadImgToOSS] error:" + str);
                        return;
                    }
                    GlobalKt.log(TAG, "[uploadImgToOSS] success:" + str);
                    if(type == typeLicense1) {
                        imgUrl1 = host + "/" + ImgName;
                    } else if(type == typeLicense2) {
                        imgUrl2 = host + "/" + ImgName;
                    }
                    // Queues the preview update on the main looper, where the handler decodes
                    // mSelectPath for this type.
                    handler.sendEmptyMessage(type);
                });
            }
        });
    }

    private void getLeftBack() {
        // Unsaved input is discarded without a prompt.
        finish();
    }

    /**
     * 监听填写数据改变
     */
    private void addEditTextListener() {
        // Frame number and name are watched because refreshBtnEnable requires them; the model text
        // is rechecked in onActivityResult, and the plate is optional.
        edAddCarJiaHao.addTextChangedListener(new TextWatcher() {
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
        // A TransformationMethod changes only what is displayed, so setSave still reads the text
        // as typed.
        edAddCarNo.setTransformationMethod(new A2bigA());
        etCarName.addTextChangedListener(new TextWatcher() {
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
     * Creates the vehicle first and saves licence photos only after the id is known. The progress
     * dialog stays open across both requests when photos exist.
     */
    private void commitCar(String plateNumber, String vinNumber, String name) {
        // After a successful create, a repeat save skips creation and resends photos only when a
        // URL is set; otherwise it does nothing.
        if(Judge.p(carUserId)) {
            if(Judge.p(imgUrl1) || Judge.p(imgUrl2)) {
                showProgressDialog();
                saveImg();
            }
            return;
        }
        // The engine number is sent as null, and the owner id comes from the "id" preference read
        // at startup.
        Http.httpPostString("https://app-gateway.example/api/v1/UserVehicle/create",
                setCarParams(oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, vinNumber, null, sUserId, name),
                TAG + " 提交添加车辆",
                mActivity, new HttpCallback() {
                    @Override
                    public void onBefore(int method) {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String errorMsg, String apiName, int httpCode) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int requestCode) {
                        try {
                            Gson gson = new Gson();
                            JSONObject object = new JSONObject(response);
                            // Only ret "0" is success; the data object is parsed into CarInfo so
                            // its id can link the photos.
                            if (object.optString("ret").equals("0")) {
                                CarInfo info = gson.fromJson(object.getString("data"), new TypeToken<CarInfo>() {
                                }.getType());
                                carUserId = info.getId();
                                if (Judge.p(imgUrl1) || Judge.p(imgUrl2)) {
                                    saveImg();
                                } else {
                                    dismissProgressDialog();
                                    addSuccess();
                                }
                            } else {
                                // A non-zero ret only closes the dialog and leaves the form for
                                // another try.
                                dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dismissProgressDialog();
                        }

                    }
                });
    }

    //存值
    private JSONObject setCarParams(String oneId, String oneName, String icon, String seriesId, String seriesName, String thirdId, String thirdName,
                                    String plateNumber, String vinNumber, String engineNumber, String sUserId, String remark) {
        // Puts null values through JSONObject.put, which on Android removes the key, so a missing
        // plate or engine number is left out of the body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carBrandId", oneId);
            jsonObject.put("carBrandName", oneName);
            if(icon == null) {
                jsonObject.put("carBrandPicture", "");
            } else if(icon.startsWith("http")) {
                jsonObject.put("carBrandPicture", icon);
            } else {
                jsonObject.put("carBrandPicture", "http:" + icon);
            }
            jsonObject.put("carSeriesId", seriesId);
            jsonObject.put("carSeriesName", seriesName);
            jsonObject.put("carModelId", thirdId);
            jsonObject.put("carModelName", thirdName);
            jsonObject.put("plateNumber", plateNumber);
            jsonObject.put("vinNumber", vinNumber);
            jsonObject.put("engineNumber", engineNumber);
            jsonObject.put("remark", remark);
            jsonObject.put("sUserId", sUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Compares the untrimmed, case-sensitive name with each cached car's remark, which is the
     * field setCarParams fills with the name. When Judge.p fails for the typed text it returns
     * false, and setSave then reports the name as existing.
     */
    private boolean checkNameUnique() {
        if(Judge.n(mCarInfoList)) return true;
        if(Judge.p(etCarName.getText().toString())) {
            for (int i = 0; i < mCarInfoList.size(); i++) {
                if(etCarName.getText().toString().equals(mCarInfoList.get(i).getRemark())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks run in a fixed order: name format, name uniqueness, model chosen, then frame number.
     * The first failure shows its toast and stops the save.
     */
    private void setSave() {
        brand = edAddCarModel.getText().toString();
        carframe = edAddCarJiaHao.getText().toString().trim();
        strPlateNumber = edAddCarNo.getText().toString().trim();
        // plateNumber is reset first, so an empty plate is sent as null.
        plateNumber = null;
        if (!TextUtils.isEmpty(strPlateNumber)) {
            plateNumber = strPlateNumber;
        }
        GlobalKt.log(TAG, "-------品牌" + brand);
        GlobalKt.log(TAG, "-------车架号" + carframe);
        GlobalKt.log(TAG, "-------车牌号" + plateNumber);
        if(!DataUtil.Companion.isWhetherTheComplianceForCarName(etCarName.getText().toString())){
            ToastUtils.showToasts("车辆名称仅支持中英文、数字");
        } else if(! checkNameUnique()) {
            ToastUtils.showToasts("该车辆名称已存在");
        } else if (TextUtils.isEmpty(brand)) {
            ToastUtils.showToasts("请选择车型");
        } else if (!TextUtils.isEmpty(carframe)) {
            // The frame-number pattern is not fixed in code; it is read from the
            // "vinnumber_validating" preference and passed to isFrameNumber.
            String regExpDesTerritory = SharePreferenceUtils.getString(this, "vinnumber_validating");
            if (!DataUtil.Companion.isFrameNumber(regExpDesTerritory, carframe)) {
                ToastUtils.showToasts("请输入1-21位的英文、数字车架号");
            } else {
                commitCar(plateNumber, carframe, etCarName.getText().toString().trim());
            }
        } else {
            commitCar(plateNumber, carframe, etCarName.getText().toString().trim());
        }
    }

    //保存照片
    private void saveImg() {
        // A null URL drops its key, so only uploaded pages are sent; carUserId ties them to the
        // vehicle just created.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("drivingLiceseHome", imgUrl1);
            jsonObject.put("drivingLiceseSide", imgUrl2);
            jsonObject.put("carUserId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://app-gateway.example/api/v1/UserVehicle/saveDrivingLicese",
                jsonObject,
                TAG + " 保存行驶证图片",
                mActivity, new HttpCallback() {
                    // Closes the dialog opened by commitCar or onBefore, whatever the outcome.
                    @Override
                    public void onAfter(int method) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int requestCode) {
                        // Only ret "0" counts as success; any other result keeps the form.
                        try {
                            if (new JSONObject(response).optString("ret").equals("0")) {
                                addSuccess();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The preference flags let other screens refresh later, and the events let open ones refresh
     * now. RefreshCarDetailEvent is sticky, so a subscriber that registers later still receives
     * the last one.
     */
    private void addSuccess() {
        showToast("添加成功");
        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
        EventBus.getDefault().postSticky(new RefreshCarDetailEvent());
        EventBus.getDefault().post(new RefreshCarNetPageEvent());
        EventBus.getDefault().post(new RefreshCarListEvent());
        finish();

    }

    /**
     * Save needs a name, a chosen model and a frame number, each non-empty after trimming; the
     * plate and photos are optional.
     */
    private void refreshBtnEnable() {
        String name = etCarName.getText().toString().trim();
        String cartype1 = edAddCarModel.getText().toString().trim();
        String carframe1 = edAddCarJiaHao.getText().toString().trim();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(carframe1) &&
                !TextUtils.isEmpty(cartype1)) {
            ivOk.setImageResource(R.drawable.shape_login_able);
            relSave.setEnabled(true);
            tvaddcar.setTextColor(ContextCompat.getColor(this, R.color.color_191919));
        } else {
            tvaddcar.setTextColor(ContextCompat.getColor(this, R.color.color_66191919));
            ivOk.setImageResource(R.drawable.shape_login_unable);
            relSave.setEnabled(false);
        }
    }

    //选择完车回来时：oneId(品牌id),oneName(品牌名字)  carImgIcon(图标)
    // seriesId, seriesName, thirdId  , thirdName(车型名称)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera changes nothing.
        if (resultCode == RESULT_OK) {
            // Code 1 is the car-model picker; the label joins brand, series and model names with
            // single spaces.
            if(requestCode == 1){
                try {
                    oneId = data.getStringExtra("oneId");  //品牌ID
                    oneName = data.getStringExtra("oneName");
                    carImgIcon = data.getStringExtra("carfirstIcon");
                    GlobalKt.log(TAG, "选择完车回来的图片:" + carImgIcon);
                    seriesId = data.getStringExtra("seriesId");
                    seriesName = data.getStringExtra("seriesName");
                    thirdId = data.getStringExtra("thirdId");
                    thirdName = data.getStringExtra("thirdName");
                    edAddCarModel.setText(oneName + " " + seriesName + (" ") + thirdName);
                    refreshBtnEnable();
                } catch (Exception e) {
                }
            } else if (requestCode == typeLicense1) {
                try {
                    // The path is rebuilt from FileUtil.getSaveFile rather than taken from the
                    // result intent, so it depends on the same location that selectPic passed to
                    // the camera.
                    mSelectPath1 = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    GlobalKt.log(TAG, "[onActivityResult] path 1 --->" + mSelectPath1);
                    // Opened here and closed by getBucketsInfo or by the upload callbacks.
                    showProgressDialog();
                    getBucketsInfo(new File(mSelectPath1), typeLicense1);
                } catch (Exception e) {
                }
            } else if (requestCode == typeLicense2) {
                try {
                    mSelectPath2 = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    GlobalKt.log(TAG, "[onActivityResult] path 2 --->" + mSelectPath2);
                    showProgressDialog();
                    getBucketsInfo(new File(mSelectPath2), typeLicense2);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Any RefreshCarDetailEvent closes this screen, including the one addSuccess posts; it is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarDetailEvent event) {
        finish();
    }

    /**
     * Runs on the main looper; msg.what carries the licence type sent by uploadImgToOSS.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if(type == typeLicense1) {
                // Decodes the full local file; if it cannot be read, decodeFile returns null and
                // the image is cleared, but the delete and reload controls still appear.
                ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                ivLicenseDel1.setVisibility(View.VISIBLE);
                rlReload1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlReload1, View.VISIBLE);
            } else if(type == typeLicense2) {
                ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                ivLicenseDel2.setVisibility(View.VISIBLE);
                rlReload2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(rlReload2, View.VISIBLE);
            }
        }
    };

}
