/*
 * Lets the signed-in user view and edit a profile: nickname, gender, province and city,
 * self-introduction and avatar. On creation, values are read from SharePreferenceUtils into the
 * form. They are edited through text fields and pickers, then sent with an HTTP PUT on save, after
 * which the same preference keys are rewritten. A new avatar passes through a chain: gallery or
 * camera selection, a watermarking AsyncTask, a request for upload credentials, then a multipart
 * form POST whose resulting URL waits in SingleImgUrl until save. Leaving compares the form with
 * the loaded values and asks for confirmation when anything differs.
 */
package com.solnenix.twowheeler.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.utils.GlideEngine;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.PictureUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.google.gson.GsonBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {
    private final String TAG = "PersonalActivity";

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imageHeade)
    ImageView imageHeade;
    @BindView(R.id.tvPersonsex)//性别
            TextView tvPersonsex;
    @BindView(R.id.edPersonNicheng)
    EditText edPersonNicheng;
    @BindView(R.id.tvPersonAddress)
    TextView tvPersonAddress;
    @BindView(R.id.edPersonjianjie)//简介
            EditText edPersonjianjie;
    @BindView(R.id.imageRightHead)
    ImageView imageRightHead;


    /**
     * Request code for the picture selector; onActivityResult only starts the watermark and upload
     * chain for this code.
     */
    private static final int REQUEST_IMAGE1 = 1;
    /**
     * Request code for CityPickerActivity; the result branch also requires the picker to finish
     * with result code 2.
     */
    private static final int REQUEST_City = 2;
    private String linkmanName;
    private String sid, username, password, nickname, citys, address, provinceName, city;
    private int sexId;
    private String introduce;
    private String sUserId, token, name;
    private String strParams;
    /**
     * Avatar URL shown and sent on save: loaded from the "photoFile" preference, replaced by host
     * plus "/" plus the uploaded file name after a successful upload, and written back to the
     * preference only when the save succeeds.
     */
    private String SingleImgUrl;


    /**
     * Created during construction on the main thread, so Runnables posted to it from the OkHttp
     * callback run on the main thread.
     */
    protected Handler mHandle = new Handler();
    /**
     * Gender chosen in the form (1, 2 or 3, matching mListSex index plus one); compared with sexId
     * in getLeftBack to detect an unsaved change.
     */
    private Integer checkedSexId;
    private ArrayList<String> mListSex;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Province plus city text as loaded, kept for the unsaved-change check; stays empty when no
     * province was stored.
     */
    private String citysOld = "";
    /**
     * Set only after an avatar upload succeeds, so a new photo counts as an unsaved change even
     * though no text field differs.
     */
    private boolean isChangePhoto = false;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_person, false, -1);
        // Rebuilds the client with 15-second connect, read and write timeouts; only the avatar
        // upload in uploadImgToOSS uses this client.
        mOkHttpClient = mOkHttpClient.newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
        tvTitle.setText("个人信息");
        sid = SharePreferenceUtils.getString(mContext, "id");
        GlobalKt.log(TAG, "img_url---->" + sid);
        // initView fills the bound views, so it runs after setView; mListSex is built afterwards
        // because only the gender picker reads it.
        initView();
        mListSex = new ArrayList<>();
        mListSex.add("男");
        mListSex.add("女");
        mListSex.add("保密");
    }

    private void initView() {

        username = SharePreferenceUtils.getString(mContext, "username");
        password = SharePreferenceUtils.getString(mContext, "password");
        linkmanName = SharePreferenceUtils.getString(mContext, "linkmanName", "");
        sexId = SharePreferenceUtils.getInt(mContext, "gender", -1);
        introduce = SharePreferenceUtils.getString(mContext, "introduce", "");
        nickname = SharePreferenceUtils.getString(mContext, "nickname", "");
        provinceName = SharePreferenceUtils.getString(mContext, "proName", "");
        city = SharePreferenceUtils.getString(mContext, "cityName", "");
        SingleImgUrl = SharePreferenceUtils.getString(mContext, "photoFile", "");
        address = SharePreferenceUtils.getString(mContext, "address", "");
        sUserId = SharePreferenceUtils.getString(mContext, "id", "");
        token = SharePreferenceUtils.getString(mContext, "token");

        // Each of these checks turns null or the literal text "null" into an empty string. Empty
        // input stays empty, and the short-circuit on null keeps equals from being called on null.
        if (TextUtils.isEmpty(linkmanName) && linkmanName == null || linkmanName.equals("null")) {
            linkmanName = "";
        }
        if (TextUtils.isEmpty(nickname) && nickname == null || nickname.equals("null")) {
            nickname = "";
        }
        if (TextUtils.isEmpty(provinceName) && provinceName == null || provinceName.equals("null")) {
            provinceName = "";
        }
        if (TextUtils.isEmpty(city) && city == null || city.equals("null")) {
            city = "";
        }
        if (TextUtils.isEmpty(address) && address == null || address.equals("null")) {
            address = "";
        }
        if (TextUtils.isEmpty(introduce) && introduce == null || introduce.equals("null")) {
            introduce = "";
        }
        // A missing gender (default -1) or zero is shown as 保密 and stored as 3 in both sexId and
        // checkedSexId. This keeps the leave check from reporting a change the user never made.
        if (sexId <= 0) {
            checkedSexId = 3;
            tvPersonsex.setText("保密");
            sexId = 3;
        } else {
            checkedSexId = sexId;
            if (checkedSexId == 1) {
                tvPersonsex.setText("男");
            }
            if (checkedSexId == 2) {
                tvPersonsex.setText("女");
            }
            if (checkedSexId == 3) {
                tvPersonsex.setText("保密");
            }
        }
        GlobalKt.log(TAG, "linkmanNam-->:" + linkmanName + " username-->" + username);
        GlobalKt.log(TAG, "linkmanNam--nickname:" + nickname);
        GlobalKt.log(TAG, "linkmanNam--cityName:" + provinceName + city);
        GlobalKt.log(TAG, "linkmanNam--photoFile:" + SingleImgUrl);
        GlobalKt.log(TAG, "linkmanNam--address:" + address);

        //显示图片
        GlideUtils.showImageCircle(this, imageHeade, SingleImgUrl,
                R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);
        // With no nickname, the field shows 用户 followed by the last four characters of the stored
        // "linkmanTel", e.g. "12345678" gives "用户5678", or 暂无昵称 when that value is empty.
        if (StringUtil.isEmpty(nickname) || nickname.equals("null")) {

            String linkmanTel = SharePreferenceUtils.getString(getActivity(), "linkmanTel");
            if (TextUtils.isEmpty(linkmanTel)) {
                edPersonNicheng.setText("暂无昵称");
            } else {
                int length = linkmanTel.length();
                edPersonNicheng.setText("用户" + linkmanTel.substring(length - 4, length));
            }

        } else {
            edPersonNicheng.setText(nickname);
        }

        // The address line and citysOld are set only when a province is stored; the city alone is
        // never shown.
        if (!StringUtil.isEmpty(provinceName) && !provinceName.equals("null")) {
            citysOld = provinceName + city;
            citys = provinceName + city;
            tvPersonAddress.setText(String.format("%s", provinceName + city));
        }
        if (StringUtil.isEmpty(introduce) || introduce.equals("null")) {
            edPersonjianjie.setHint("ta在专注驾驶，什么都没有留下~");
        } else {
            edPersonjianjie.setText(introduce);
        }
        PictureUtil.createPicDir();
        edPersonNicheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Applied again each time the field gains focus, because the text watcher
                    // below can replace the field's filters with a length filter.
                    StringUtil.setEditTextInhibitInputSpeChat(edPersonNicheng);
                }
            }
        });
        edPersonNicheng.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                GlobalKt.log(TAG, "------sss-->" + start + "  count:" + count + " before:" + before + "  s:" + s);
                // At 20 characters or fewer, the StringUtil filter is applied. Beyond 20,
                // setFilters replaces every filter on the field with a single 20-character
                // LengthFilter, so the StringUtil filter no longer applies until the text shrinks
                // and this branch runs again.
                if (edPersonNicheng.getText().toString().length() <= 20) { //超过20个字符时限制输入长度
                    StringUtil.setEditTextInhibitInputSpeChat(edPersonNicheng);
                } else {
                    InputFilter[] filters = {new InputFilter.LengthFilter(20)};
                    edPersonNicheng.setFilters(filters);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Path of the watermarked copy written by AddWaterAsyncTask on its background thread.
     */
    private String mNewSelectPath1;
    /**
     * Path of the image picked in the selector; it keeps its previous value when the selector
     * returns an empty real path.
     */
    private String mSelectPath;

    /**
     * Second step of the avatar upload, called from AddWaterAsyncTask.onPostExecute with the
     * watermarked file. It asks the storage service for upload credentials and hands them to
     * uploadImgToOSS. Every failure path dismisses the progress dialog opened in onActivityResult.
     */
    private void getBucketsInfo(final File mFile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bucketName", "lunz-moyou");
            jsonObject.put("appCode", "YOUR_APP_CODE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpPostString("https://storage-api.example/api/v1/buckets", jsonObject, TAG + " 获取图片存储buckets信息", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, final int id) throws JSONException {
                // The response can arrive after the user has left; touching the views or dialog of
                // a destroyed activity is skipped.
                if (isDestroyed()) {
                    return;
                }
                GlobalKt.log(TAG, "=====BucketsInfo==" + response);
                BucketsInfoResponse upLoadFileResponse = new GsonBuilder().create().fromJson(response, BucketsInfoResponse.class);
                // Gson yields null for an empty body, and an error body has no data. In those cases
                // the upload is not attempted and the user is told to retry later.
                if (upLoadFileResponse != null && upLoadFileResponse.getData() != null) {
                    uploadImgToOSS(upLoadFileResponse, mFile);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showToast("上传服务出错，请稍候恢复再修改");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg, String response, int id) {
                super.onError(errorMsg, response, id);
                if (isDestroyed()) {
                    return;
                }
                // The progress dialog was shown before the task started and would otherwise stay
                // on screen after a failed credential request.
                runOnUiThread(() -> {
                    dismissProgressDialog();
                });
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key goes through the same unsaved-changes check as the on-screen back
        // button.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getLeftBack();
                break;
        }
        return true;
    }

    @OnClick({R.id.imageHeade, R.id.tvPersonsex,
            R.id.imageRightHead, R.id.tvPersonAddress, R.id.imageRightPlcae, R.id.ivBack, R.id.relPersonSave})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                getLeftBack();
                break;
            case R.id.imageHeade:
                openPhoto();
                break;
            case R.id.imageRightHead:
                openPhoto();
                break;
            case R.id.imageRightPlcae:
            // Both the arrow and the address text open the city picker in person mode; its answer
            // arrives in onActivityResult.
            case R.id.tvPersonAddress:
                Intent intent = new Intent(mContext, CityPickerActivity.class);
                intent.putExtra("PageType_isPerson", true);
                startActivityForResult(intent, REQUEST_City);
                break;
            case R.id.tvPersonsex:
                // The keyboard is closed first so the picker is not hidden behind it.
                hideKeyboard();
                showChosseSexDialog(mListSex);
                break;
            case R.id.relPersonSave:
                relSave();
                break;
        }
    }

    private void hideKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, so the token is only read when
        // there is one.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void getLeftBack() {
        // Any difference between the form and the loaded values shows the confirmation dialog, and
        // finish runs only from its confirm action. For example, adding one letter to the nickname
        // and deleting it again leaves no difference, so the page closes at once.
        if (isChangePhoto || !edPersonNicheng.getText().toString().equals(nickname) ||
                !tvPersonAddress.getText().toString().equals(citysOld) ||
                !edPersonjianjie.getText().toString().equals(introduce) || sexId != checkedSexId) {
            new InfoDialog(mActivity).show("您输入的信息尚未保存，确定离开此页面吗？", "", "取消", "确定", new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    finish();
                    return null;
                }
            }, null);
        } else {
            finish();
        }
    }

    /**
     * The selector opens only when PermissionDialogUtils reports success; a refusal just leaves
     * the page as it is.
     */
    private void openPhoto() {

        PermissionDialogUtils.checkCameraPermission(this, true, new ResultDataListener() {
            @Override
            public void onResult(boolean success, String msg) {
                if (success) {
                    choosePic(REQUEST_IMAGE1);
                }
            }
        });
    }

    /**
     * Sends the form as a JSON PUT when the nickname is not empty. Province and city come from the
     * fields the city picker updated, and the avatar URL comes from the last successful upload.
     * The ids, codes and address are sent as empty strings.
     */
    private void relSave() {
        GlobalKt.log(TAG, "citys:" + citys);
        if (!edPersonNicheng.getText().toString().isEmpty()) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", sUserId);
                object.put("nickname", edPersonNicheng.getText().toString());
                object.put("gender", checkedSexId);
                object.put("photoFile", SingleImgUrl);
                object.put("introduce", edPersonjianjie.getText().toString());
                object.put("proId", "");
                object.put("proCode", "");
                object.put("proName", provinceName);
                object.put("cityId", "");
                object.put("cityCode", "");
                object.put("cityName", city);
                object.put("address", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //创建一个请求实体对象 RequestBody
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            // onBefore and onAfter bracket the request with the progress dialog, so no dismissal
            // is needed in onResponse.
            Http.httpPut("https://app-gateway.example/api/v1/User/UpdateUserInfo", object, TAG + " 用户信息更新", getActivity(), new HttpCallback() {
                @Override
                public void onBefore(int id) {
                    showProgressDialog();
                }

                @Override
                public void onAfter(int id) {
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(String response, int id) throws JSONException {
                    if (isDestroyed()) {
                        return;
                    }
                    GlobalKt.log(TAG, "返回-0------》" + response);
                    try {
                        JSONObject respose = new JSONObject(response);
                        // Only a "ret" of "0" counts as success. Then the saved values are written
                        // to the same keys initView reads, so the next visit shows them, and the
                        // page closes. Any other "ret" shows the server's "message" and keeps the
                        // page open.
                        if ("0".equals(respose.optString("ret"))) {
                            //保存后更新数据
                            GlobalKt.log(TAG, "保存成功---->" + edPersonNicheng.getText().toString().trim() + "   " + SingleImgUrl + "  " + provinceName + city + "="
                                    + edPersonjianjie.getText().toString() + "==" + checkedSexId);
                            SharePreferenceUtils.setString(mContext, "nickname", edPersonNicheng.getText().toString().trim());
                            SharePreferenceUtils.setString(mContext, "photoFile", SingleImgUrl);
                            SharePreferenceUtils.setString(mContext, "proName", provinceName);
                            SharePreferenceUtils.setString(mContext, "introduce", edPersonjianjie.getText().toString());
                            SharePreferenceUtils.setInt(mContext, "gender", checkedSexId);
                            SharePreferenceUtils.setString(mContext, "cityName", city);
                            finish();
                        } else {
                            ToastUtils.showToasts(respose.optString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ToastUtils.showToasts("昵称不能为空");
        }
    }

    private TimePickerView pvTime;

    /**
     * Opens the selector for one image, with the camera allowed and cropping and compression off.
     * The chosen image returns to onActivityResult under the given request code.
     */
    private void choosePic(int resultCode) {
        GlobalKt.log(TAG, "图片返回值=" + resultCode);
        ArrayList<LocalMedia> mSelectList = new ArrayList<>();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .minSelectNum(1)// 最小选择数量
                .maxSelectNum(1)
                .isCamera(true)
                .isAndroidQTransform(false)
                .compress(false)//压缩
                .enableCrop(false)
                .selectionData(mSelectList)
                .minimumCompressSize(2048)
                .synOrAsy(false)
                .isPageStrategy(true, 40, true)
                .forResult(resultCode);
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The watermarking is slow, so a progress dialog is shown here. It stays up until the last
        // step of the upload chain, or until a failure path, dismisses it.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE1) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //获得  图片路径
            if (!StringUtil.isEmpty(selectList.get(0).getRealPath())) {
                mSelectPath = selectList.get(0).getRealPath();
            }
            GlobalKt.log(TAG, "path--->" + mSelectPath);
            //添加水印
            showProgressDialog();
            new AddWaterAsyncTask(1).execute();


        }
        // CityPickerActivity must answer with result code 2 and the extras "provinceName" and
        // "city". The fields change immediately, and the changed address text makes getLeftBack
        // ask for confirmation.
        if (resultCode == 2 && requestCode == 2) {
            provinceName = data.getStringExtra("provinceName");
            city = data.getStringExtra("city");
            GlobalKt.log(TAG, "city----->" + provinceName + "  city:" + city);
            tvPersonAddress.setText(provinceName + city);

        }

        // Result code 100 is treated as the picker failing to deliver a photo.
        if (resultCode == 100) {
            ToastUtils.showToasts("没有获取到照片");

        }
    }

    // 给图片添加水印任务
    class AddWaterAsyncTask extends AsyncTask<Integer, Integer, String> {
        /**
         * Chooses the follow-up in onPostExecute: only 1 starts the upload, and any other value
         * just logs the path.
         */
        private int mResult;

        public AddWaterAsyncTask(int result) {
            mResult = result;
        }

        @Override
        protected String doInBackground(Integer... params) {

            GlobalKt.log(TAG, "返回的地址是----->" + mSelectPath);

            // Runs off the main thread; it reads mSelectPath, set in onActivityResult before
            // execute, and the returned path may be null.
            mNewSelectPath1 = PictureUtil.saveWatermarkImages(mContext, mSelectPath);
            GlobalKt.log(TAG, "返回的地址是mNewSelectPath1----->" + mNewSelectPath1);


            if (mNewSelectPath1 != null) {
                return mNewSelectPath1;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            GlobalKt.log(TAG, "mResult：" + filePath + "----->" + mResult);

            // A null path means no watermarked copy was produced, so the chain stops here and only
            // the dialog is closed.
            if (filePath == null) {
                dismissProgressDialog();
                return;
            }
            if (mResult == 1) {
                File mFile = new File(filePath);
                getBucketsInfo(mFile);
                GlobalKt.log(TAG, "压缩后大小：" + mFile.length());
            }
        }
    }

    /**
     * Final step of the avatar change: it posts the file as a multipart form to the host from the
     * credential response. It uses the access id, policy and signature from that response. On an
     * HTTP success it points SingleImgUrl at the uploaded object and redraws the avatar. The URL
     * reaches the server only when the user later saves.
     */
    private void uploadImgToOSS(BucketsInfoResponse upLoadFileResponse, File mFile){

        String hostUrl = upLoadFileResponse.getData().getHost();
        upLoadFileResponse.getData().getExpire();
        String accessKeyId = upLoadFileResponse.getData().getAccessId();
        String policy = upLoadFileResponse.getData().getPolicy();
        String signature = upLoadFileResponse.getData().getSignature();
        // The file name is the current time in milliseconds, then a random number from 0 to 99,
        // then the original extension. For example, ts 1000, n 7 and "a.jpg" give "10007.jpg". A
        // name without a dot keeps its whole name as the extension, since lastIndexOf gives -1 and
        // substring starts at 0.
        int n = (int) (Math.random() * 100);
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String format = simple.format(new Date());
        Date date = null;
        try {
            // The time is formatted with millisecond precision and parsed back, so ts equals the
            // current time in milliseconds.
            date = simple.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        String fileName = "" + ts + n + "." + mFile.getName().substring(mFile.getName().lastIndexOf(".") + 1);
        GlobalKt.log("======", fileName);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), mFile);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", accessKeyId)
                .addFormDataPart("key", fileName)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("callback", "")
                .addFormDataPart("file", fileName, fileBody)//mFile是文件对象
                .build();
        Request request = new Request.Builder()
                .url(hostUrl)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                GlobalKt.log("======upload onFailure =====", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(PersonalActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissProgressDialog();
                // string() reads and closes the response body, so it cannot be read again after
                // this log line.
                GlobalKt.log("======upload result =====", response.body().string());
                if (!response.isSuccessful()) {
                    runOnUiThread(() -> showToast("上传服务出错，请稍候恢复再修改"));
                    return;
                }
                // The stored URL is built from the upload host and the key sent in the form, not
                // from the response body.
                SingleImgUrl = hostUrl + "/" + fileName;
                mHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.showImageCircle(PersonalActivity.this, imageHeade, SingleImgUrl, R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);
                        // Set on the main thread together with the redraw, so getLeftBack treats
                        // the new photo as an unsaved change.
                        isChangePhoto = true;
                    }
                });
            }
        });

    }
    //性别选择
    private void showChosseSexDialog(final ArrayList<String> list) {
        // Picker callback: the selected index picks the label from the list, and the label maps
        // back to 1, 2 or 3 for checkedSexId. Any label other than the three known ones leaves
        // checkedSexId unchanged.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, ( options1,  options2, options3,  v) -> {
            //返回的分别是三个级别的选中位置
            String sex = list.get(options1);
            switch (sex) {
                case "男":
                    checkedSexId = 1;
                    break;
                case "女":
                    checkedSexId = 2;
                    break;
                case "保密":
                    checkedSexId = 3;
                    break;
            }
            tvPersonsex.setText(sex);

        }).build();
        pickerView.setTitleText("性别选择");
        pickerView.setPicker(list);
        // Opens on the current choice; for example, checkedSexId 3 selects index 2, the third
        // entry of mListSex.
        pickerView.setSelectOptions(checkedSexId - 1);
        pickerView.show();
    }

    /**
     * Left empty; back navigation is handled by getLeftBack from onKeyDown and the back button.
     */
    @Override
    protected void setBackLinstener() {
        
    }
}
