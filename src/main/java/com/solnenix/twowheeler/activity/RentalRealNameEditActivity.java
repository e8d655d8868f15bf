/*
 * Lets the user edit real-name verification details: name, ID number, phone, home address and
 * photos of both sides of an ID card. Fields are prefilled from a JSON "data" intent extra, and
 * the confirm button stays enabled only while every text field and both image URLs are present.
 * Each photo goes through a fixed chain: camera capture, then watermarking in AddWaterAsyncTask,
 * then fetching upload credentials in getBucketsInfo, then a multipart POST in uploadImgToOSS,
 * which finally stores the remote URL in frontUrl or backUrl. Confirm validates the input and PUTs
 * all values. EventBus registration in setContentView is undone in onDestroy, and a
 * PersonRealSuccessEvnet closes the page.
 */
package com.solnenix.twowheeler.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.bean.PersonRealSuccessEvnet;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.KeyboardUtils;
import com.solnenix.twowheeler.utils.PermissionUtils;
import com.solnenix.twowheeler.utils.PictureUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.SoftHideKeyBoardUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.CustomKeyboard;
import com.solnenix.twowheeler.widget.MyKeyboardView;
import com.solnenix.twowheeler.widget.NumberEditText;
import com.gamerole.orcameralib.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名页面修改
 */
public class RentalRealNameEditActivity extends BaseActivity {

