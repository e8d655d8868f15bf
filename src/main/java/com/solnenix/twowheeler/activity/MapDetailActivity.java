/*
 * Shows one vehicle's position on a Baidu map in one of two modes, picked by the label stored in
 * AppContext.locCurType and switched from a popup. In the unfiltered mode the device's current
 * position is fetched by IMEI into storeCarLocationBean. In the filtered mode a track is fetched
 * for the three days before that bean's GPS time, and the track's last point becomes
 * screenLocBean. Each successful load updates the time and status labels, recentres the map on the
 * point converted to BD09, redraws a single car marker and then asks a reverse-geocoding endpoint
 * for the address shown in an info window. Network callbacks check isDestroyed first because
 * onDestroy nulls the map references.
 */
package com.solnenix.twowheeler.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.SortTypeAdapter;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.ScreenLocBean;
import com.solnenix.twowheeler.bean.StoreCarLocationBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.CoordinateTransformUtil;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.GPS;
import com.solnenix.twowheeler.utils.GPSConverterUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.MapNaviUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.MapSelectDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.solnenix.twowheeler.utils.StringUtil.ifZero;

public class MapDetailActivity extends BaseActivity {

    /**
     * initMap uses this view right after setView in setContentView, so the layout must be bound by
     * then.
     */
    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.tvCarStayTime)
    TextView tvCarStayTime;
    @BindView(R.id.ivscreen)
    ImageView ivScreen;
    @BindView(R.id.tvCarStatus)
    TextView tvCarStatus;

    /**
     * Map controller taken from mMapView in initMap and set to null in onDestroy, which is why the
     * network callbacks check isDestroyed before using it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Current position for the unfiltered mode, taken from the intent or from getCarLocation;
     * refreshCarLocation(false) sets it to null. Its GPS time also anchors the filtered-mode query
     * window, and its sbcStatus feeds the status label in both modes.
     */
    private StoreCarLocationBean storeCarLocationBean;
    /**
     * Last point of the filtered track; a failed filtered load leaves the previous value in place,
     * so the current-location and guide buttons can still use it.
     */
    private ScreenLocBean screenLocBean;
    private String imei;    //IMEI号
    /**
     * Address view of the latest info window; every info-window refresh replaces it with a freshly
     * inflated view, which the address callback fills in later.
     */
    private TextView screenAddress;

    /**
     * Prefixes log lines and the request labels passed to Http.
     */
    private final String TAG = "MapDetailActivity";

    /**
     * Toggled by marker taps in the unfiltered mode; starting at true means the first successful
     * load shows the address window and the first tap hides it.
     */
    private boolean infoWindowFlag = true;   //显示设备信息窗口  true：显示    false：不显示
    /**
     * The same toggle for the filtered mode, kept separately so each mode remembers its own
     * choice.
     */
    private boolean infoScreenWindowFlag = true;   //显示过滤设备信息窗口  true：显示    false：不显示
    /**
     * Recreated on every opening of the chooser; the selection callback dismisses the latest one.
     */
    private PopupWindow popupWindow;
    /**
     * Kept in a field so the selection callback can mark the new current item.
     */
    private SortTypeAdapter adapter;

    /**
     * Order matters: index 0 is the filtered mode and index 1 the unfiltered one.
     * AppContext.locCurType holds one of these exact strings, and every mode check in this class
     * compares against the first.
     */
    public List<String> sortTypeList = new ArrayList<String>() {
        {
            add("过滤基站定位");
            add("展示基站定位");
        }
    };


    /**
     * Builds the screen: layout, map setup, the intent's IMEI and optional bean, then a first load
     * in whichever mode AppContext.locCurType names. The filtered load reads the intent bean's GPS
     * time synchronously to build its request.
     */
    @Override
    protected void setContentView() {
        GlobalKt.log(TAG, "setContentView");
        setView(R.layout.activity_map_detail, true);
        initMap();
        try {
            imei = getIntent().getStringExtra("imei");
            storeCarLocationBean = (StoreCarLocationBean) getIntent().getSerializableExtra("storeCarLocationBean");

            // Only the filtered label selects the filtered mode; any other value, null included,
            // falls through to the unfiltered mode.
            if ("过滤基站定位".equals(AppContext.locCurType)) {
                getLocationData(1);
                ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_after));
            } else {
                getLocationData(0);
                ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_normal));
            }


        } catch (Exception e) {
            // A failure while reading the extras or starting the load is only logged.
            GlobalKt.log(TAG, e.getMessage());
        }

        // This reset nulls storeCarLocationBean and clears the labels and the map. It runs after
        // the first load has already been started, so that load's request was built from the
        // intent data.
        if (Judge.n(imei)) {
            refreshCarLocation(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView follows the activity's resume and pause only through these forwarded calls.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the location layer and destroys the MapView before super.onDestroy. The try keeps
        // a failure here from skipping super.onDestroy.
        try {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * One handler for the five bound views. Each mode-dependent branch reads the bean of the mode
     * named in AppContext.locCurType and returns without action when that bean is null.
     */
    @OnClick({R.id.ivBack, R.id.ivCurLoc, R.id.ivRefresh, R.id.llGuide, R.id.ivscreen})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.ivCurLoc:     //当前位置
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (screenLocBean == null) {
                        return;
                    }
                    // The location layer is switched on only long enough to receive the point,
                    // which the FOLLOWING mode set in initMap recentres on, and is then switched
                    // off again. wgs84tobd09 takes longitude first and returns [lng, lat], hence
                    // cordinate[1] as latitude.
                    mBaiduMap.setMyLocationEnabled(true);
                    // "" + turns the getter's result into a String whatever its type, so ifZero
                    // and parseDouble get the same form in both modes.
                    double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(ifZero("" + screenLocBean.getgG_Lat())));
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(1000) // 设置定位数据的精度信息，单位：米
                            .latitude(cordinate[1])
                            .longitude(cordinate[0]).build();

                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locationData);
                    mBaiduMap.setMyLocationEnabled(false);
                } else {
                    if (storeCarLocationBean == null) {
                        return;
                    }
                    // The same recentring for the unfiltered mode, using storeCarLocationBean.
                    mBaiduMap.setMyLocationEnabled(true);
                    double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lat())));
                    MyLocationData locationData = new MyLocationData.Builder()
                            .accuracy(1000) // 设置定位数据的精度信息，单位：米
                            .latitude(cordinate[1])
                            .longitude(cordinate[0]).build();

                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locationData);
                    mBaiduMap.setMyLocationEnabled(false);
                }

                break;
            // Refresh re-runs the current mode's load with type 1 for the filtered label and 0
            // otherwise, the same mapping used by setContentView and the popup.
            case R.id.ivRefresh:
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    getLocationData(1);
                } else {
                    getLocationData(0);
                }
                break;
            case R.id.llGuide:
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (screenLocBean == null) {
                        return;
                    }
                    // The filtered mode converts to BD09 once, before the dialog. The BaiDu choice
                    // uses that point directly, while the Tencent and GaoDe choices convert it to
                    // GCJ-02 with bd09_To_Gcj02, which takes latitude first.
                    double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(ifZero("" + screenLocBean.getgG_Lat())));
                    new MapSelectDialog(mContext).show(select -> {
                        switch (select) {
                            case BaiDu:
                                if (MapNaviUtils.isBaiduMapInstalled(mContext)) {
                                    // Only the destination is given; the start arguments are 0.0,
                                    // 0.0 and null, and the trailing name is empty.
                                    MapNaviUtils.openBaiDuNavi1(mContext, 0.0, 0.0, null, cordinate[1], cordinate[0], "");
                                } else {
                                    // When the app is missing, the dialog's callback opens the
                                    // download page through a plain ACTION_VIEW intent and returns
                                    // null in place of Unit.
                                    new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case Tencent:
                                if (MapNaviUtils.isTecentMapInstalled(mContext)) {
                                    GPS point = GPSConverterUtils.bd09_To_Gcj02(cordinate[1], cordinate[0]);
                                    MapNaviUtils.openTencentMap(mContext, 0.0, 0.0, null, point.getLat(), point.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case GaoDe:
                                if (MapNaviUtils.isGdMapInstalled(mContext)) {
                                    GPS point = GPSConverterUtils.bd09_To_Gcj02(cordinate[1], cordinate[0]);
                                    MapNaviUtils.openGaoDeNavi(mContext, 0.0, 0.0, null, point.getLat(), point.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                        }
                    });
                } else {
                    // The unfiltered mode converts per choice, straight from the WGS84 fields: to
                    // BD09 for BaiDu, and to GCJ-02 with gps84_To_Gcj02 (latitude first) for
                    // Tencent and GaoDe, with no pass through BD09.
                    if (storeCarLocationBean == null) {
                        return;
                    }

                    new MapSelectDialog(mContext).show(select -> {
                        switch (select) {
                            case BaiDu:     //百度地图
                                if (MapNaviUtils.isBaiduMapInstalled(mContext)) {
                                    //WGS84 坐标转化为百度09坐标
                                    double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lat())));
                                    MapNaviUtils.openBaiDuNavi1(mContext, 0.0, 0.0, null, cordinate[1], cordinate[0], "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case Tencent:       //腾讯地图
                                if (MapNaviUtils.isTecentMapInstalled(mContext)) {
                                    //WGS84 坐标转化为火星坐标
                                    GPS point = GPSConverterUtils.gps84_To_Gcj02(Double.parseDouble(ifZero(storeCarLocationBean.getgG_Lat())), Double.parseDouble(ifZero(storeCarLocationBean.getgG_Lng())));
                                    MapNaviUtils.openTencentMap(mContext, 0.0, 0.0, null, point.getLat(), point.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                            case GaoDe:         //高德地图
                                if (MapNaviUtils.isGdMapInstalled(mContext)) {
                                    //WGS84 坐标转化为火星坐标
                                    GPS point = GPSConverterUtils.gps84_To_Gcj02(Double.parseDouble(ifZero(storeCarLocationBean.getgG_Lat())), Double.parseDouble(ifZero(storeCarLocationBean.getgG_Lng())));
                                    MapNaviUtils.openGaoDeNavi(mContext, 0.0, 0.0, null, point.getLat(), point.getLon(), "");
                                } else {
                                    new InfoDialog(mContext).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
                                            return null;
                                        }
                                    }, null);
                                }
                                break;
                        }
                    });
                }
                break;

            // Opens the mode chooser under this icon. The icon itself reflects the current mode
            // and is swapped to icon_screen_after for the filtered one.
            case R.id.ivscreen:     //展示/过滤基站定位
                showPopup();
                break;
        }
    }


    /**
     * Builds the chooser anew on every opening: a RecyclerView listing sortTypeList inside a
     * focusable, wrap-content PopupWindow, with the current mode marked by setCurItem.
     */
    private void showPopup() {
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setBackgroundResource(R.drawable.bg_dark_grey_corner2);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundResource(R.drawable.bg_grey_corner10);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        // The callback walks the list only to act at index i. Re-selecting the current mode breaks
        // out without reloading. Picking the other mode stores it in AppContext.locCurType, swaps
        // the icon and reloads; for example, tapping index 1 while filtered calls
        // getLocationData(0). The popup is dismissed in both cases.
        adapter = new SortTypeAdapter(mActivity, sortTypeList, (i, isCheck) -> {
            for (int j = 0; j < sortTypeList.size(); j++) {
                if (j == i) {
                    if (sortTypeList.get(j).equals(AppContext.locCurType)) {
                        break;
                    }
                    AppContext.locCurType = sortTypeList.get(j);
                    if ("过滤基站定位".equals(AppContext.locCurType)) {
                        ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_after));
                        getLocationData(1);
                    } else {
                        ivScreen.setImageDrawable(getDrawable(R.mipmap.icon_screen_normal));
                        getLocationData(0);
                    }
                }
                if (adapter != null)
                    adapter.setCurItem(AppContext.locCurType);
            }
            popupWindow.dismiss();
        });
        adapter.setCurItem(AppContext.locCurType);
        recyclerView.setAdapter(adapter);


        popupWindow = new PopupWindow(recyclerView, WRAP_CONTENT, WRAP_CONTENT, true);
        popupWindow.setContentView(recyclerView);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // measure(0, 0) passes an UNSPECIFIED MeasureSpec of size 0, so the list reports its
        // natural width before it is shown.
        recyclerView.measure(0, 0);
        // An x offset of anchor width minus list width lines up the popup's right edge with the
        // icon's right edge; for example, a 300 px list under a 60 px icon shifts 240 px left. The
        // 6 dp gap becomes 18 px at density 3.
        popupWindow.showAsDropDown(ivScreen, -recyclerView.getMeasuredWidth() + ivScreen.getWidth(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, this.getResources().getDisplayMetrics()));


    }

    /**
     * Dispatches a load for the given mode. Type 0 fetches the current position when Judge.p(imei)
     * is true and otherwise resets through refreshCarLocation(false). Type 1 queries the track for
     * a window built from storeCarLocationBean's GPS time.
     */
    private void getLocationData(int type) {
        if (type == 0) {      //展示基站定位

            if (Judge.p(imei)) {
                getCarLocation();
            } else {
                refreshCarLocation(false);
            }
        } else {        //过滤基站定位
            // Filtered mode takes its time window from storeCarLocationBean. It does nothing until
            // an unfiltered load or the starting intent has supplied one, and again after
            // refreshCarLocation(false) has nulled it, or while it has no GPS time.
            if (storeCarLocationBean == null || storeCarLocationBean.getGpsTimeStamp() == null) {
                return;
            }
            // The "T" of the stamp is replaced by a space so the date and time read as one
            // yyyy-MM-dd HH:mm:ss-style value.
            String startTime = storeCarLocationBean.getGpsTimeStamp().replace("T", " ");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(DateUtil.getTimeMillis(startTime));
            // The window ends one minute after the GPS time and starts three days before that end.
            // A GPS time of 10:00:00 gives an end of 10:01:00 and a start at 10:01:00 three days
            // earlier.
            calendar.add(Calendar.MINUTE, 1);
            String endTime = sdf.format(calendar.getTime());

            // 查询结束时间前三天内的轨迹
            calendar.setTime(calendar.getTime());
            calendar.add(Calendar.DATE, -3);
            startTime = sdf.format(calendar.getTime());


            getArcTrackByImei(startTime, endTime);
        }
    }

    /**
     * Requests the device's track between the two times with a maxValue of 100000, then keeps only
     * the reply's last location as screenLocBean.
     */
    private void getArcTrackByImei(String startTime, String endTime) {
        JSONObject param = new JSONObject();

        try {
            param.put("imei", imei);
            param.put("startDatetime", startTime);
            param.put("endDatetime", endTime);
            param.put("maxValue", 100000);

        } catch (JSONException e) {
            // A JSONException here is only logged, and the request still goes out with whichever
            // fields were set.
            e.printStackTrace();
        }
        Http.httpGet("https://api.example/api/v1/deviceformobile/GetArcTrackByImeiV2", param, TAG + " 获取轨迹回放", mActivity, new HttpCallback() {
            @Override
            public void onError(String e, String url, int id) {
                super.onError(e, url, id);
                if (isDestroyed()) {
                    return;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    String ret = json.getString("ret");
                    // A ret of "0" marks success. Any other ret, or a null or empty location list,
                    // clears the map through refreshScreenCarLocation(false).
                    if (ret.equals("0")) {
                        List<ScreenLocBean> lists = JsonUtil.getJsonList(json.getJSONObject("data"), ScreenLocBean.class, "locations");    //位置数据
                        if (lists == null || lists.size() == 0) {
                            refreshScreenCarLocation(false);
                            return;
                        }
                        // Only the list's last entry is shown; the rest of the track is not drawn.
                        screenLocBean = lists.get(lists.size() - 1);
                        refreshScreenCarLocation(true);
                    } else {
                        refreshScreenCarLocation(false);
                    }
                } catch (JSONException e) {
                    // A body that fails to parse, or lacks "ret", is only logged and the display
                    // stays unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies the custom style, hides the zoom, scale and logo views, sets zoom 17, configures the
     * location layer and installs the marker click handler. Every later refresh depends on
     * mBaiduMap, so this must run first.
     */
    private void initMap() {
        //个性化地图设置
        try {
            String pathName = getCustomStyleFilePath(mContext, "custom_map_config.sty");
            GlobalKt.log(TAG, "个性化地图customStyleFilePath：" + pathName);
            mMapView.setMapCustomStylePath(pathName);
            mMapView.setMapCustomStyleEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the style setup is only logged, and the rest of initMap still
            // runs.
            GlobalKt.log(TAG, "个性化地图报错：" + e.getMessage());
        }

        //隐藏缩放控件
        mMapView.showZoomControls(false);
        //隐藏比例尺控件
        mMapView.showScaleControl(false);
        // 隐藏百度的LOGO
        View child = mMapView.getChildAt(1);
        // Child index 1 is treated as the logo view, but it is hidden only when it is an ImageView
        // or ZoomControls; any other view there stays visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));     //地图缩放等级
        mBaiduMap.setMyLocationEnabled(true);
        // FOLLOWING makes the map follow each location point set later. Direction display is on
        // and no custom marker is given. The two zeros are the accuracy circle's fill and stroke
        // colours, transparent in ARGB, so the 1000 m accuracy set with each point draws no
        // visible circle.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null, 0, 0));
        // A marker tap toggles the current mode's window flag and refreshes the window, but only
        // when that mode has a location. Returning true consumes the tap.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            if ("过滤基站定位".equals(AppContext.locCurType)) {
                if (Judge.p(screenLocBean)) {
                    infoScreenWindowFlag = !infoScreenWindowFlag;
                    refreshScreenInfoWindow();
                }
            } else {
                if (Judge.p(storeCarLocationBean)) {
                    infoWindowFlag = !infoWindowFlag;
                    refreshInfoWindow();
                }
            }
            return true;
        });       // marker点击事件监听

    }

    /**
     * Copies the named asset into the app's files directory, replacing any earlier copy, and
     * returns the copy's absolute path. The whole asset goes into one buffer sized by available().
     * An IOException during the copy is logged and the path is still returned; only a failure
     * while closing returns null.
     */
    private String getCustomStyleFilePath(Context context, String customStyleFileName) {
        String parentPatch = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = context.getAssets().open(customStyleFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            parentPatch = context.getFilesDir().getAbsolutePath();
            File file = new File(parentPatch + "/" + customStyleFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(buffer);
        } catch (IOException e) {
            GlobalKt.log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                GlobalKt.log(TAG, "[getCustomStyleFilePath] Close stream failed :" + e.getMessage());
                return null;
            }
        }
        return parentPatch + "/" + customStyleFileName;
    }

    /**
     * Fetches the device's current position by IMEI. On ret "0", "data" is parsed into
     * storeCarLocationBean and shown. A network error or any other ret clears the screen through
     * refreshCarLocation(false), which also nulls the bean.
     */
    private void getCarLocation() {
        JSONObject param = new JSONObject();
        try {
            param.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://api.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", param, TAG + " 获取车辆定位", mActivity, new HttpCallback() {

            @Override
            public void onError(String e, String url, int id) {
                super.onError(e, url, id);
                if (isDestroyed()) {
                    return;
                }
                refreshCarLocation(false);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response).getAsJsonObject();
                String ret = object.get("ret").getAsString();
                if (ret.equals("0")) {
                    storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(response, StoreCarLocationBean.class, "data");
                    refreshCarLocation(true);
                } else {
                    refreshCarLocation(false);
                }
            }
        });
    }

    /**
     * 刷新车辆信息
     */
    @SuppressLint("SetTextI18n")
    private void refreshCarLocation(boolean hasData) {
        // With hasData true, storeCarLocationBean must be set: the time label gets its GPS stamp
        // with "T" replaced, a toast confirms, and the marker and address window are redrawn. With
        // false, the bean is nulled, the label reads not-enabled, and all overlays and the info
        // window are removed.
        if (hasData) {
            if (Judge.p(storeCarLocationBean.getGpsTimeStamp())) {
                try {
                    tvCarStayTime.setText(storeCarLocationBean.getGpsTimeStamp().replace("T", " "));
                } catch (Exception ignored) {
                }
            } else {
                tvCarStayTime.setText("");
            }
            // sbcStatus 1 to 4 map to offline, stationary, moving and frozen; any other code, 0
            // included, is shown as stationary.
            switch (storeCarLocationBean.getSbcStatus()) {
                case 1: //离线
                    tvCarStatus.setText("离线");
                    break;
                case 2: //静止
                    tvCarStatus.setText("静止");
                    break;
                case 3: //行驶中
                    tvCarStatus.setText("行驶中");
                    break;
                case 4: //冻结
                    tvCarStatus.setText("冻结");
                    break;
                default:
                    tvCarStatus.setText("静止");
                    break;
            }
            ToastUtils.showToasts("已展示基站定位！");
            refreshCarLocation();
            refreshInfoWindow();
        } else {
            storeCarLocationBean = null;
            tvCarStayTime.setText("");
            tvCarStatus.setText("未启用");
            mBaiduMap.clear();
            mBaiduMap.hideInfoWindow();
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshScreenCarLocation(boolean hasData) {
        if (hasData) {
            if (Judge.p(screenLocBean.getGpsTimeStamp())) {
                try {
                    tvCarStayTime.setText(screenLocBean.getGpsTimeStamp().replace("T", " "));
                } catch (Exception ignored) {
                }
            } else {
                tvCarStayTime.setText("");
            }
            switch (storeCarLocationBean.getSbcStatus()) {
                case 1: //离线
                    tvCarStatus.setText("离线");
                    break;
                case 2: //静止
                    tvCarStatus.setText("静止");
                    break;
                case 3: //行驶中
                    tvCarStatus.setText("行驶中");
                    break;
                case 4: //冻结
                    tvCarStatus.setText("冻结");
                    break;
                default:
                    tvCarStatus.setText("静止");
                    break;
            }
            ToastUtils.showToasts("已过滤基站定位！");
            refreshScreenCarLocation();
            refreshScreenInfoWindow();
        } else {
            tvCarStayTime.setText("");
            tvCarStatus.setText("无数据");
            mBaiduMap.clear();
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Recentres on storeCarLocationBean's point converted to BD09, then clears all overlays before
     * adding one car marker, so repeated refreshes never stack markers.
     */
    private void refreshCarLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lat())));
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(1000) // 设置定位数据的精度信息，单位：米
                .latitude(cordinate[1])
                .longitude(cordinate[0]).build();

        // 设置定位数据
        mBaiduMap.setMyLocationData(locationData);
        mBaiduMap.setMyLocationEnabled(false);

        LatLng point = new LatLng(cordinate[1], cordinate[0]);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_car_map_logo);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        mBaiduMap.clear();
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);
    }

    /**
     * Same recentring and single marker, using screenLocBean.
     */
    private void refreshScreenCarLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        double[] cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(ifZero("" + screenLocBean.getgG_Lat())));
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(1000) // 设置定位数据的精度信息，单位：米
                .latitude(cordinate[1])
                .longitude(cordinate[0]).build();

        // 设置定位数据
        mBaiduMap.setMyLocationData(locationData);
        mBaiduMap.setMyLocationEnabled(false);

        LatLng point = new LatLng(cordinate[1], cordinate[0]);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_car_map_logo);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions options = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        mBaiduMap.clear();
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(options);
    }

    /**
     * When the flag is on, a new address view is inflated and the address is requested; the window
     * appears only once that request returns an address. When the flag is off, the window is
     * hidden at once.
     */
    private void refreshInfoWindow() {
        if (infoWindowFlag) {
            screenAddress = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_car_address, null, false);
            // 调第三方接口获取地址 并刷新UI
            getBaiduCoorAndNear(0, storeCarLocationBean.getgG_Lat(), storeCarLocationBean.getgG_Lng());
        } else {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Filtered counterpart with type 1; "" + turns screenLocBean's coordinates into the Strings
     * getBaiduCoorAndNear expects.
     */
    private void refreshScreenInfoWindow() {
        if (infoScreenWindowFlag) {
            screenAddress = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_car_address, null, false);
            // 调第三方接口获取地址 并刷新UI
            getBaiduCoorAndNear(1, screenLocBean.getgG_Lat() + "", screenLocBean.getgG_Lng() + "");
        } else {
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * 获取坐标对应的地址并显示在信息窗口中
     *
     * @param type 0：车辆定位  1：过滤基站定位
     * @param lat  纬度
     * @param lng  经度
     */
    private void getBaiduCoorAndNear(int type, String lat, String lng) {
        JSONObject param = new JSONObject();
        // Empty coordinates return before any request is made.
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng))
            return;
        // The coordinates go straight into the query string, and parseDouble normalises them. For
        // example, "030.50" is sent as 30.5, and a non-numeric value throws NumberFormatException.
        String url = "https://api.example/api/v1/baidu/getCoorAndNear"
                + "?data[0].lat=" + Double.parseDouble(lat)
                + "&data[0].lng=" + Double.parseDouble(lng);
        // The param object stays empty because every value is in the URL.
        Http.httpGet(url, param, 0, TAG + " 百度逆解析接口", mActivity, 0, new HttpCallback() {
            @Override
            public void onError(String e, String url, int id) {
                // On error nothing further happens here, so no new window appears.
                super.onError(e, url, id);

            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) {
                    return;
                }
                try {
                    // The reply is a JSON array; only the first element's "address" is used, and
                    // an empty address leaves the map as it was.
                    JSONArray jar = new JSONArray(response);
                    JSONObject jo = jar.getJSONObject(0);
                    String address = jo.getString("address");
                    if (!StringUtil.isEmpty(address)) {
                        if (storeCarLocationBean != null) {
                            storeCarLocationBean.setAddress(address);
                        }
                        if (screenAddress != null && mBaiduMap != null) {
                            screenAddress.setText(address);
                            double[] cordinate;
                            // The coordinates are re-read from the bean when the reply arrives, so
                            // the window follows that mode's current bean. If the bean has been
                            // nulled by then, nothing is shown.
                            if (type == 0 && storeCarLocationBean != null) {
                                cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lng())), Double.parseDouble(ifZero("" + storeCarLocationBean.getgG_Lat())));
                            } else if (type == 1 && screenLocBean != null) {
                                cordinate = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(ifZero("" + screenLocBean.getgG_Lng())), Double.parseDouble(ifZero("" + screenLocBean.getgG_Lat())));
                            } else {
                                return;
                            }
                            // The -80 y offset moves the window up so it sits above the marker
                            // icon rather than on the point.
                            InfoWindow infoWindow = new InfoWindow(screenAddress, new LatLng(cordinate[1], cordinate[0]), -80);
                            mBaiduMap.showInfoWindow(infoWindow);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
