/*
 * Edits an existing vehicle entry. Fields are filled from a CarInfo passed in the intent. The
 * vehicle's front and side driving-licence photo URLs are fetched, downloaded through the system
 * DownloadManager into a local folder, and shown. The user can pick a new model in
 * CarModelActivity or retake either photo with CameraActivity; a new photo is uploaded as a signed
 * multipart form to a host returned by a buckets endpoint. Saving validates the input and sends
 * the vehicle update, then posts the photo URLs if any photo changed, before posting refresh
 * events and closing. imgUrl1/imgUrl2, mSelectPath1/2, downloadType, downloadNnum and imgChange
 * carry state between these asynchronous steps.
 */
package com.solnenix.twowheeler.activity;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.ParamBean;
import com.solnenix.twowheeler.bean.RefreshCarDetailEvent;
import com.solnenix.twowheeler.bean.RefreshCarListEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.A2bigA;
import com.solnenix.twowheeler.utils.DataUtil;
import com.solnenix.twowheeler.utils.FileUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.ImageLargeDialog;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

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
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCarActivity extends BaseActivity {

    private final String TAG = EditCarActivity.class.getSimpleName();
    Intent intent = new Intent();
    /**
     * Request code for the model picker; 201 and 202 below are the camera request codes and also
     * identify the front and side photo slots in delPic, the upload callback and onActivityResult.
     */
    private final int REQUSET = 1;
    private final int typeLicense1 = 201;
    private final int typeLicense2 = 202;
    LinearLayout llCarName;
    EditText etCarName;
    LinearLayout llCarModel;
    TextView edAddCarModel;
    EditText edAddCarNo;
    EditText edAddCarJiaHao;
    ImageView imgLeftAddCar;
    RelativeLayout relSave;
    ImageView ivOk;
    ImageView ivLicense1;
    ImageView ivLicenseDel1;
    RelativeLayout rlReload1;
    ImageView ivLicense2;
    ImageView ivLicenseDel2;
    RelativeLayout rlReload2;
    TextView tvaddcar;
    TextView tv_rental_hint;

    /**
     * Filled from the "carUserId" extra; sent as the update's "id", used to skip this vehicle in
     * checkNameUnique, and when empty lets getLeftBack close without a prompt.
     */
    private String carId;
    private String oneId;
    private String oneName;
    private String carImgIcon;
    private String seriesId;
    private String seriesName;
    private String thirdId;
    private String thirdName;
    /**
     * Frame number as loaded, compared with the field in getLeftBack to detect unsaved edits.
     */
    private String cutVinNumber = "";
    private String engineNumber;

    private String remark;
    /**
     * Plate sent by commitCar; strPlateNumber is the loaded plate that getLeftBack compares
     * against, and setSave overwrites both only with a non-empty typed plate.
     */
    private String plateNumber;
    private String strPlateNumber;
    private String brand;
    private String carframe;
    /**
     * User id read from the "id" preference and sent as "sUserId" in the update body.
     */
    private String sUserId;
    private String carModel;
    private String carNickname;
    /**
     * Id returned by the update response; saveImg sends it as "carUserId", so it is set before
     * saveImg runs.
     */
    private String carUserId;

    /**
     * Remote URLs of the front and side photos; an empty string marks an empty slot, which is what
     * delPic sets and what OnClick checks to choose between preview and capture.
     */
    private String imgUrl1;
    private String imgUrl2;
    /**
     * Local files behind the photo previews, set either from a finished download in handlerLoad or
     * from a camera capture in onActivityResult.
     */
    private String mSelectPath1;
    private String mSelectPath2;

    private DownloadManager downloadManager;
    // 当前下载图片类型: 1- imgUrl1, 2 - imgUrl2, 3 - imgUrl1和imgUrl2
    private int downloadType = 1;
    /**
     * Folder the downloads land in; it matches the public "twowheeler" directory given to
     * DownloadManager, so handlerLoad can decode path + entry name.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/twowheeler/";
    /**
     * Download entries read by position in handlerLoad: for two photos index 0 is the front and
     * index 1 the side; for one photo index 0.
     */
    private List<ParamBean> paramList = new ArrayList<>();

    /**
     * Read from the "position" extra and only logged in this class.
     */
    private int carPosition;//当前选中车辆在车辆列表中在位置
    private String id;

    // 标识信息未保存图片已更换
    private boolean imgChange;
    /**
     * Copy of the cached vehicle list used by checkNameUnique; stays empty when the cache returns
     * nothing.
     */
    private List<CarInfo> mCarInfoList = new ArrayList();

    /**
     * The vehicle being edited, from the "carItem" extra; initData and getImg dereference it, so
     * the extra must be present.
     */
    private CarInfo carItem;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_edit_car);

        List<CarInfo> carList = KotlinMethodKt.getCacheCarList();
        if (Judge.p(carList)) {
            mCarInfoList.addAll(carList);
        }
        // The receiver is registered before getImg can enqueue downloads, so no completion
        // broadcast arrives unheard; onDestroy unregisters it.
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Save starts enabled; from here on only refreshBtnEnable changes that state.
        ivOk.setImageResource(R.drawable.shape_login_able);
        tv_rental_hint.setVisibility(View.GONE);
        relSave.setEnabled(true);
        edAddCarModel.setEnabled(true);
        edAddCarNo.setEnabled(true);
        edAddCarJiaHao.setEnabled(true);
        sUserId = SharePreferenceUtils.getString(this, "id");
        GlobalKt.log(TAG, "车主id:" + sUserId);
        // Watchers are attached before initData so its setText calls already run refreshBtnEnable,
        // which disables save if the loaded name or frame number is empty.
        addEditTextListener();
        initData();
        getImg();

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets initData read the new extras; the photos are then
        // fetched again for the new vehicle.
        setIntent(intent);
        initData();
        getImg();
    }

    /**
     * Copies the vehicle from the intent into the fields and into the baseline values (carModel,
     * carNickname, strPlateNumber, cutVinNumber) that getLeftBack compares against, and seeds the
     * brand, series and model ids that commitCar sends.
     */
    private void initData() {
        Intent intent = getIntent();
        carPosition = intent.getIntExtra("position", 0);
        carId = intent.getStringExtra("carUserId");
        GlobalKt.log(TAG, "carId:" + carId + "----carPosition:" + carPosition);
        carItem = (CarInfo) getIntent().getSerializableExtra("carItem");
        Intent carItemVo = getIntent();
        GlobalKt.log(TAG, "carItem:" + carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName()
                + "车架号：" + carItem.getVinNumber()
                + "备注：" + carItem.getRemark()
        );
        carItemVo.getStringExtra("vinNumber");

        // Joined as "brand series model", the same pattern onActivityResult uses, so the model
        // field equals carModel until a different model is picked.
        carModel = carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName();
        edAddCarModel.setText(carItem.getCarBrandName() + " " + carItem.getCarSeriesName() + " " + carItem.getCarModelName());

        plateNumber = carItem.getPlateNumber();
        // With no remark the baseline is "" to match the untouched empty name field.
        if (!TextUtils.isEmpty(carItem.getRemark())) {
            carNickname = carItem.getRemark();
            etCarName.setText(carNickname);
        } else {
            carNickname = "";
        }

        GlobalKt.log(TAG, "carItem:" + plateNumber);
        if (!TextUtils.isEmpty(plateNumber)) {
            strPlateNumber = plateNumber;
            edAddCarNo.setText(strPlateNumber);
        } else {
            // For relation type 2 the plate field shows a placeholder text, while both plate
            // values stay "".
            if (carItem.getCarRelationType() == 2) {
                edAddCarNo.setText("暂无车牌号");
            }
            strPlateNumber = "";
            plateNumber = "";
        }
        if (carItem.getVinNumber() != null) {
            cutVinNumber = carItem.getVinNumber();
            edAddCarJiaHao.setText(cutVinNumber);
        } else {
            cutVinNumber = carItem.getVinNumber();
            edAddCarJiaHao.setText(carItem.getVinNumber());
        }
        engineNumber = carItem.getEngineNumber();
        if (StringUtil.isEmpty(engineNumber))
            engineNumber = "";
        if (carItem.getRemark() == null) {
            remark = "";
        } else {
            remark = carItem.getRemark();
        }

        // These ids and names are replaced when the model picker returns, so commitCar sends the
        // latest choice.
        oneId = carItem.getCarBrandId();
        oneName = carItem.getCarBrandName();
        carImgIcon = carItem.getCarBrandPicture();
        seriesId = carItem.getCarSeriesId();
        seriesName = carItem.getCarSeriesName();
        thirdId = carItem.getCarModelId();
        thirdName = carItem.getCarModelName();
        carframe = carItem.getVinNumber();

    }

    // 下载完成通知
    BroadcastReceiver receiver = new BroadcastReceiver() {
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
     * 下载图片
     */
    private void downloadImg(ParamBean paramBean) {
        // Enqueues a hidden download of the entry's URL into the public "twowheeler" folder under
        // the entry's name and stores the returned task id on the entry.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(paramBean.url));
        // Roaming is allowed, so a download can start when the device is on a roaming network.
        request.setAllowedOverRoaming(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);
        request.setDestinationInExternalPublicDir("twowheeler", paramBean.name);
        paramBean.taskId = downloadManager.enqueue(request);
    }


    @Override
    protected void onDestroy() {
        // Stops download callbacks before teardown, then removes both local photo copies; any
        // failure while deleting is ignored so shutdown continues.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        try {
            File file = new File(path + "img1.png");
            if (file.exists()) {
                file.delete();
            }
            file = new File(path + "img2.png");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
        cancelToast();
        super.onDestroy();
    }

    /**
     * Closes at once when there is no carId. Otherwise compares the model, name, plate and frame
     * fields and imgChange with the values loaded in initData; any difference shows a confirm
     * dialog whose confirm action finishes. Example: name loaded as "A" and edited to "B" gives
     * the dialog.
     */
    private void getLeftBack() {
        if (carId == null || StringUtil.isEmpty(carId)) {
            finish();
        } else {
            if (edAddCarModel.getText().toString().equals(carModel) && etCarName.getText().toString().equals(carNickname)  && edAddCarNo.getText().toString().equals("" + strPlateNumber) && edAddCarJiaHao.getText().toString().equals(cutVinNumber) && !imgChange) {
                finish();
            } else {
                new InfoDialog(mActivity).show(
                        "您输入的信息尚未保存，确定离开此页面吗？", "",
                        "取消",
                        "确定",
                        new Function0<kotlin.Unit>() {
                            @Override
                            public kotlin.Unit invoke() {
                                finish();
                                // Returning null satisfies the Java signature of the Kotlin
                                // Function0<Unit> callback.
                                return null;
                            }
                        },
                        null);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getLeftBack();
            // Consuming the back key stops the default finish, so leaving goes through the
            // unsaved-changes check.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeftAddCar:
                getLeftBack();
                break;
            case R.id.ivLicense1:
                // A filled slot opens the local file in a large preview; an empty slot starts a
                // new capture for that slot.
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
                // Deletion only clears the slot locally after confirmation; the server learns of
                // it when save posts the empty URL through saveImg.
                new InfoDialog(mActivity).show(
                        "确认删除行驶证主页照片吗？", "",
                        "取消",
                        "确认",
                        () -> {
                            delPic(typeLicense1);
                            return null;
                        },
                        null);

                break;
            case R.id.ivLicenseDel2:
                new InfoDialog(mActivity).show(
                        "确认删除行驶证副页照片吗？", "",
                        "取消",
                        "确认",
                        () -> {
                            delPic(typeLicense2);
                            return null;
                        },
                        null);
                break;
            case R.id.llCarModel:
                intent.setClass(mActivity, CarModelActivity.class);
                // The picker's result comes back in the REQUSET branch of onActivityResult.
                startActivityForResult(intent, REQUSET);
                break;
            case R.id.relSave:
                setSave();
                break;
            case R.id.rlReload1:
                selectPic(typeLicense1);
                break;
            case R.id.rlReload2:
                selectPic(typeLicense2);
                break;
        }
    }

    /**
     * 大图
     *
     * @param path
     */
    private void showDetail(String path) {
        new ImageLargeDialog(mActivity).show(path);
    }

    /**
     * 删除照片
     */
    private void delPic(int type) {
        imgChange = true;
        if (type == typeLicense1) {
            imgUrl1 = "";
            ivLicense1.setImageResource(R.mipmap.ic_license_default1);
            ivLicenseDel1.setVisibility(View.INVISIBLE);
            rlReload1.setVisibility(View.INVISIBLE);
        } else if (type == typeLicense2) {
            imgUrl2 = "";
            ivLicense2.setImageResource(R.mipmap.ic_license_default2);
            ivLicenseDel2.setVisibility(View.INVISIBLE);
            rlReload2.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 选择照片
     *
     * @param requestCode
     */
    private void selectPic(final int requestCode) {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            Intent intent = new Intent(mActivity, CameraActivity.class);
                            intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                            intent.putExtra("contentType", requestCode == typeLicense1 ? "license1" : "license2");
                            startActivityForResult(intent, requestCode);
                        } else {
                            ToastUtils.showToasts("请授予拍照、读写文件权限");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // The toast appears only on a permanent denial; an ordinary refusal is
                        // silent.
                        if (doNotAskAgain) {
                            ToastUtils.showToasts("请授予拍照、读写文件权限");
                        }

                    }
                });
    }

    /**
     * 获取图片存储的OSS信息
     */
    private void getBucketsInfo(final File mFile, final int requestCode) {
        //获取oss存储桶信息
        JSONObject object = new JSONObject();
        try {
            object.put("bucketName", "lunz-moyou");
            object.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://open-api.example/api/v1/buckets", object, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onError(String err, String errType, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                BucketsInfoResponse bucketsInfoResponse = new GsonBuilder().create().fromJson(response, BucketsInfoResponse.class);
                if (bucketsInfoResponse != null && bucketsInfoResponse.getData() != null) {
                    uploadImgToOSS(bucketsInfoResponse, mFile, requestCode);
                } else {
                    dismissProgressDialog();
                    showToast("上传服务出错，请稍候恢复再修改");
                }
            }
        });
    }

    /**
     * One client is kept for all uploads from this screen.
     */
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    //上传图片到oss
    private void uploadImgToOSS(final BucketsInfoResponse bucketsInfoResponse, final File mFile, final int requestCode) {
        final String OSS_HOST = bucketsInfoResponse.getData().getHost();
        bucketsInfoResponse.getData().getExpire();
        String OSSAccessKeyId = bucketsInfoResponse.getData().getAccessId();
        String policy = bucketsInfoResponse.getData().getPolicy();
        String signature = bucketsInfoResponse.getData().getSignature();
        // Random suffix in 0..99 (Math.random is below 1), added to the key to lower the chance of
        // two uploads in the same millisecond colliding.
        int a = (int) (Math.random() * 100);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");//设置日期格式
        String date = df.format(new Date());// 新的时间戳
        Date timeLong = null;
        try {
            // Formatting and parsing back with the same pattern keeps every field down to
            // milliseconds, so a1 is the current epoch time in milliseconds.
            timeLong = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long a1 = timeLong.getTime();
        // Key is millis, then the random number, then the text after the last dot. Example: millis
        // 1000, a = 42, "photo.jpg" gives "100042.jpg"; a name without a dot gives lastIndexOf -1,
        // so the whole name becomes the extension.
        final String ImgName = a1 + "" + a + "." + mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1); //图片名称
        GlobalKt.log("======",ImgName);
        // The file part is declared image/jpg whatever the extension.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        // The policy fields are added before the file part, which comes last, as form-based policy
        // uploads expect.
        RequestBody mRequestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", OSSAccessKeyId)
                .addFormDataPart("key", ImgName)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("callback", "")
                .addFormDataPart("file", ImgName, requestBody)
                .build();
        Request request = new Request.Builder()
                .url(OSS_HOST)
                .post(mRequestBody)
                .build();
        // OkHttp runs these callbacks on a worker thread, hence the switches to the UI thread
        // before touching views or dialogs.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GlobalKt.log("======upload onFailure =====","");
                runOnUiThread(()->{
                    // 子线程转UI线程
                    dismissProgressDialog();
                    showToast("上传失败");
                    GlobalKt.log(TAG, "[uploadImgToOSS] error:" + e.getMessage());
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread, before the UI switch, because reading it
                // blocks and can be done only once.
                final String result = response.body().string();
                runOnUiThread(()->{
                    dismissProgressDialog();
                    if (!response.isSuccessful()) {
                        showToast("上传失败");
                        GlobalKt.log(TAG, "[uploadImgToOSS] error:" + result);
                        return;
                    }
                    GlobalKt.log(TAG, "[uploadImgToOSS] success:" + result);
                    // imgChange and the slot's URL are set only once the upload has succeeded, so
                    // the URL saved later is always host + "/" + key of an uploaded file.
                    imgChange = true;
                    if (requestCode == typeLicense1) {
                        imgUrl1 = OSS_HOST + "/" + ImgName;
                        // The preview is decoded from the captured local file, not from the
                        // uploaded copy.
                        ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        ivLicenseDel1.setVisibility(View.VISIBLE);
                        rlReload1.setVisibility(View.VISIBLE);
                    } else if (requestCode == typeLicense2) {
                        imgUrl2 = OSS_HOST + "/" + ImgName;
                        ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        ivLicenseDel2.setVisibility(View.VISIBLE);
                        rlReload2.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * 监听
     */
    private void addEditTextListener() {
        edAddCarJiaHao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnEnable();
            }
        });
        // A TransformationMethod changes only how the plate is drawn; getText still returns what
        // was typed.
        edAddCarNo.setTransformationMethod(new A2bigA());
        etCarName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnEnable();
            }
        });
    }

    /**
     * 修改车辆接口
     *
     * @param plateNumber
     * @param vinNumber
     */
    private void commitCar(String plateNumber, String vinNumber, String carName) {
        String url = "https://app-gw.example/api/v1/UserVehicle/update";
        JSONObject object = setCarParams(oneId, oneName, carImgIcon, seriesId, seriesName, thirdId, thirdName, plateNumber, vinNumber, null, sUserId, carName);
        Http.httpPut(url, object, TAG + " 编辑车辆", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String err, String errType, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Gson gson = new Gson();
                    JSONObject ob = new JSONObject(response);
                    String ret = ob.optString("ret");
                    if (ret.equals("0")) {
                        // The returned vehicle's id is kept for saveImg, which links the photos to
                        // it.
                        CarInfo carinfo = gson.fromJson(ob.getString("data"), new TypeToken<CarInfo>() {
                        }.getType());
                        carUserId = carinfo.getId();
                        if (imgChange) {
                            saveImg();
                        } else {
                            dismissProgressDialog();
                            editSuccess();
                        }
                    } else {
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * 参数
     * @param carBrandId
     * @param carBrandName
     * @param carBrandPicture
     * @param carSeriesId
     * @param carSeriesName
     * @param carModelId
     * @param carModelName
     * @param plateNumber
     * @param vinNumber
     * @param engineNumber
     * @param sUserId
     * @param carname
     * @return
     */
    private JSONObject setCarParams(String carBrandId, String carBrandName, String carBrandPicture, String carSeriesId,
                                    String carSeriesName, String carModelId, String carModelName, String plateNumber,
                                    String vinNumber, String engineNumber, String sUserId, String carname) {
        JSONObject object = new JSONObject();
        try {
            object.put("carBrandId", carBrandId);
            object.put("carBrandName", carBrandName);
            if (carBrandPicture == null) {
                object.put("carBrandPicture", "");
            } else if (carBrandPicture != null && carBrandPicture.startsWith("http")){
                object.put("carBrandPicture", carBrandPicture);
            } else {
                object.put("carBrandPicture", "http:" + carBrandPicture);
            }

            object.put("carSeriesId", carSeriesId);
            object.put("carSeriesName", carSeriesName);
            object.put("carModelId", carModelId);
            object.put("carModelName", carModelName);
            object.put("plateNumber", plateNumber);
            object.put("vinNumber", edAddCarJiaHao.getText().toString().trim());
            object.put("remark", etCarName.getText().toString().trim());
            object.put("sUserId", sUserId);
            object.put("id", carId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns true when the cache list is empty. Otherwise a non-empty name is unique unless
     * another vehicle (different id from carId) has exactly the same remark; an empty name returns
     * false. Example: list [{id "5", remark "Bike"}], carId "5", name "Bike" returns true because
     * the only match is this vehicle.
     */
    private boolean checkNameUnique() {
        if (Judge.n(mCarInfoList)) {
            return true;
        }
        // 遍历查询车辆列表中是否有同名字的车辆
        if (Judge.p(etCarName.getText().toString())) {
            for (int p = 0; p < mCarInfoList.size(); p++) {
                if (!carId.equals(mCarInfoList.get(p).getId())) {
                    if (etCarName.getText().toString().equals(mCarInfoList.get(p).getRemark())) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存车辆
     */
    private void setSave() {
        // 判断车辆品牌是否为空
        brand = edAddCarModel.getText().toString();
        // 判断车架号是否为空
        carframe = edAddCarJiaHao.getText().toString().trim();

        strPlateNumber = edAddCarNo.getText().toString().trim();
        // An empty plate field leaves plateNumber at its loaded value, so that value is what
        // commitCar sends.
        if (!TextUtils.isEmpty(strPlateNumber)) {
            plateNumber = strPlateNumber;
        }
        GlobalKt.log(TAG, "-------品牌" + brand);
        GlobalKt.log(TAG, "-------车架号" + carframe);
        GlobalKt.log(TAG, "-------车牌号" + plateNumber);
        if (!DataUtil.Companion.isWhetherTheComplianceForCarName(etCarName.getText().toString())) {
            ToastUtils.showToasts("车辆名称仅支持中英文、数字");
        } else {
            // 检验车辆名称唯一性
            if (!checkNameUnique()) {
                ToastUtils.showToasts("该车辆名称已存在");
            } else {
                if (TextUtils.isEmpty(brand)) {
                    ToastUtils.showToasts("请选择车型");
                } else {
                    if (!TextUtils.isEmpty(carframe)) {
                        // 校验车架号
                        String vinnumberValidating = SharePreferenceUtils.getString(EditCarActivity.this, "vinnumber_validating");
                        if (!DataUtil.Companion.isFrameNumber(vinnumberValidating, carframe)) {
                            ToastUtils.showToasts("请输入1-21位的英文、数字车架号");
                        } else {
                            //增加修改车辆接口
                            commitCar(plateNumber, carframe, etCarName.getText().toString().trim());
                        }
                    } else {
                        // 直接保存信息
                        commitCar(plateNumber, carframe, etCarName.getText().toString().trim());
                    }
                }
            }
        }
    }

    /**
     * 获取车辆图片信息
     */
    private void getImg() {
        String url = "https://app-gw.example/api/v1/UserVehicle/queryBusinessJsonData";
        //jsonType：2 行驶证  bussinessId：车辆id
        JSONObject object = new JSONObject();
        try {
            object.put("jsonType", 2);
            object.put("bussinessId", carItem.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet(url, object, TAG + " 查询行驶证图片", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onError(String err, String errType, int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject ob = new JSONObject(response);
                    String json = ob.optString("jsonData");
                    if (Judge.p(json)) {
                        JSONObject data = new JSONObject(json);
                        // optString gives "" for a missing key, so an absent photo leaves its slot
                        // empty.
                        imgUrl1 = Judge.p(data.optString("DrivingLiceseHome")) ? data.optString("DrivingLiceseHome") : "";
                        imgUrl2 = Judge.p(data.optString("DrivingLiceseSide")) ? data.optString("DrivingLiceseSide") : "";
                        // 下载图片、显示
                        requestPermis();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closed here even while downloads may still run; handlerLoad closes it again once
                // they finish.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the non-empty URLs straight into the image views with Glide, covering both, only side,
     * or only front.
     */
    private void showImgUrl() {
        if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
            GlideUtils.showImage(mActivity, imgUrl1, ivLicense1);
            GlideUtils.showImage(mActivity, imgUrl2, ivLicense2);
        } else if (Judge.p(imgUrl2)) {
            GlideUtils.showImage(mActivity, imgUrl2, ivLicense2);
        } else if (Judge.p(imgUrl1)) {
            GlideUtils.showImage(mActivity, imgUrl1, ivLicense1);
        }
    }

    /**
     * With storage access granted, it sets downloadType to 3 (both), 2 (side only) or 1 (front
     * only), deletes any old local copy of each file, appends its entry and enqueues the download.
     * Each branch returns after enqueueing; with no URLs nothing is downloaded.
     */
    private void requestPermis() {
        XXPermissions.with(getActivity())
                .permission(Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            if (Judge.p(imgUrl1) && Judge.p(imgUrl2)) {
                                downloadType = 3;
                                File file = new File(path + "img1.png");
                                if (file.exists()) {
                                    file.delete();
                                }
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                                file = new File(path + "img2.png");
                                if (file.exists()) {
                                    file.delete();
                                }
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(1));
                                return;
                            } else if (Judge.p(imgUrl2)) {
                                downloadType = 2;
                                File file = new File(path + "img2.png");
                                if (file.exists()) {
                                    file.delete();
                                }
                                paramList.add(new ParamBean("img2.png", imgUrl2, 0));
                                downloadImg(paramList.get(0));
                                return;
                            } else if (Judge.p(imgUrl1)) {
                                downloadType = 1;
                                File file = new File(path + "img1.png");
                                if (file.exists()) {
                                    file.delete();
                                }
                                paramList.add(new ParamBean("img1.png", imgUrl1, 0));
                                downloadImg(paramList.get(0));
                                return;
                            }
                        } else {
                            ToastUtils.showToasts("请授予文件读写权限以查看图片");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        ToastUtils.showToasts("请授予文件读写权限以查看图片");
                    }
                });

    }

    /**
     * 行驶证详情图片
     */
    private void saveImg() {
        String url = "https://app-gw.example/api/v1/UserVehicle/saveDrivingLicese";
        JSONObject object = new JSONObject();
        try {
            object.put("drivingLiceseHome", imgUrl1);
            object.put("drivingLiceseSide", imgUrl2);
            object.put("carUserId", carUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString(url, object, TAG + " 保存行驶证图片", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                editSuccess();
            }
        });
    }
    /**
     * 编辑成功
     */
    private void editSuccess() {
        showToast("修改成功");
        SharePreferenceUtils.setBoolean(mContext, "refreshcarlist", true);
        SharePreferenceUtils.setBoolean(mContext, "refreshmycarlist", true);
        EventBus.getDefault().postSticky(new RefreshCarDetailEvent());
        EventBus.getDefault().post(new RefreshCarNetPageEvent());
        EventBus.getDefault().post(new RefreshCarListEvent());
        finish();
    }

    /**
     * 刷新按钮样式
     */
    private void refreshBtnEnable() {
        String nickName = etCarName.getText().toString().trim();
        String carNumber = edAddCarModel.getText().toString().trim();
        String carFrameNumber = edAddCarJiaHao.getText().toString().trim();
        //车牌号非必填
        if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(carFrameNumber) && !TextUtils.isEmpty(carNumber)) {
            ivOk.setImageResource(R.drawable.shape_login_able);
            relSave.setEnabled(true);
            tvaddcar.setTextColor(ContextCompat.getColor(mActivity,R.color.color_191919) );
        } else {
            tvaddcar.setTextColor(ContextCompat.getColor(mActivity,R.color.color_66191919) );
            ivOk.setImageResource(R.drawable.shape_login_unable);
            relSave.setEnabled(false);
        }
    }

    /**
     * Main-looper handler for message 1 from the receiver. It maps downloaded entries to slots by
     * downloadType: for type 3 entry 0 goes to the front and entry 1 to the side; for type 2 entry
     * 0 goes to the side; for type 1 to the front. Each shown slot gets its delete and retake
     * controls, exceptions are only printed, and the dialog is closed in every case.
     */
    private Handler handlerLoad = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    if (downloadType == 3) {
                        mSelectPath1 = path + paramList.get(0).name;
                        ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        ivLicenseDel1.setVisibility(View.VISIBLE);
                        rlReload1.setVisibility(View.VISIBLE);

                        mSelectPath2 = path + paramList.get(1).name;
                        ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        ivLicenseDel2.setVisibility(View.VISIBLE);
                        rlReload2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 2) {
                        mSelectPath2 = path + paramList.get(0).name;
                        ivLicense2.setImageBitmap(BitmapFactory.decodeFile(mSelectPath2));
                        ivLicenseDel2.setVisibility(View.VISIBLE);
                        rlReload2.setVisibility(View.VISIBLE);
                    } else if (downloadType == 1) {
                        mSelectPath1 = path + paramList.get(0).name;
                        ivLicense1.setImageBitmap(BitmapFactory.decodeFile(mSelectPath1));
                        ivLicenseDel1.setVisibility(View.VISIBLE);
                        rlReload1.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissProgressDialog();
        }
    };

    /**
     * Completion broadcasts counted since the last reset; the receiver resets it to 0 each time
     * its threshold is reached.
     */
    private AtomicInteger downloadNnum = new AtomicInteger();

    /**
     * Only RESULT_OK results are handled, and any exception inside is ignored. A REQUSET result
     * brings back the picked model; a 201 or 202 result means the camera wrote the photo to the
     * FileUtil path, which is then sent through getBucketsInfo and uploadImgToOSS.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            //返回当前页
            try {
                if (requestCode == REQUSET) {
                    oneId = data.getStringExtra("oneId");
                    oneName = data.getStringExtra("oneName");
                    carImgIcon = data.getStringExtra("carfirstIcon");
                    GlobalKt.log(TAG, "选择完车回来的图片:" + carImgIcon);
                    seriesId = data.getStringExtra("seriesId");
                    seriesName = data.getStringExtra("seriesName");
                    thirdId = data.getStringExtra("thirdId");
                    thirdName = data.getStringExtra("thirdName");
                    // Same "brand series model" join as initData, so choosing the originally
                    // loaded model again still matches carModel in getLeftBack.
                    edAddCarModel.setText(oneName + " " + seriesName + " " + thirdName);
                    refreshBtnEnable();//刷新保存按钮状态
                } else if (requestCode == typeLicense1) {
                    // The local path is set now for the preview, while imgUrl1 changes only after
                    // the upload succeeds.
                    mSelectPath1 = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    GlobalKt.log(TAG, "[onActivityResult] path 1 --->" + mSelectPath1);
                    // The dialog opened here is closed by getBucketsInfo or uploadImgToOSS on
                    // every outcome.
                    showProgressDialog();
                    //文件解析
                    File fileCopy = new File(mSelectPath1);
                    if (fileCopy.exists()) {
                        long size = fileCopy.length();
                        // Logged size is bytes / 1000, e.g. 245760 bytes logs 245.
                        GlobalKt.log(TAG,"select file1 size="+size/1000);
                    }
                    getBucketsInfo(fileCopy, typeLicense1);
                } else if (requestCode == typeLicense2) {
                    // Same flow as the front photo, for the side slot.
                    mSelectPath2 = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
                    GlobalKt.log(TAG, "[onActivityResult] path 2 --->" + mSelectPath2);
                    showProgressDialog();
                    //文件解析
                    File fileCopy = new File(mSelectPath2);
                    if (fileCopy.exists()) {
                        long size = fileCopy.length();
                        GlobalKt.log(TAG,"select file2 size="+size/1000);
                    }
                    getBucketsInfo(fileCopy, typeLicense2);
                }
            } catch (Exception e) {
            }
        }
    }
}