    @BindView(R.id.iv_upload_idcard_positive)
    ImageView ivUploadIdcardPositive;
    @BindView(R.id.iv_upload_idcard_reverse)
    ImageView ivUploadIdcardReverse;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_reverse_reload)
    TextView tvReverseReload;
    @BindView(R.id.tv_positive_reload)
    TextView tvPositiveReload;

    /**
     * Address field; its emptiness is reported through the callback given in initView and cached
     * in isEmpty rather than read here directly.
     */
    @BindView(R.id.netTxt)
    NumberEditText netTxt;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the same values 1 and
     * 2 are reused as the mResult flag that routes an uploaded URL to the front or back side.
     */
    private final static int REQUEST_IMAGE1 = 1;//拍摄图像
    private final static int REQUEST_IMAGE2 = 2;//拍摄图像
    private final static String TAG = "RentalRealNameEditActiv";

    /**
     * True while the address field reports itself empty; written only by the netTxt callback in
     * initView and read by enableConfirm.
     */
    private boolean isEmpty;
    private String strPhone;
    /**
     * URL of the most recent finished upload, written on the OkHttp callback thread and then read
     * by the Runnable posted to mHandle.
     */
    private String SingleImgUrl;
    /**
     * Phone text length after the previous formatting pass; comparing the new length with it tells
     * deletion from typing.
     */
    int lastContentLength = 0;//手机号输入上次字段长度
    boolean isDelete = false;//删除事件

    private CustomKeyboard mCustomKeyboard;
    /**
     * Local paths of the captured photos, set just before the camera is launched and read by
     * AddWaterAsyncTask; empty until a capture starts.
     */
    private String idcardFront = "";
    private String backFront = "";
    /**
     * Created during construction on the main thread, so posts through it run on the main thread.
     */
    protected Handler mHandle = new Handler();
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Remote URLs of the two ID images, from prefill data or from a finished upload; both must be
     * non-empty for enableConfirm and contentConfirm to pass.
     */
    private String frontUrl;
    private String backUrl;


    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_real_name_edit, false, -1);
        SoftHideKeyBoardUtil.assistActivity(this);
        EventBus.getDefault().register(this);
        setPageTitle("实名资料");
        // Rebuilds the client with 15000 ms connect, read and write timeouts; this client is used
        // only by uploadImgToOSS.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
        PictureUtil.createPicDir();
        initKeyBorad();
        initView();
        final Intent intent = getIntent();
        if (intent != null) {
            final String data = intent.getStringExtra("data");
            // optString returns an empty string for missing keys, so an absent field gives empty
            // text or an empty URL, which keeps the confirm button disabled.
            if (!StringUtil.isEmpty(data) && !TextUtils.isEmpty(data)) {
                try {
                    JSONObject realData = new JSONObject(data);
                    et_name.setText(realData.optString("RealName"));
                    et_idcard.setText(realData.optString("IDNumber"));
                    // The phone watcher from initView is already attached, so an 11-digit number
                    // without spaces is reformatted into 3-4-4 groups right here.
                    et_phone.setText(realData.optString("LinkmanTel"));
                    netTxt.setText(realData.optString("Address"));
                    frontUrl = realData.optString("Front");
                    backUrl = realData.optString("Back");
                    GlideUtils.showImageCircle2Holder(getActivity(), frontUrl, ivUploadIdcardPositive, 0, 0);
                    GlideUtils.showImageCircle2Holder(getActivity(), backUrl, ivUploadIdcardReverse, 0, 0);
                    // The reload labels are shown only after the prefill JSON parses; on a parse
                    // error they keep their layout visibility.
                    tvReverseReload.setVisibility(View.VISIBLE);
                    tvPositiveReload.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tvReverseReload.setVisibility(View.GONE);
            tvPositiveReload.setVisibility(View.GONE);
        }
        // 监听关键字段变化
        addListener(et_name);
        addListener(et_idcard);
        addListener(et_phone);
    }

    /**
     * 监听关键字段变化
     *
     * @param edit 对比edit
     */
    private void addListener(EditText edit) {
        if (edit == null) {
            return;
        }
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableConfirm();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        // The first callback receives the address field's empty state, caches it and refreshes the
        // button; the second callback does nothing.
        netTxt.setText(null, "请输入你的家庭住址",50, isEmpty -> {
            this.isEmpty = isEmpty;
            enableConfirm();
        }, s -> {});

        // Formats the phone number as "123 4567 8901" while the user types or deletes.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                strPhone = s.toString();
                int length = strPhone.length();
                // A full 11-character number with no spaces, for example "12345678901", becomes
                // "123 4567 8901". The watcher is removed during setText so that this change does
                // not re-enter it.
                if (length == 11 && !strPhone.contains(" ")) {
                    et_phone.removeTextChangedListener(this);
                    et_phone.setText(strPhone.substring(0, 3) + " " + strPhone.substring(3, 7) + " " + strPhone.substring(7, 11));
                    et_phone.addTextChangedListener(this);
                } else {
                    StringBuffer str = new StringBuffer(s);
                    // Evaluates to whether the length did not grow. For example, "123" followed by
                    // "1234" gives 4 > 3, so it is typing, not deletion.
                    isDelete = true ? s.length() <= lastContentLength : false;//判断是否为删除事件
                    //输入时自动补空格
                    if (!isDelete && (s.length() == 4 || s.length() == 9)) {
                        if (s.length() == 4) {
                            str.insert(3, " ");
                        } else {
                            str.insert(8, " ");
                        }
                        // setContent re-enters this watcher with length 5 or 10, which matches
                        // neither branch. The outer call then overwrites lastContentLength with
                        // the same length.
                        setContent(str);
                    }
                    //删除时去掉末尾空格
                    if (isDelete && (s.length() == 4 || s.length() == 9)) {
                        str.deleteCharAt(str.length() - 1);
                        setContent(str);
                    }
                    lastContentLength = str.length();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

        });

        // Front side: only when both permissions are granted is a timestamped path in the app
        // files directory created and the camera launched with REQUEST_IMAGE1. A partial grant
        // does nothing, and a permanent denial shows the permission dialog.
        ivUploadIdcardPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    idcardFront = new File(getFilesDir(), (new Date()).getTime() + "positive.jpeg").getAbsolutePath();
                                    Intent intent = new Intent(RentalRealNameEditActivity.this, CameraActivity.class);
                                    intent.putExtra("outputFilePath", idcardFront);
                                    intent.putExtra("contentType", "IDCardFront");
                                    startActivityForResult(intent, REQUEST_IMAGE1);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    PermissionUtils.popPermissionDenied(getActivity(), "相机/文件存储");
                                }
                            }
                        });


            }
        });

        // Back side: same flow as the front, writing backFront and using REQUEST_IMAGE2 so that
        // onActivityResult routes the result to the back image.
        ivUploadIdcardReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.CAMERA,
                                Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    backFront = new File(getFilesDir(), (new Date()).getTime() + "reverse.jpeg").getAbsolutePath();
                                    Intent intent = new Intent(RentalRealNameEditActivity.this, CameraActivity.class);
                                    intent.putExtra("outputFilePath", backFront);
                                    intent.putExtra("contentType", "IDCardBack");
                                    startActivityForResult(intent, REQUEST_IMAGE2);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    PermissionUtils.popPermissionDenied(getActivity(), "相机/文件存储");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Moves the cursor to the end so that typing continues after an inserted or removed space.
     */
    private void setContent(StringBuffer str) {
        et_phone.setText(str.toString());
        et_phone.setSelection(str.length());
    }


    /**
     * Network submission happens only after contentConfirm passes, which shows a toast for the
     * first failing field.
     */
    @OnClick({R.id.tv_confirm})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (contentConfirm()) {
                userauthentication();
            }
        }

    }


    /**
     * 按钮是否可以点击（实名认证）
     */
    private void enableConfirm() {
        // The text fields are checked after trimming, the address through the cached isEmpty, and
        // the images through both URLs. Callers are the text watchers, the address callback and
        // each finished upload.
        if (TextUtils.isEmpty(et_name.getText().toString().trim()) ||
                TextUtils.isEmpty(et_idcard.getText().toString().trim()) ||
                TextUtils.isEmpty(et_phone.getText().toString().trim()) ||
                isEmpty ||
                (TextUtils.isEmpty(frontUrl) ||
                        TextUtils.isEmpty(backUrl))) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    /**
     * 【用户】实名认证
     */
    private void userauthentication() {
        // A JSONException while building the body is only logged, so the PUT is still sent with
        // whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            jsonObject.put("realName", et_name.getText().toString());
            jsonObject.put("idNumber", et_idcard.getText().toString());
            // Spaces from the formatter are stripped, for example "123 4567 8901" becomes
            // "12345678901".
            jsonObject.put("linkmanTel", et_phone.getText().toString().replace(" ", ""));
            jsonObject.put("address", netTxt.getText());
            jsonObject.put("front", frontUrl);
            jsonObject.put("back", backUrl);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        showProgressDialog();
        Http.httpPut("https://app-gw.example/api/v2/User/userauthentication", jsonObject, TAG + " 实名认证Put", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                super.onBefore(id);

            }

            @Override
            public void onAfter(int id) {

                // onAfter dismisses the progress dialog shown before the request.
                dismissProgressDialog();
            }

            @Override
            public void onError(String e, String response, int id) {
                super.onError(e, response, id);
                if (isDestroyed()) {
                    return;
                }
                dismissProgressDialog();

            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                final JSONObject json;
                try {
                    json = new JSONObject(response);
                    // Only ret "0" counts as success: it stores the isAuthenticate flag and opens
                    // the result screen. Any other ret shows a failure toast.
                    if ("0".equals(json.optString("ret"))) {
                        SharePreferenceUtils.setBoolean(mContext, "isAuthenticate", true);
                        startActivity(RentalRealNameResultActivity.class);

                    } else {
                        ToastUtils.showToasts("提交失败");
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog shown here stays up across the watermark and upload chain, which
        // dismisses it on failure or completion. The case chosen picks the side: 1 for front, 2
        // for back.
        if (resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            switch (requestCode) {
                case REQUEST_IMAGE2:
                    Log.d(TAG, "backFront--->" + backFront);
                    File backFaceFile = new File(backFront);
                    new AddWaterAsyncTask(2).execute();
                    break;
                case REQUEST_IMAGE1:
                    GlobalKt.log(TAG, "idcardFront--->" + idcardFront);
                    File frontFaceFile = new File(idcardFront);
                    new AddWaterAsyncTask(1).execute();
                    break;

            }
        }

        // Result code 100 from the camera screen shows a no-photo toast.
        if (resultCode == 100) {
            ToastUtils.showToasts("没有获取到照片");
        }


    }

    /**
     * 校验输入内容
     *
     * @return 全部合法时为true
     */
    private boolean contentConfirm() {
        // Checks run in a fixed order and stop at the first failure. Only the name is trimmed for
        // its empty check, and the phone is validated with its spaces removed.
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            ToastUtils.showToasts("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(et_idcard.getText().toString())) {
            ToastUtils.showToasts("身份证号不能为空");
            return false;
        }
        //        判断身份证号合法性
        if (!StringUtil.isCard(et_idcard.getText().toString())) {
            ToastUtils.showToasts("请输入正确的身份证号");
            return false;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToasts("手机号不能为空");
            return false;
        }
        if (!StringUtil.isMobile(et_phone.getText().toString().replace(" ", ""))) {
            ToastUtils.showToasts("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(netTxt.getText().trim())) {
            ToastUtils.showToasts("家庭住址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(frontUrl)) {
            ToastUtils.showToasts("身份证正面不能为空");
            return false;
        }
        if (TextUtils.isEmpty(backUrl)) {
            ToastUtils.showToasts("身份证背面不能为空");
            return false;
        }

        return true;
    }

    /**
     * Requests upload credentials for a fixed bucket and app code. A response whose parsed data is
     * non-null continues to uploadImgToOSS with the same file and side flag. Otherwise the dialog
     * is dismissed and a toast asks the user to retry later.
     */
    private void getBucketsInfo(final File files, final int mResult) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", "example-bucket");
            jsonObject.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Http.httpPostString("https://open-api.example/api/v1/buckets", jsonObject, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onError(String e, String response, int id) {
                super.onError(e, response, id);
                if (isDestroyed()) {
                    return;
                }
                // UI work is wrapped in runOnUiThread here, so the callback thread is not relied
                // on.
                runOnUiThread(() -> dismissProgressDialog());
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                if (isDestroyed()) {
                    return;
                }
                GlobalKt.log(TAG, "=====BucketsInfo==" + response);
                GsonBuilder gsonB = new GsonBuilder();
                Gson gson = gsonB.create();
                BucketsInfoResponse infoResponse = gson.fromJson(response, BucketsInfoResponse.class);
                if (infoResponse != null && infoResponse.getData() != null) {
                    uploadImgToOSS(infoResponse, files, mResult);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            RentalRealNameEditActivity.this.showToast("上传服务出错，请稍候恢复再修改");
                        }
                    });

                }
            }
        });
    }

    /**
     * 图片上传oss
     */
    private void uploadImgToOSS(final BucketsInfoResponse infoResponse, File file, final int mResult) {
        // Host, access id, policy and signature from the credential response become the POST
        // target and form fields; the expire value is read but not used.
        final String endpoint = infoResponse.getData().getHost();
        infoResponse.getData().getExpire();
        final String accessKeyId = infoResponse.getData().getAccessId();
        final String policyString = infoResponse.getData().getPolicy();
        final String sign = infoResponse.getData().getSignature();
        // A random number from 0 to 99, appended to the timestamp to make the object key distinct.
        int num = (int) (Math.random() * 100);
        //获取时间
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The key is the current time in milliseconds (formatted and parsed back, with SSS keeping
        // the milliseconds), then num, then the local file's extension. For example, time 5000,
        // num 42 and "a.jpeg" give "500042.jpeg".
        final String ImgName = "" + d.getTime() + num + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);//图片名
        GlobalKt.log("======", ImgName);
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpg"), file);       //创建上传的图片类型
        //上传图片的请求体（包含自己需要传递的参数）
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", accessKeyId)
                .addFormDataPart("key", ImgName)
                .addFormDataPart("policy", policyString)
                .addFormDataPart("signature", sign)
                .addFormDataPart("callback", "")
                .addFormDataPart("file", ImgName, imageBody)
                .build();

        //创建请求对象
        final Request request = new Request.Builder()
                .url(endpoint)
                .post(requestBody)
                .build();
        //发起请求
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            //请求失败的方法回调
            @Override
            public void onFailure(Call call, final IOException e) {
                GlobalKt.log("======upload onFailure =====", "");
                //由于回调方法运行在子线程，如果更改UI必须在主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        //显示错误信息
                        Toast.makeText(RentalRealNameEditActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            //请求成功的方法回调
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgressDialog();
                // string() consumes the response body, so it is logged once and not read again.
                // Success is judged only by the HTTP status.
                GlobalKt.log("======upload result =====", response.body().string());
                if (!response.isSuccessful()) {
                    runOnUiThread(() -> RentalRealNameEditActivity.this.showToast("上传服务出错，请稍候恢复再修改"));
                    return;
                }

                // The stored URL is host + "/" + key, for example host "h" and key "500042.jpeg"
                // give "h/500042.jpeg".
                SingleImgUrl = endpoint + "/" + ImgName;

                // Runs on the main thread. mResult 1 updates the front URL and image, any other
                // value updates the back, and then the button state is refreshed.
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mResult == 1) {
                            frontUrl = SingleImgUrl;
                            GlideUtils.showImageCircle2Holder(RentalRealNameEditActivity.this, SingleImgUrl, ivUploadIdcardPositive, 0, 0);
                        } else {
                            backUrl = SingleImgUrl;
                            GlideUtils.showImageCircle2Holder(RentalRealNameEditActivity.this, SingleImgUrl, ivUploadIdcardReverse, 0, 0);
                        }
                        enableConfirm();
                    }
                });

            }
        });
    }

    /**
     * mResult picks which captured path to watermark. doInBackground returns the watermarked file
     * path, or null when that path is empty. onPostExecute runs on the main thread and either
     * dismisses the dialog on null or starts the credential request for the new file.
     */
    class AddWaterAsyncTask extends AsyncTask<Integer, Integer, String> {
        private int mResult;

        public AddWaterAsyncTask(int mResult) {
            this.mResult = mResult;
        }

        @Override
        protected String doInBackground(Integer... params) {
            String newFilesPath;
            if (mResult == 1) {
                newFilesPath = PictureUtil.saveWatermarkImages(mContext, idcardFront);
            } else {
                newFilesPath = PictureUtil.saveWatermarkImages(mContext, backFront);
            }
            return StringUtil.isEmpty(newFilesPath) ? null : newFilesPath;
        }

        @Override
        protected void onPostExecute(String filesPath) {
            super.onPostExecute(filesPath);
            GlobalKt.log(TAG, "mResult：" + filesPath + "----->" + mResult);
            if (filesPath == null) {
                dismissProgressDialog();
                return;
            }
            File files = new File(filesPath);
            getBucketsInfo(files, mResult);
            // Logs the size of the watermarked file after the credential request has been started.
            GlobalKt.log(TAG, "压缩后大小：" + files.length());
        }
    }
    /**
     * Replaces the system keyboard with CustomKeyboard for the ID field. On API 10 or lower the
     * input type is set to none; otherwise the window hides soft input and
     * setShowSoftInputOnFocus(false) is called by reflection, with any exception only logged.
     */
    private void initKeyBorad() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            et_idcard.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(et_idcard, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //自定义
        MyKeyboardView keyboardView = findViewById(R.id.customKeyboard);
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, et_idcard);
        // The custom keyboard starts hidden and hides again whenever the ID field loses focus.
        mCustomKeyboard.hideKeyboard();
        et_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                }
            }
        });

        et_idcard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch shows the custom keyboard and hides the system one. Returning false lets
                // the EditText still handle the touch for focus and cursor placement.
                mCustomKeyboard.showKeyboard();
                KeyboardUtils.hideKeyboard(et_idcard);
                return false;
            }
        });
    }
    /**
     * Delivered on the main thread; closes this page when a PersonRealSuccessEvnet is posted,
     * using the registration made in setContentView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PersonRealSuccessEvnet event) {

        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setContentView, so no events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
