/*
 * Shows a summary of a finished ride and saves its track: it reads the ride's stats from shared
 * preferences, loads the track points from the server, draws them on a Baidu map, snapshots the
 * map, uploads the snapshot, and then posts the ride record. Control passes from the permission
 * callback to loadPoints, then to the map render callback, then through the delayed handler to
 * getOssUrl, uploadTrackPic and finishTrail in turn. Each stage starts the next only on success,
 * and every failure path goes through resetBtn. The finishTrail, saveSuccess and isSavePic flags
 * are shared by these stages and decide what the save button, back button and exit do.
 */
package com.solnenix.twowheeler.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BucketsInfoResponse;
import com.solnenix.twowheeler.bean.TrackPointBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.ViewUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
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

import org.json.JSONException;
import org.json.JSONObject;

public class FinishCycleActivity extends BaseActivity {


    public static final String TAG = "FinishCycleActivity";

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_distance)
    TextView tvDistance;

    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @BindView(R.id.tv_pispeed)
    TextView tvPispeed;

    @BindView(R.id.ttmv_track_detail)
    TextureMapView ttmvTrackDetail;

    /**
     * Zoom used for the final map status; getZoomLevel overwrites it from the track's extent, and
     * it keeps its previous value when no scale level matches.
     */
    private float mCurrentZoom = 18;

    /**
     * Start marker icon; it and endCoverBD are recycled in onDestroy, so neither may be used after
     * that.
     */
    BitmapDescriptor startCoverBD = BitmapDescriptorFactory.fromResource(R.mipmap.cycle_startimg);

    /**
     * Used both as the end marker and as the my-location icon, so the location dot drawn at the
     * last track point looks like the end marker.
     */
    BitmapDescriptor endCoverBD = BitmapDescriptorFactory.fromResource(R.mipmap.ic_cycle_end_cover);

    private BaiduMap mBaiduMap;

    private String cycleId;//本次骑行的id

    private LatLng centerPoint;//中心点

    /**
     * Track points in server order; cleared and refilled on every loadPoints call, so a retry
     * never appends to an earlier track.
     */
    private List<LatLng> points = new ArrayList<>();

    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    private Float cycleDistance;//本次骑行的里程

    private int cycleTime;//本次骑行的时长

    /**
     * True when no save is running, whether the last attempt succeeded or failed; false only while
     * a retry started from the save button is in flight. The save button, back button and exit all
     * check it.
     */
    private boolean finishTrail = false;

    /**
     * Set only when the finish-trail request succeeds; after that a save tap only marks the
     * picture as kept instead of rerunning the upload.
     */
    private boolean saveSuccess = false;

    /**
     * Set when the user taps save after a successful save; if it is still false on exit, the
     * snapshot file is deleted.
     */
    private boolean isSavePic = false;

    private boolean isMakePic = false;

    /**
     * Gallery path returned for the map snapshot, or null when saving it failed.
     */
    private String cycleTrackPicPath;

    /**
     * Public URL of the uploaded snapshot, built as host plus "/" plus object key after a
     * successful upload, and sent as trailPicture.
     */
    private String fileUrl;

    private File cycleTrackFile;

    @BindView(R.id.rl_cycle_save)
    RelativeLayout rlCycleSave;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    /**
     * Runs on the main thread. The render callback removes pending messages before it sends a new
     * one, so a burst of render events starts only one snapshot, 500 ms after the last event.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Detaches the render callback first, so later redraws, including ones the snapshot
            // may cause, don't start another upload.
            mBaiduMap.setOnMapRenderCallbadk(null);
            getOssUrl();
        }
    };

    @Override
    protected void setContentView() {
        // The map and the data views must be set up before the permission request, because a
        // granted callback goes straight to loadPoints, which uses mBaiduMap and the ride id.
        setView(R.layout.activity_finish_cycle, true);
        initBaiduMap();
        initData();
        XXPermissions.with(mActivity).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The callback can report a partial grant; only a full grant starts loading,
                // otherwise the user is offered the system settings screen.
                if (all) {
                    loadPoints();
                }else{
                    new InfoDialog(getActivity()).show("提示","请授予文件读写权限，以分享轨迹图片",
                            "取消", "前往授予",
                            () -> {
                                XXPermissions.startPermissionActivity(getActivity(), permissions);
                                return null;
                            }, null);
                }

            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Denial marks the save as finished-but-failed, so the back button leaves without
                // the confirm dialog and the save button can retry.
                finishTrail = true;
                resetBtn();
                // With never set, the system will no longer show the prompt, so the dialog opens
                // the settings page instead; otherwise only a toast is shown.
                if (never) {
                    if (permissions.size() > 0) {
                        new InfoDialog(getActivity()).show("提示","请授予文件读写权限，以分享轨迹图片",
                                "取消", "前往授予",
                                () -> {
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                    return null;
                                }, null);
                    }

                } else {
                    ToastUtils.showToasts("您的文件读写权限未打开，无法分享图片");
                }
            }
        });
    }

    /**
     * Takes a snapshot of the rendered map, saves it to the gallery, then asks the bucket endpoint
     * for upload credentials and hands them to uploadTrackPic.
     */
    private void getOssUrl() {

        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {

                if (bitmap != null) {
                    GlobalKt.log(TAG, "[onSnapshotReady]bitmap.getWidth=" + bitmap.getWidth());
                }
                // 保存截图到相册
                cycleTrackPicPath = new ViewUtils().saveImageToGallery(mContext, bitmap);

                GlobalKt.log(TAG, "[onSnapshotReady]cycleTrackPicPath=" + cycleTrackPicPath);

                if (cycleTrackPicPath == null) {
                    finishTrail = true;
                    resetBtn();
                    // Turns the location layer back on for the failure path.
                    mBaiduMap.setMyLocationEnabled(true);
                } else {
                    cycleTrackFile = new File(cycleTrackPicPath);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("bucketName", "demo-bucket");
                        jsonObject.put("appCode", "YOUR_APP_CODE");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Http.httpPostString("https://oss-api.example/api/v1/buckets", jsonObject, TAG + " 取上传图片的Oss路径，拿到路径后就可以上传图片了", getActivity(),
                            new HttpCallback() {
                                @Override
                                public void onError(String type, String msg, int errCode) {
                                    finishTrail = true;
                                    resetBtn();
                                }

                                @Override
                                public void onResponse(String result, int code) {
                                    // A body that Gson parses to null, or one with no data object,
                                    // falls through to the shared failure lines below.
                                    BucketsInfoResponse bucketsInfoResponse = new Gson().fromJson(result, BucketsInfoResponse.class);
                                    if (bucketsInfoResponse != null) {
                                        BucketsInfoResponse.DataBean data = bucketsInfoResponse.getData();
                                        if (data != null) {
                                            // Returns so the failure reset below runs only when
                                            // the credentials are missing.
                                            uploadTrackPic(data, cycleTrackFile);
                                            return;
                                        }
                                    }

                                    finishTrail = true;
                                    resetBtn();
                                }
                            });
                }

            }
        });

    }

    /**
     * Final step of the save chain, called after a successful upload. It posts the ride record
     * built from shared preferences plus the uploaded picture URL.
     */
    private void finishTrail() {

        GlobalKt.log(TAG, "cycleId" + SharePreferenceUtils.getString(mContext, "cycleId"));

        JSONObject object = new JSONObject();
        try {
            // Sends the average speed as the text shown on screen, which is the two-decimal string
            // formatted in initData.
            object.put("avgSpeed", tvPispeed.getText().toString());
            // Duration, ride id and distance are read again from shared preferences rather than
            // from the fields that initData filled.
            object.put("drivingTime", SharePreferenceUtils.getInt(mContext, "cycleTime"));
            object.put("id", SharePreferenceUtils.getString(mContext, "cycleId"));
            object.put("maxSpeed", "");
            object.put("mile", SharePreferenceUtils.getFloat(mContext, "cycleDistance"));
            object.put("trailPicture", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Either outcome sets finishTrail to true; only onResponse sets saveSuccess, and any HTTP
        // response that reaches onResponse counts as saved.
        Http.httpPostString("http://gateway.example/two-wheeler-hdc/api/v1/trail/finish-trail", object, TAG + " 结束骑行", this,
                new HttpCallback() {
                    @Override
                    public void onError(String type, String msg, int errCode) {
                        finishTrail = true;
                        resetBtn();
                    }

                    @Override
                    public void onResponse(String result, int code) {
                        dismissProgressDialog();
                        ToastUtils.showToasts("骑行轨迹已保存");
                        finishTrail = true;
                        saveSuccess = true;
                        // Clears the stored ride keys after success; initData reads missing
                        // cycleTime and cycleDistance as 0.
                        SharePreferenceUtils.remove(mContext, "cycleTime");
                        SharePreferenceUtils.remove(mContext, "cycleDistance");
                        SharePreferenceUtils.remove(mContext, "cycleId");
                        pbLoading.setVisibility(View.GONE);
                        // The background image of the save button tells the three states apart:
                        // saved here, failed in resetBtn and in progress in OnClick.
                        rlCycleSave.setBackgroundResource(R.mipmap.bg_cycle_pic_save);
                    }

                });

    }

    /**
     * 初始化地图
     */
    private void initBaiduMap() {

        // Gets the map only once and turns on the location layer, which getZoomLevel later feeds
        // with the last track point.
        ttmvTrackDetail.showZoomControls(false);

        if (mBaiduMap == null) {
            mBaiduMap = ttmvTrackDetail.getMap();
            mBaiduMap.setMyLocationEnabled(true);
        }

        // FOLLOWING mode lets the location layer follow the location data it is given.
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, endCoverBD);
        mBaiduMap.setMyLocationConfiguration(config);
    }

    private void initData() {

        // Both caches are skipped, so the avatar is fetched again each time; the placeholder image
        // also covers loading errors.
        Glide.with(mContext).load(SharePreferenceUtils.getString(mContext, "photoFile"))
                .transform(new CenterCrop(), new RoundedCorners(120))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_photo_demo)
                .error(R.mipmap.ic_photo_demo)
                .into(ivHead);

        // Falls back to a default label when Judge.p rejects the stored nickname.
        tvNickName.setText(Judge.p(SharePreferenceUtils.getString(mContext, "nickname")) ? SharePreferenceUtils.getString(mContext, "nickname") : "暂无昵称");

        long startCycleTime = SharePreferenceUtils.getlong(mContext, "startCycleTime");
        tvStartTime.setText(DateUtil.formatDateTime(startCycleTime));

        // Missing keys default to 0, so a ride with no stored data shows 0.00 distance and 0.00
        // speed.
        cycleDistance = SharePreferenceUtils.getFloat(mContext, "cycleDistance", 0f);
        tvDistance.setText(mDecimalFormat.format(cycleDistance));

        cycleTime = SharePreferenceUtils.getInt(mContext, "cycleTime", 0);
        tvDuration.setText(DateUtil.formatSecond2String(cycleTime + ""));

        // Distance times 3600 divided by duration gives distance per hour of duration units, for
        // example 5.0 over 1800 gives 10.00. The guard keeps a zero duration from dividing by
        // zero.
        float v = cycleTime > 0 ? cycleDistance * 3600 / cycleTime : 0f;
        tvPispeed.setText(mDecimalFormat.format(v));

        cycleId = getIntent().getStringExtra("cycleId");
        cycleId = SharePreferenceUtils.getString(mContext, "cycleId");

    }

    /**
     * Fetches the ride's track points, draws them and registers the render callback that starts
     * the snapshot chain. It is called from the permission grant and again from each retry on the
     * save button.
     */
    private void loadPoints() {

        // 取每次骑行的定位点
        showProgressDialog();

        // The URL uses cycleId as set at the end of initData.
        Http.httpGet("http://gateway.example/two-wheeler-hdc/api/v1/trail/get-all-trajectory/" + cycleId, null, TAG + " 取每次骑行的轨迹点", FinishCycleActivity.this, new HttpCallback() {
            @Override
            public void onError(String type, String msg, int errCode) {
                finishTrail = true;
                resetBtn();
            }

            @Override
            public void onResponse(String result, int code) {

                TrackPointBean trackPointBean = new Gson().fromJson(result, TrackPointBean.class);

                if (trackPointBean != null) {
                    List<TrackPointBean.TrajectoryVOListBean> trajectoryVoList = trackPointBean.getTrajectoryVOList();
                    // A missing list, a null parse result or fewer than two points all go to the
                    // same failure reset.
                    if (trajectoryVoList != null) {
                        points.clear();
                        for (int i = 0; i < trajectoryVoList.size(); i++) {
                            // Lat and lng come as strings; a value that isn't a number makes
                            // Double.parseDouble throw a NumberFormatException inside this
                            // callback.
                            LatLng latLng = new LatLng(Double.parseDouble(trajectoryVoList.get(i).getLat()), Double.parseDouble(trajectoryVoList.get(i).getLng()));
                            points.add(latLng);
                        }

                        if (points.size() > 1) {

                            // Moves the camera before clearing the overlays; clear() removes
                            // overlays, and the location data set inside getZoomLevel stays on the
                            // map.
                            getZoomLevel(points);
                            mBaiduMap.clear();
                            /**
                             起点位置，地图上显示的图标
                             */
                            OverlayOptions startCBD = new MarkerOptions()
                                    .position(points.get(0))
                                    .icon(startCoverBD)
                                    .yOffset(54);

                            /**
                             终点位置，地图上显示的图标
                             */
                            OverlayOptions endCBD = new MarkerOptions()
                                    .position(points.get(points.size()-1))
                                    .yOffset(40)
                                    .icon(endCoverBD);
                            /**
                             * 车骑行轨迹，地图上显示的图标
                             */
                            OverlayOptions polyline = new PolylineOptions().width(12).color(0xFF24CB81).points(points);

                            mBaiduMap.addOverlay(startCBD);
                            mBaiduMap.addOverlay(endCBD);
                            mBaiduMap.addOverlay(polyline);

                            // Overlays are drawn asynchronously, so the snapshot waits for the
                            // render-finished signal rather than following addOverlay directly.
                            mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
                                @Override
                                public void onMapRenderFinished() {
                                    handler.removeCallbacksAndMessages(null);
                                    handler.sendEmptyMessageDelayed(0, 500);
                                }
                            });

                        } else {
                            GlobalKt.log(TAG, "定位点数量太少");
                            finishTrail = true;
                            resetBtn();
                        }

                    } else {
                        finishTrail = true;
                        resetBtn();
                    }
                } else {
                    finishTrail = true;
                    resetBtn();
                }

            }
        });

    }

    /**
     * Shared failure handling: it dismisses the dialog, shows the retry toast and sets the button
     * to its failed state. Callers set finishTrail to true before calling it.
     */
    private void resetBtn() {
        dismissProgressDialog();
        showToast("骑行轨迹保存失败，请重试");
        pbLoading.setVisibility(View.GONE);
        rlCycleSave.setBackgroundResource(R.mipmap.bg_cycle_pic_unsave);
    }

    /**
     * Uploads the snapshot as a multipart form POST straight to the storage host from the bucket
     * response, then records the object URL and calls finishTrail.
     */
    private void uploadTrackPic(BucketsInfoResponse.DataBean data, File file) {

        GlobalKt.log(TAG, "FILEPATH=" + file.getPath());

        // Generates the object key once, because it is sent as the form's key field and is also
        // used to build fileUrl.
        String imgName = makeOssPicName(file);

        OkHttpClient client = new OkHttpClient.Builder().build();

        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);

        // Access id, policy and signature are passed through unchanged from the bucket response;
        // the file part must carry the image bytes under the name "file".
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", data.getAccessId())
                .addFormDataPart("key", imgName)
                .addFormDataPart("policy", data.getPolicy())
                .addFormDataPart("signature", data.getSignature())
                .addFormDataPart("callback", "")
                .addFormDataPart("file", file.getName(), fileBody)
                .build();

        Request request = new Request.Builder()
                .url(data.getHost())
                .post(multipartBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs these callbacks off the main thread, so UI changes are posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishTrail = true;
                        resetBtn();
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole response body; its content is not used.
                response.body().string();
                if (!response.isSuccessful()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finishTrail = true;
                            resetBtn();
                        }
                    });
                    return;
                }
                fileUrl = data.getHost() + "/" + imgName;
                // Called directly from this OkHttp callback, not through runOnUiThread.
                finishTrail();
            }
        });
    }

    /**
     * Builds an object key from the current time in milliseconds, a random number and the file's
     * extension. With time T, random 7 and file "a.png" the result is "T7.png".
     */
    private String makeOssPicName(File file) {

        // Ranges from 0 to 99 and is appended without padding, so the suffix is one or two digits.
        int randomNum = (int) (Math.random() * 100);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date1 = sdf.format(new Date());
        Date d1 = null;
        try {
            // Formatting to millisecond precision and parsing back yields the same instant as new
            // Date(), so d1.getTime() is the current time in milliseconds.
            d1 = sdf.parse(date1);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The extension is the text after the last dot; a name with no dot gives lastIndexOf of
        // -1, so the whole name is used.
        String ossPicName = d1.getTime() + "" + randomNum + "." + file.getName().substring(file.getName().lastIndexOf(".") + 1);

        return ossPicName;
    }

    /**
     * 获取比例尺
     *
     * @param points 定位点
     */
    private void getZoomLevel(List<LatLng> points) {

        double cenLat;
        double cenLng;
        LatLng max;
        LatLng min;

        // The Lat-named variables hold longitudes and the Lng-named ones hold latitudes; LatLng
        // takes latitude first, so max, min and centerPoint below pass maxLng, minLng and cenLng
        // first.
        double maxLat = points.get(0).longitude;
        double minLat = points.get(0).longitude;
        double maxLng = points.get(0).latitude;
        double minLng = points.get(0).latitude;

        for (int i = points.size() - 1; i >= 0; i--) {
            LatLng latLng = points.get(i);

            if (latLng.longitude > maxLat) {
                maxLat = latLng.longitude;
            }
            if (latLng.longitude < minLat) {
                minLat = latLng.longitude;
            }
            if (latLng.latitude > maxLng) {
                maxLng = latLng.latitude;
            }
            if (latLng.latitude < minLng) {
                minLng = latLng.latitude;
            }

        }

        // Scale steps in metres, compared with the box's diagonal from DistanceUtil.getDistance.
        Integer[] Level = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

        max = new LatLng(maxLng, maxLat);
        min = new LatLng(minLng, minLat);

        cenLat = (maxLat + minLat) / 2;

        cenLng = (maxLng + minLng) / 2;

        centerPoint = new LatLng(cenLng, cenLat);

        GlobalKt.log(TAG, "cenLng=" + cenLat);
        GlobalKt.log(TAG, "cenLat=" + cenLng);
        GlobalKt.log(TAG, "maxLng=" + maxLat);
        GlobalKt.log(TAG, "minLng=" + minLat);
        GlobalKt.log(TAG, "maxLat=" + maxLng);
        GlobalKt.log(TAG, "minLat=" + minLng);

        double distance = DistanceUtil.getDistance(max, min);

        GlobalKt.log(TAG, "distance=" + distance);
        int Size = 18;
        // The first step longer than the diagonal at index i gives zoom 21 - i. For example, 800 m
        // first fits the 1000 step at index 4, giving zoom 17, and 40 m gives zoom 21. A diagonal
        // of 2,000,000 m or more matches nothing, so the zoom stays as before.
        for (int i = 0; i < Level.length; i++) {
            if (Level[i] - distance > 0) {
                mCurrentZoom = Size - i + 3;
                GlobalKt.log(TAG, "mCurrentZoom=" + mCurrentZoom);
                break;
            }
        }

        // 最新一个定位点
        LatLng latestLatLng = points.get(points.size() - 1);
        // Puts the location layer on the last point, where it shows the end icon set in
        // initBaiduMap.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(0)
                .latitude(latestLatLng.latitude)
                .longitude(latestLatLng.longitude).build();

        mBaiduMap.setMyLocationData(locData);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(centerPoint).zoom(mCurrentZoom);

        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @OnClick({R.id.iv_finish_cycle_back, R.id.rl_cycle_save})
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.iv_finish_cycle_back:
                leaveCycle();
                break;
            case R.id.rl_cycle_save:

                // While a save runs, taps are ignored. After success a tap only marks the snapshot
                // as kept. After a failure a tap sets the in-progress look and reruns the whole
                // chain from loadPoints.
                if (!finishTrail) {//保存轨迹的过程中，只能等待轨迹结果
                    return;
                } else if (saveSuccess) {
                    GlobalKt.log(TAG, "保存图片到本地");
                    ToastUtils.showToasts("图片已保存至本地");
                    isSavePic = true;
                } else {
                    // Cleared before loadPoints so repeated taps can't start a second chain; every
                    // outcome of the chain sets it back to true.
                    finishTrail = false;
                    pbLoading.setVisibility(View.VISIBLE);
                    rlCycleSave.setBackgroundResource(R.mipmap.bg_cycle_pic_saving);
                    loadPoints();
                }
                break;
        }

    }

    /**
     * With no save running, it deletes the snapshot unless the user kept it, then closes. During a
     * save it asks for confirmation first, and the save then may not complete.
     */
    private void leaveCycle() {

        try {

            if (finishTrail) {
                if (!isSavePic) {
                    // cycleTrackFile stays null until a snapshot has been saved, and a deleted or
                    // moved file is skipped.
                    if (cycleTrackFile != null && cycleTrackFile.exists()) {
                        cycleTrackFile.delete();
                    }
                }
                finish();
            } else {
                new InfoDialog(mActivity).show("保存轨迹中，退出无法保存记录，确认退出吗？", "", () -> {
                    finish();
                    return null;
                }, null);
            }


        } catch (Exception e) {
        }

    }

    @Override
    public void onBackPressed() {

        try {
            // Same rules as leaveCycle; the dialog path returns so super.onBackPressed is skipped
            // while a save is running.
            if (!finishTrail) {
                new InfoDialog(mActivity).show("保存轨迹中，退出无法保存记录，确认退出吗？", "", () -> {
                    finish();
                    return null;
                }, null);
                return;
            } else {
                if (!isSavePic) {
                    if (cycleTrackFile != null && cycleTrackFile.exists()) {
                        cycleTrackFile.delete();
                    }
                }
                finish();
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending snapshot message, so getOssUrl can't run against a destroyed map.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        if (ttmvTrackDetail != null) {
            ttmvTrackDetail.onDestroy();
            // Nulled after onDestroy so the view isn't destroyed a second time.
            ttmvTrackDetail = null;
        }
        // Recycles both marker icons; they are shared by the overlays and by the location
        // configuration.
        startCoverBD.recycle();
        endCoverBD.recycle();
    }

}
