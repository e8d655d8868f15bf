/*
 * Shows the selected vehicle on an embedded Baidu map with its distance from the phone, address
 * and stored battery level, and opens the detail, trace, daily, data, settings, warning and
 * navigation screens. Each time the fragment becomes visible, refreshLayout chooses one of the
 * logged-out, no-car, no-device or normal layouts. The normal layout starts carLocationHandler,
 * which every 15 seconds fetches the car position (while rlMap is visible) and shows the battery.
 * AppContext.locCurType picks the position source: in filter mode the latest point of a three-day
 * track fills screenLocBean, otherwise the device record fills storeCarLocationBean. Both paths
 * convert WGS-84 to BD-09, draw the car through the map's my-location layer and measure the
 * distance to mCurrentLat/mCurrentLon. Warning requests store each type's newest alarm time in
 * preferences and flag matching tabs in MainActivity.tabList.
 */
package com.solnenix.twowheeler.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CustomCardActivity;
import com.solnenix.twowheeler.activity.DrivingDailyActivity;
import com.solnenix.twowheeler.activity.DrivingDataActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MapDetailActivity;
import com.solnenix.twowheeler.activity.MsgWarmHomeActivity;
import com.solnenix.twowheeler.activity.VehicleSettingsActivity;
import com.solnenix.twowheeler.activity.WebviewActivity;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.bean.CarRefreshEvent;
import com.solnenix.twowheeler.bean.CityEvent;
import com.solnenix.twowheeler.bean.FenceBean;
import com.solnenix.twowheeler.bean.LocationEvent;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.RefreshCarStateEvent;
import com.solnenix.twowheeler.bean.ScreenLocBean;
import com.solnenix.twowheeler.bean.StoreBean;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.bean.StoreCarLocationBean;
import com.solnenix.twowheeler.bean.WarmMsgBean;
import com.solnenix.twowheeler.bean.WarmTabBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.CoordinateTransformUtil;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.GPSConverterUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.MapNaviUtils;
import com.solnenix.twowheeler.utils.NetUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.MapSelectDialog;
import com.solnenix.twowheeler.widget.MyInterceptScrollView;
import com.google.gson.Gson;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited mContext, mActivity, isViewDestroy, isLogin, setView and startActivity
 * helpers. EventBus, the MapView, the GeoCoder and carLocationHandler are set up or started here,
 * and they are released in onDestroy, onStop and onHiddenChanged.
 */
public class CarNetFragment extends BaseFragment {

    private final String TAG = CarNetFragment.class.getSimpleName();
    private final int REQUEST_QRCODE = 1;

    /**
     * The handler reads this view's visibility on every tick, and the car position is requested
     * only while it is VISIBLE. Battery display and rescheduling go on either way.
     */
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * llNoCar, ll_top, nsv and llNoNet act as alternative screens. noCarLayout and unLoginUi
     * choose among the first three, and noNetLayout(true) hides all three behind the no-network
     * panel.
     */
    @BindView(R.id.llNoCar)
    LinearLayout llNoCar;
    @BindView(R.id.llAddCar)
    LinearLayout llAddCar;

    @BindView(R.id.tvCarNum)
    TextView tvCarNum;
    @BindView(R.id.tvCustom)
    TextView tvCustom;
    @BindView(R.id.tvCarDistance)
    TextView tvCarDistance;
    @BindView(R.id.tvCarDistanceUnit)
    TextView tvCarDistanceUnit;
    @BindView(R.id.tvCarAddress)
    TextView tvCarAddress;
    @BindView(R.id.tvCarBattery)
    TextView tvCarBattery;
    @BindView(R.id.rlTrace)
    RelativeLayout rlTrace;
    @BindView(R.id.rlDaily)
    RelativeLayout rlDaily;
    @BindView(R.id.rlCarSetting)
    RelativeLayout rlCarSetting;
    @BindView(R.id.rlMsgWarm)
    RelativeLayout rlMsgWarm;
    @BindView(R.id.rlHistoryStop)
    RelativeLayout rlHistoryStop;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_button_title)
    TextView tv_button_title;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_flush)
    LinearLayout ll_flush;
    @BindView(R.id.llNoNet)
    LinearLayout llNoNet;
    @BindView(R.id.nsv)
    MyInterceptScrollView nsv;
    @BindView(R.id.rlData)
    RelativeLayout rlData;
    /**
     * Set once in initMap and set to null in onDestroy. The two no-argument redraw methods return
     * early when it is null.
     */
    private BaiduMap mBaiduMap;
    private Gson mGson;
    /**
     * The last element of the track list returned by getArcTrackByImei, used only in filter mode.
     * A RefreshCarStateEvent clears it, and the other location mode never replaces it.
     */
    private ScreenLocBean screenLocBean;
    /**
     * In filter mode a non-null value makes later ticks skip the device request and build the
     * track window from its GPS timestamp. In the other mode each tick replaces it. It is also the
     * bundle passed to MapDetailActivity and receives the reverse-geocoded address.
     */
    private StoreCarLocationBean storeCarLocationBean;

    /**
     * Mirrors the last onHiddenChanged value. onStart and onResume do nothing beyond lifecycle
     * forwarding while it is true.
     */
    private boolean mHidden = false;
    /**
     * The raw body of the custom-card response, forwarded unchanged to CustomCardActivity. It
     * stays null until the first response arrives.
     */
    private String cardSwitchResponse;
    private String mUserId = null;
    private String token;
    private String mAddress = null;
    private LocationClient mLocationClient = null;
    private StoreBean mCurStore = null;


    @Override
    public void onCreateView(ViewGroup container) {
        GlobalKt.log(TAG, "onCreateView: ");
        // initMap and the underline step below use mapView and tvCustom, so they run after the
        // layout has been set.
        setView(R.layout.fragment_car_net, container, false);
        mGson = new Gson();
        initMap();
        tvCustom.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Pairs with unregister in onDestroy. Every @Subscribe handler below runs on the main
        // thread.
        EventBus.getDefault().register(this);
        // Seeds the "tab" preference with the JSON array of MainActivity.tabList only when it is
        // empty, so warning flags already saved by saveTab under the same key are not overwritten
        // on the next start.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(mContext, "tab"))) {
            String s = mGson.toJson(MainActivity.tabList.toArray());
            SharePreferenceUtils.setString(mContext, "tab", s);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The location prompt is offered only to a logged-in user while the fragment is shown.
        if (!isLogin() || mHidden) {
            return;
        }
        // The user chose to be reminded later, so no prompt is shown again in this session.
        if (PermissionDialogUtils.isLaterRemind)
            return;
        //已经申请过定位权限，并且未被禁止
        if (SharePreferenceUtils.getBoolean(AppContext.getInstance(), "RequestedLocationPermissions", false) && !LocationUtil.checkPermissionIsProhibited(getActivity()))
            return;
        ((MainActivity) getActivity()).showLocationAllow(false, new BDAbstractLocationListener() {
            // Receives a phone fix from the prompt flow started by MainActivity.showLocationAllow.
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The fix is stored both in the fragment and in Constant. refreshScreenCarLocation
                // falls back to Constant.lat/lng when mCurrentLat is still 0.
                mCurrentLat = bdLocation.getLatitude();
                mCurrentLon = bdLocation.getLongitude();
                Constant.lat = bdLocation.getLatitude();
                Constant.lng = bdLocation.getLongitude();
                // The city is broadcast with a null first argument so other subscribers can update
                // their city display.
                EventBus.getDefault().post(new CityEvent(null, bdLocation.getCity()));
                // A zero longitude is treated as no fix. Only the path whose car data is already
                // loaded is redrawn, because the redraw methods dereference that data.
                if (mCurrentLon != 0) {
                    if ("过滤基站定位".equals(AppContext.locCurType)) {
                        if (screenLocBean != null)
                            refreshScreenCarLocation(true);
                    } else {
                        if (storeCarLocationBean != null)
                            refreshCarLocation(true);
                    }
                }
            }
        });
    }

    /**
     * Zero means no reading and is shown as "- -". Any other value gets a percent sign, so 57 is
     * shown as "57%".
     */
    private void setBatteryNum(int batteryNum) {
        if (batteryNum == 0) {
            tvCarBattery.setText("- -");
        } else {
            tvCarBattery.setText(batteryNum + "%");
        }
    }

    /**
     * Sends one warning request per tab, in tab order. The warnType string must parse as an int,
     * otherwise Integer.parseInt throws. Type 100 goes to the fence endpoint.
     */
    private void initWarnMsg() {
        for (WarmTabBean tabBean : MainActivity.tabList) {
            getWarnMsg(Integer.parseInt(tabBean.getWarnType()));
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        GlobalKt.log(TAG, "onResume: mHidden=" + mHidden);
        // Lifecycle forwarding to the MapView is required by the map SDK. It is paired with
        // onPause and onDestroy.
        mapView.onResume();
        if (!mHidden) {
            // Without a network only the no-network panel is left visible. Otherwise refreshLayout
            // rebuilds the layout and restarts polling.
            if (!NetUtil.IsNetConnected(getActivity())) {// 没有网络
                noNetLayout(true);
            } else {// 刷新界面
                refreshLayout();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        // Removes every pending tick so no location request fires while stopped. refreshLayout in
        // the next onResume restarts the chain through noCarLayout(3).
        carLocationHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        GlobalKt.log(TAG, "onHiddenChanged: " + hidden);
        // Stored before the branch so onResume can see it as well.
        mHidden = hidden;
        if (!hidden) {
            if (!NetUtil.IsNetConnected(getActivity())) {// 没有网络
                noNetLayout(true);
            } else {// 刷新界面
                refreshLayout();
            }
        } else {
            // Polling stops while hidden. Showing the fragment again restarts it through
            // refreshLayout.
            carLocationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * With false only the no-network panel is hidden, and the other sections keep whatever
     * refreshLayout chose. For that reason refreshLayout calls this last.
     */
    private void noNetLayout(boolean show) {
        if (show) {
            ll_top.setVisibility(View.GONE);
            nsv.setVisibility(View.GONE);
            llNoCar.setVisibility(View.GONE);
            llNoNet.setVisibility(View.VISIBLE);
        } else {
            llNoNet.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // mBaiduMap is set to null only below, so a second call returns at this check. The
        // teardown runs in order: location layer off, then MapView, then GeoCoder.
        if (mBaiduMap == null)
            return;
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mapView.onDestroy();
        mapView = null;
        mCoder.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The id list mixes R.id constants with one raw resource id. Every click, including the raw
     * id, lands in this single switch.
     */
    @OnClick({R.id.vMask, R.id.llDistance, R.id.tvGuide, R.id.tvCustom, R.id.llAddCar, R.id.rlDaily, R.id.rlTrace, R.id.rlHistoryStop, R.id.rlCarSetting
            , R.id.rlMsgWarm, R.id.rlData,
            R.id.ll_flush, 2131296980
    })
    public void OnClick(View view) {
        // Refresh is handled before the login check, so it also works when logged out. Without a
        // network it shows the panel and a toast.
        if (view.getId() == R.id.ll_flush) {  // 刷新数据
            if (!NetUtil.IsNetConnected(getActivity().getApplicationContext())) {// 没有网络
                noNetLayout(true);
                ToastUtils.showToasts("请查看网络状态，稍后再试");
                return;
            } else {// 刷新界面
                refreshLayout();
            }
            return;
        }
        // Every other click requires a stored user "id" and sends the user to LoginActivity when
        // there is none.
        if (TextUtils.isEmpty(SharePreferenceUtils.getString(mActivity, "id"))) {
            startActivity(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.llDistance:
            case R.id.vMask:  // 查看轨迹

                // Opens the map detail screen only when Judge.p accepts the cached device record.
                // It passes the record along with Constant.imei.
                if (Judge.p(storeCarLocationBean)) {
                    Intent intent = new Intent(mContext, MapDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imei", Constant.imei);
                    bundle.putSerializable("storeCarLocationBean", storeCarLocationBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.llAddCar:
                startActivity(NewAddCarActivity.class);
                break;
            case R.id.tvCustom:
                // Forwards cardSwitchResponse as loadCustomCardData received it, which may still
                // be null if that request has not answered.
                Intent intent = new Intent(mActivity, CustomCardActivity.class);
                intent.putExtra("response", cardSwitchResponse);
                startActivity(intent);
                break;

            case R.id.rlTrace:
                // The same web screen serves both trace (type 444) and history stop (type 333).
                // Only the type extra differs, and both pass AppContext.storeCarBean.
                Intent moreIntent = new Intent(mActivity, WebviewActivity.class);
                moreIntent.putExtra("type", 444);
                moreIntent.putExtra("StoreCarBean", AppContext.storeCarBean);
                startActivity(moreIntent);

                break;
            case R.id.rlDaily:
                // Reads AppContext.storeCarBean directly, which noCarLayout cases 1 and 2 and
                // unLoginUi set to null. The rlData branch below has the same precondition.
                Intent intent1 = new Intent(mActivity, DrivingDailyActivity.class);
                intent1.putExtra("carUserId", AppContext.storeCarBean.getCarUserId());
                startActivity(intent1);
                break;
            case R.id.rlCarSetting:
                Bundle bundle1 = new Bundle();

                // getParam returns "" when no car is selected, so the settings screen may receive
                // an empty param.
                String param = getParam();

                bundle1.putString("carUserId", AppContext.carUserId);
                bundle1.putString("param", param);
                bundle1.putString("imei", Constant.imei);

                startActivity(VehicleSettingsActivity.class, bundle1);
                break;
            case R.id.rlMsgWarm:
                startActivity(MsgWarmHomeActivity.class);
                break;
            case R.id.rlHistoryStop:
                Intent historyIntent = new Intent(mActivity, WebviewActivity.class);
                historyIntent.putExtra("type", 333);
                historyIntent.putExtra("StoreCarBean", AppContext.storeCarBean);
                startActivity(historyIntent);

                break;
            case R.id.rlData:
                Intent rlDataIntent = new Intent(mActivity, DrivingDataActivity.class);
                rlDataIntent.putExtra("carUserId", AppContext.storeCarBean.getCarUserId());
                startActivity(rlDataIntent);
                break;
            case R.id.tvGuide:  // 导航

                // In filter mode the raw track point is converted from WGS-84 to BD-09.
                // wgs84tobd09 takes (lng, lat) and returns [lng, lat], hence ll[1] as latitude.
                // The other mode passes the record's Baidu coordinates without conversion.
                if ("过滤基站定位".equals(AppContext.locCurType)) {
                    if (Judge.p(screenLocBean)) {
                        double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lng() + "")), Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lat() + "")));
                        showNavDialog(ll[1], ll[0]);
                    }
                } else {
                    if (Judge.p(storeCarLocationBean)) {
                        showNavDialog(Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getBaiduLat())), Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getBaiduLng())));
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Builds a settings JSON from AppContext.storeCarBean, giving carId and carUserId plus
     * deviceId and deviceNumber taken from the first device only. A JSONException is logged and
     * whatever keys were already put are still returned.
     */
    private String getParam() {
        if (AppContext.storeCarBean == null)
            return "";
        JSONObject o = new JSONObject();
        try {
            o.put("carId", AppContext.storeCarBean.getCarId());
            o.put("carUserId", AppContext.storeCarBean.getCarUserId());
            if (Judge.p(AppContext.storeCarBean.getDevices())) {
                o.put("deviceId", AppContext.storeCarBean.getDevices().get(0).getDeviceId());
                o.put("deviceNumber", AppContext.storeCarBean.getDevices().get(0).getDeviceNumber());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GlobalKt.log(TAG, "getparam" + o.toString());
        return o.toString();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // A missing or unreadable style file is only logged, and the map keeps its default style.
        try {
            String customStyleFilePath = getCustomStyleFilePath(mContext, "custom_map_config.sty");
            GlobalKt.log(TAG, "个性化地图customStyleFilePath：" + customStyleFilePath);
            mapView.setMapCustomStylePath(customStyleFilePath);
            mapView.setMapCustomStyleEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
            GlobalKt.log(TAG, "个性化地图报错：" + e.getMessage());
        }
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Hides the MapView's second child only when it is an ImageView or ZoomControls. Other
        // child types are left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        mBaiduMap = mapView.getMap();//获取百度地图
        // Fixed zoom level 17. Zoom gestures are disabled below, so the user cannot change it.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        BitmapDescriptor carIndicator = BitmapDescriptorFactory.fromResource(R.mipmap.ic_car_net_location);
        // The my-location layer draws the car rather than the phone. The car icon replaces the
        // default marker, and FOLLOWING keeps the map centred on whatever position the refresh
        // methods set.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, carIndicator, 0, 0));
        //获取默认的设置并修改
        UiSettings settings = mBaiduMap.getUiSettings();
        //设置地图不可旋转、不可倾斜、不可缩放
        settings.setAllGesturesEnabled(false);
        // setAllGesturesEnabled already turns all gestures off. These two calls repeat that for
        // overlook and zoom.
        settings.setOverlookingGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

        // Created here and destroyed in onDestroy. Only the reverse-geocode callback does any
        // work.
        mCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Null results and errors are ignored, leaving the previous address text in place.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                } else {
                    String cityCode = result.getCityCode();
                    String addressDetail = result.getAddressDetail();

                    // Shows the address with the semantic description appended when there is one.
                    // Nothing is written when the address is empty or the view is unbound.
                    if (tvCarAddress != null && !StringUtil.isEmpty(result.getAddress())) {
                        if (!StringUtil.isEmpty(result.getSematicDescription())) {
                            tvCarAddress.setText(result.getAddress() + result.getSematicDescription());
                        } else {
                            tvCarAddress.setText(result.getAddress());

                        }
                    }
                }
            }
        };
        mCoder.setOnGetGeoCodeResultListener(listener);
    }

    /**
     * 从assets目录中复制个性化地图样式文件到手机本地，返回个性化地图样式的路径
     *
     * @param context       Activity上下文
     * @param StyleFileName 个性化地图样式文件名称
     * @return 实际返回的个性化样式文件的路径名
     */
    private String getCustomStyleFilePath(Context context, String StyleFileName) {
        // Copies the asset into the app's files directory on every call and returns that path.
        // available() is used as the full length and the data is read with a single read call. A
        // copy failure is only logged, while a failure to close makes the method return null.
        String DirectoryPath = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open(StyleFileName);
            int length = inputStream.available();
            byte[] styleData = new byte[length];
            inputStream.read(styleData);
            DirectoryPath = context.getFilesDir().getAbsolutePath();
            File file = new File(DirectoryPath + "/" + StyleFileName);
            // Deleting and recreating the file means an earlier copy never survives, so an updated
            // asset replaces it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(styleData);
        } catch (IOException e) {
            GlobalKt.log(TAG, "[getCustomStyleFilePath] copy failed :" + e.getMessage());
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
            } catch (IOException closeException) {
                GlobalKt.log(TAG, "[getCustomStyleFilePath] Close stream failed :" + closeException.getMessage());
                return null;
            }
        }
        return DirectoryPath + "/" + StyleFileName;
    }

    /**
     * 加载自定义卡片数据
     */
    private void loadCustomCardData() {
        // Requests this user's card switches, with the stored "id" appended to the path. In the
        // response, 1 makes a row VISIBLE and any other value hides it.
        String uid = SharePreferenceUtils.getString(mContext, "id");
        Http.httpGet("http://card-gw.example/two-wheeler-hdc/api/v1/custom-card/get/" + uid, null, TAG + " 获取用户自定义卡片", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The body is stored before parsing, so CustomCardActivity receives it even when a
                // key is missing. In that case the exception leaves both rows' visibility
                // unchanged.
                cardSwitchResponse = response;
                JSONObject object = null;
                try {
                    object = new JSONObject(response);

                    int vehicleSettings = object.getInt("vehicleSettings");
                    int remoteControl = object.getInt("remoteControl");
                    int warningMessage = object.getInt("warningMessage");
                    rlCarSetting.setVisibility(vehicleSettings == 1 ? View.VISIBLE : View.GONE);
                    rlMsgWarm.setVisibility(warningMessage == 1 ? View.VISIBLE : View.GONE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取车辆电量
     */
    public void showStoredBattery() {
        // Reads "cur_battery" from preferences, which someone else writes. Zero, negative or
        // absent values display as "- -".
        int battery = SharePreferenceUtils.getInt(getActivity(), "cur_battery");
        if (battery > 0) {
            setBatteryNum(battery);

        } else {
            setBatteryNum(0);
        }
    }

    /**
     * 获取车辆上一次最新定位信息
     */
    private void getCarLocation() {
        // In filter mode with no cached record, the device record is fetched first and its GPS
        // time becomes the end of a three-day track window. With a cached record the window is
        // built locally. The other mode fetches the device record on every tick and draws from it.
        if ("过滤基站定位".equals(AppContext.locCurType)) {
            if (storeCarLocationBean == null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("imei", Constant.imei);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Http.httpGet("https://app-gw.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", object, 0, TAG + " 获取车辆位置", getActivity(), 0, new HttpCallback() {
                    @Override
                    public void onError(String tag, String e, int id) {
                        super.onError(tag, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Responses that arrive after the view is destroyed are dropped before any
                        // view is touched.
                        if (isViewDestroy)
                            return;

                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(response).getAsJsonObject();
                        String ret = obj.get("ret").getAsString();
                        if (ret.equals("0")) {
                            StoreCarLocationBean locationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(response, StoreCarLocationBean.class, "data");
                            // Rejects a record for a different IMEI, such as a reply for a car
                            // selected earlier. The fallback display is shown instead.
                            if (!StringUtil.isEmpty(Constant.imei) && !Constant.imei.equals(locationBean.getImei())) {  //最新车辆位置信息数据Imei码不是当前选择车辆Imei码
                                refreshScreenCarLocation(false);
                                return;
                            }
                            if (Judge.n(locationBean.getLastTimeStamp())) {  //最新车辆位置没有时间戳
                                refreshScreenCarLocation(false);
                                return;
                            }
                            // Cached only after both checks pass. From then on, ticks skip this
                            // request until the field is cleared.
                            storeCarLocationBean = locationBean;
                            // Turns "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm:ss". Splitting on
                            // the space then gives the date in datas[0] and the time in datas[1].
                            String gpsTimeStamp = storeCarLocationBean.getGpsTimeStamp().replace("T", " ");

                            Calendar calendar = Calendar.getInstance();
                            String[] datas = gpsTimeStamp.split(" ");
                            String s = datas[0];
                            String[] split = s.split("-");

                            // Calendar months are zero-based, hence the minus 1. add(DAY_OF_MONTH,
                            // -3) rolls month and year as needed, so the 2nd of a month becomes a
                            // day at the end of the previous month.
                            calendar.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                            calendar.add(Calendar.DAY_OF_MONTH, -3);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


                            // The window runs from three days earlier at the same clock time up to
                            // the GPS timestamp itself.
                            String startTime = sdf.format(calendar.getTime()).concat(" " + datas[1]);
                            getArcTrackByImei(startTime, gpsTimeStamp);
                        }
                    }
                });

            } else {

                // In the cached branch the end is the GPS time plus one minute and the start is
                // that end minus three days. Every tick therefore repeats the same window until
                // the cache is cleared.
                String gpsTimeStamp = storeCarLocationBean.getGpsTimeStamp().replace("T", " ");
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(DateUtil.getTimeMillis(gpsTimeStamp));
                calendar.add(Calendar.MINUTE, 1);

                String endTime = format.format(calendar.getTime());

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(calendar.getTime());

                calendarStart.add(Calendar.DAY_OF_MONTH, -3);

                String startTime = format.format(calendarStart.getTime());

                getArcTrackByImei(startTime, endTime);
            }
        } else {// 基站定位
            JSONObject object = new JSONObject();
            try {
                object.put("imei", Constant.imei);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A failed request clears storeCarLocationBean and shows the fallback display.
            Http.httpGet("https://app-gw.example/api/v1/deviceformobile/GetCurrentDeviceByIMEIV2", object, 0, TAG + " 获取车辆位置", getActivity(), 0, new HttpCallback() {
                @Override
                public void onError(String tag, String e, int id) {
                    super.onError(tag, e, id);
                    refreshCarLocation(false);
                }

                @Override
                public void onResponse(String response, int id) {
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(response).getAsJsonObject();
                    String ret = obj.get("ret").getAsString();
                    if (ret.equals("0")) {
                        // The address lookup starts before the coordinate check.
                        // getBaiduCoorAndNear itself returns when either string is empty.
                        storeCarLocationBean = (StoreCarLocationBean) JsonUtil.getJsonObject(response, StoreCarLocationBean.class, "data");

                        // 尝试逆地理编码,获取地址
                        getBaiduCoorAndNear(storeCarLocationBean.getgG_Lat(), storeCarLocationBean.getgG_Lng());
                        if (Judge.p(storeCarLocationBean.getgG_Lat()) && Judge.p(storeCarLocationBean.getgG_Lng())) {
                            refreshCarLocation(true);
                        } else {
                            refreshCarLocation(false);
                        }
                    } else {
                        refreshCarLocation(false);
                    }
                }
            });
        }
    }

    /**
     * Requests the track points within the window and keeps the last element of the locations list
     * as the car's latest position. An empty list or a ret other than "0" falls back. A
     * JSONException is only logged and leaves the display unchanged.
     */
    private void getArcTrackByImei(String startTime, String endTime) {

        JSONObject object = new JSONObject();

        try {
            object.put("imei", Constant.imei);
            object.put("startDatetime", startTime);
            object.put("endDatetime", endTime);
            object.put("maxValue", 100000);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Http.httpGet("https://app-gw.example/api/v1/deviceformobile/GetArcTrackByImeiV2", object, 0, TAG + " 获取轨迹回放", mActivity, 0, new HttpCallback() {
            @Override
            public void onError(String tag, String e, int id) {
                super.onError(tag, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                try {
                    JSONObject object = new JSONObject(response);
                    String ret = object.getString("ret");
                    if (ret.equals("0")) {
                        JSONObject data = object.getJSONObject("data");
                        List<ScreenLocBean> mList = JsonUtil.getJsonList(data, ScreenLocBean.class, "locations");
                        if (mList == null || mList.size() == 0) {
                            refreshScreenCarLocation(false);
                        } else {
                            screenLocBean = mList.get(mList.size() - 1);
                            refreshScreenCarLocation(true);
                        }
                    } else {
                        refreshScreenCarLocation(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only ever cleared here, by the logged-out and no-car layouts.
     */
    private List<StoreCarBean> storeCarList = new ArrayList<>();
    private PopupWindow popupWindow = null;

    /**
     * Picks layout 3 when a car with a device exists, 2 when a car has no device, and 1 when there
     * is no car. Layout 3 restarts polling. The no-network panel is hidden afterwards.
     */
    private void refreshLayout() {
        if (isLogin()) {
            mUserId = SharePreferenceUtils.getString(mActivity, "id");
            token = SharePreferenceUtils.getString(getActivity(), "token");
            loadCustomCardData();
            //获取车辆状态
            if (AppContext.isHaveCar)
                if (AppContext.isHavedAddCarDevice)
                    noCarLayout(3);
                else
                    noCarLayout(2);
            else
                noCarLayout(1);
        } else {
            unLoginUi();
        }
        noNetLayout(false);
    }

    /**
     * The selected car and IMEI are cleared and polling is stopped before the map is reset. A tick
     * that runs later therefore finds no IMEI and only redraws the fallback.
     */
    private void unLoginUi() {
        tv_button_title.setText("登录/注册");
        tv_content.setText("登录/注册以享受便捷车联网服务");
        llNoCar.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        nsv.setVisibility(View.GONE);
        tvCarNum.setVisibility(View.INVISIBLE);
        storeCarList.clear();
        AppContext.storeCarBean = null;
        Constant.imei = null;
        carLocationHandler.removeCallbacksAndMessages(null);
        refreshCarLocation(false);
    }

    /**
     * Cases 1 and 2 differ only in their texts. Both clear the selected car and IMEI and stop
     * polling, and neither resets the map.
     */
    private void noCarLayout(int type) {
        switch (type) {
            case 1:// 未添加车辆
                llNoCar.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                nsv.setVisibility(View.GONE);
                tv_button_title.setText("添加车辆");
                tv_content.setText("添加车辆以享受便捷车联网服务");
                tvCarNum.setVisibility(View.INVISIBLE);
                storeCarList.clear();
                AppContext.storeCarBean = null;
                Constant.imei = null;
                carLocationHandler.removeCallbacksAndMessages(null);
                break;
            case 2:// 添加的车辆没有设备
                llNoCar.setVisibility(View.VISIBLE);
                ll_top.setVisibility(View.GONE);
                nsv.setVisibility(View.GONE);
                tv_button_title.setText("添加车辆");
                tv_content.setText("非常抱歉，您的车辆暂不支持车联网功能");
                tvCarNum.setVisibility(View.INVISIBLE);
                storeCarList.clear();
                AppContext.storeCarBean = null;
                Constant.imei = null;
                carLocationHandler.removeCallbacksAndMessages(null);
                break;
            case 3:// 车辆状态正常
                llNoCar.setVisibility(View.GONE);
                ll_top.setVisibility(View.VISIBLE);
                nsv.setVisibility(View.VISIBLE);
                tvCarNum.setText(getCarText(AppContext.storeCarBean));
                tvCarNum.setVisibility(View.VISIBLE);
                // Any pending tick is removed before sending a new one, so repeated refreshes keep
                // a single 15-second chain instead of starting parallel ones.
                carLocationHandler.removeCallbacksAndMessages(null);
                carLocationHandler.sendEmptyMessage(0);
                break;
            default:
                break;
        }
    }

    private GeoCoder mCoder;

    /**
     * 刷新车辆位置
     */
    private void refreshCarLocation(boolean ok) {
        if (isViewDestroy)
            return;
        if (ok) {
            refreshCarLocation();
            // A null address view means the views are no longer bound, so the text updates below
            // are skipped.
            if (tvCarAddress == null) {
                return;
            }
            if (mCurrentLat != 0) {
                double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lng() + "")), Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lat() + "")));
                // Distance in metres from the phone to the converted car position. Values of 1000
                // and above switch to kilometres.
                double distance = DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), new LatLng(ll[1], ll[0]));
                if (distance >= 1000) {
                    distance = distance / 1000;
                    tvCarDistanceUnit.setText("km");
                } else {
                    tvCarDistanceUnit.setText("m");
                }
                String dis = String.valueOf(distance);
                if (Judge.p(dis)) {
                    // The decimal part is cut off, not rounded. For example 1534.8 m becomes
                    // 1.5348 and shows "1" km, and 742.6 m shows "742" m.
                    if (dis.contains(".")) {
                        tvCarDistance.setText(dis.split("\\.")[0]);
                    } else {
                        tvCarDistance.setText(dis);
                    }
                } else {
                    tvCarDistance.setText("--");
                }
            } else {
                tvCarDistance.setText("--");
            }


        } else {
            storeCarLocationBean = null;
            tvCarAddress.setText("--");
            tvCarDistance.setText("--");
            // The position is set while the layer is enabled and the layer is then disabled. As a
            // result no car marker is shown, and the map data points at the fallback coordinate.
            mBaiduMap.setMyLocationEnabled(true);
            double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("116.39126261912035")), Double.parseDouble(StringUtil.ifZero("39.90750676293579")));
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                    .latitude(ll[1])
                    .longitude(ll[0]).build();
            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.hideInfoWindow();

        }
    }

    /**
     * 刷新车辆位置
     */
    private void refreshScreenCarLocation(boolean ok) {
        if (ok) {
            refreshScreenCarLocation();
            // Until a fix arrives, the distance is measured from the Constant position stored by
            // the location callback. When that is also 0, "--" is shown.
            if (mCurrentLat == 0) {
                mCurrentLat = Constant.lat;
                mCurrentLon = Constant.lng;
            }
            double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lng() + "")), Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lat() + "")));
            getBaiduCoorAndNear(StringUtil.ifZero(screenLocBean.getgG_Lat() + ""), StringUtil.ifZero(screenLocBean.getgG_Lng() + ""));
            if (mCurrentLat != 0) {
                double distance = DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), new LatLng(ll[1], ll[0]));
                if (distance >= 1000) {
                    distance = distance / 1000;
                    tvCarDistanceUnit.setText("km");
                } else {
                    tvCarDistanceUnit.setText("m");
                }
                String dis = String.valueOf(distance);
                if (Judge.p(dis)) {
                    if (dis.contains(".")) {
                        tvCarDistance.setText(dis.split("\\.")[0]);
                    } else {
                        tvCarDistance.setText(dis);
                    }
                } else {
                    tvCarDistance.setText("--");
                }
            } else {
                tvCarDistance.setText("--");
            }


        } else {
            tvCarAddress.setText("--");
            tvCarDistance.setText("--");
            mBaiduMap.setMyLocationEnabled(true);
            double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero("116.39126261912035")), Double.parseDouble(StringUtil.ifZero("39.90750676293579")));
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(1000)
                    .latitude(ll[1])
                    .longitude(ll[0]).build();
            mBaiduMap.setMyLocationData(locData);
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.hideInfoWindow();
        }
    }

    /**
     * Phone position written by the onStart callback and by LocationEvent. The value 0 is used
     * throughout as "not known yet".
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * 刷新车辆位置
     */
    private void refreshCarLocation() {

        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setMyLocationEnabled(true);
        double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lng() + "")), Double.parseDouble(StringUtil.ifZero(storeCarLocationBean.getgG_Lat() + "")));

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(ll[1])
                .longitude(ll[0]).build();

        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * 刷新车辆位置
     */
    private void refreshScreenCarLocation() {

        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.setMyLocationEnabled(true);
        double[] ll = CoordinateTransformUtil.wgs84tobd09(Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lng() + "")), Double.parseDouble(StringUtil.ifZero(screenLocBean.getgG_Lat() + "")));

        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(1000)
                .latitude(ll[1])
                .longitude(ll[0]).build();
        mBaiduMap.setMyLocationData(locData);
    }

    /**
     * Takes BD-09 coordinates. The Baidu app receives them unchanged, while the other two map apps
     * receive a BD-09 to GCJ-02 conversion. When the chosen app is missing, an InfoDialog offers
     * to open its download page with an ACTION_VIEW intent.
     */
    private void showNavDialog(double latitude, double longitude) {//地图选择弹窗
        GlobalKt.log(TAG, "showNavDialog: end---->" + longitude + "," + latitude);

        new MapSelectDialog(mActivity).show((select) -> {
            switch (select) {
                case BaiDu:
                    boolean baiduInstalled = MapNaviUtils.isBaiduMapInstalled(mActivity);
                    if (baiduInstalled) {
                        MapNaviUtils.openBaiDuNavi1(mActivity, 0, 0, null, latitude, longitude, "");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装百度地图,是否下载百度地图？", "", "取消", "下载", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/")));
                                // Function0 needs a Unit result, and null is returned here. The
                                // cancel action is passed as null.
                                return null;
                            }

                        }, null);
                    }
                    break;
                case Tencent:
                    boolean tencentMapInstalled = MapNaviUtils.isTecentMapInstalled(mActivity);
                    if (tencentMapInstalled) {
                        com.solnenix.twowheeler.utils.GPS gcj02 = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openTencentMap(mActivity, 0, 0, null, gcj02.getLat(), gcj02.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装腾讯地图,是否下载腾讯地图？", "", "取消", "下载", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://map.qq.com/mobile/")));
                                return null;
                            }

                        }, null);
                    }
                    break;
                case GaoDe:
                    boolean gdMapInstalled = MapNaviUtils.isGdMapInstalled(mActivity);
                    if (gdMapInstalled) {
                        com.solnenix.twowheeler.utils.GPS gps = GPSConverterUtils.bd09_To_Gcj02(latitude, longitude);
                        MapNaviUtils.openGaoDeNavi(mActivity, 0, 0, null, gps.getLat(), gps.getLon(), "车辆位置");
                    } else {
                        new InfoDialog(mActivity).show("您还未安装高德地图,下载高德地图？", "", "取消", "下载", new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                mActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/")));
                                return null;
                            }

                        }, null);
                    }
                    break;
            }
        });
    }

    /**
     * 获取预警消息
     */
    private void getWarnMsg(int type) {
        JSONObject object = new JSONObject();
        if (type == 100) {
            getFenceWarnMsg();
        } else {
            try {
                object.put("pageIndex", 1);
                object.put("pageSize", 10);
                object.put("userId", SharePreferenceUtils.getString(getActivity(), "id"));
                object.put("type", type);
                object.put("deviceNumber", Constant.imei);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Http.httpGet("https://app-gw.example/api/v1/warningforapp/GetSingleWarningList", object, TAG + " 查询设备预警消息type==" + type, getActivity(), new HttpCallback() {
                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        List<WarmMsgBean> jsonList = JsonUtil.getJsonList(dataObject.toString(), WarmMsgBean.class, "data");
                        if (Judge.p(jsonList)) {
                            WarmMsgBean msgBean = jsonList.get(0);
                            String alarmTime = msgBean.getAlarmTime();
                            String alarmType = msgBean.getAlarmType();
                            // The preference key is built from alarmType in the response, not from
                            // the requested type. If the two differ, the time is stored and the
                            // tab flagged under the response's type.
                            String preTime = SharePreferenceUtils.getString(mContext, "tabTime" + alarmType);
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            if (TextUtils.isEmpty(preTime)) {
                                SharePreferenceUtils.setString(mContext, "tabTime" + alarmType, alarmTime);
                                saveTab(alarmType);
                            } else {
                                // Flags the tab only when the new alarm is strictly later. A
                                // stored 10:00:00 with a new 10:05:00 flags it, and an equal time
                                // does not. A parse failure is caught and logged.
                                if (formatter.parse(alarmTime).getTime() > formatter.parse(preTime).getTime()) {
                                    SharePreferenceUtils.setString(mContext, "tabTime" + alarmType, alarmTime);
                                    saveTab(alarmType);
                                }
                            }

                        }
                    } catch (Exception e) {
                        GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Fence warnings are keyed by the car id of AppContext.storeCarBean, and their time is stored
     * under "tabTime100". Apart from that, the comparison follows getWarnMsg.
     */
    private void getFenceWarnMsg() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", 1);
            object.put("pageSize", 10);
            object.put("carCustId", AppContext.storeCarBean.getCarId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/warningforapp/GetFenceListOld", object, TAG + " 围栏预警消息查询", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    List<FenceBean> jsonList = JsonUtil.getJsonList(dataObject.toString(), FenceBean.class, "data");
                    if (Judge.p(jsonList)) {
                        String alarmTime = jsonList.get(0).getAlarmTime();

                        String preTime = SharePreferenceUtils.getString(mContext, "tabTime" + 100);
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (TextUtils.isEmpty(preTime)) {
                            SharePreferenceUtils.setString(mContext, "tabTime" + 100, alarmTime);
                            saveTab("100");
                        } else {
                            if (formatter.parse(alarmTime).getTime() > formatter.parse(preTime).getTime()) {
                                SharePreferenceUtils.setString(mContext, "tabTime" + 100, alarmTime);
                                saveTab("100");
                            }
                        }

                    }
                } catch (Exception e) {
                    GlobalKt.log(TAG, "[获取安全消息列表] onResponse: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Sets the flag on the first tab whose warnType matches. Whether or not a tab matched, the
     * whole list is rewritten as JSON under "tab", the key seeded in onCreateView.
     */
    private void saveTab(String alarmType) {
        for (int i = 0; i < MainActivity.tabList.size(); i++) {
            if (MainActivity.tabList.get(i).getWarnType().equals(alarmType)) {
                MainActivity.tabList.get(i).setHasWarm(true);
                break;
            }
        }
        String s = mGson.toJson(MainActivity.tabList.toArray());
        SharePreferenceUtils.setString(mContext, "tab", s);
    }

    /**
     * Cars with relation type 2 get a prefix plus StringUtil.getAfter applied to the VIN with 6.
     * Other cars show their remark, or a placeholder when the remark is empty.
     */
    private String getCarText(StoreCarBean bean) {
        if (Judge.n(bean))
            return "";

        if (bean.getCarRelationType() == 2)
            return "爱车" + com.solnenix.twowheeler.utils.StringUtil.getAfter(bean.getVinNumber(), 6);
        return TextUtils.isEmpty(bean.getRemark()) ? "暂无名称" : bean.getRemark();
    }

    /**
     * 车辆状态刷新消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarStateEvent event) {
        storeCarLocationBean = null;
        screenLocBean = null;
        if (AppContext.isHaveCar)
            if (AppContext.isHavedAddCarDevice)
                noCarLayout(3);
            else
                noCarLayout(2);
        else
            noCarLayout(1);
    }

    /**
     * 刷新标签页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // Warning tabs are refreshed only when a car IMEI is selected. The CarRefreshEvent handler
        // below applies the same rule.
        if (Judge.p(Constant.imei)) {
            initWarnMsg();
        }
    }

    /**
     * 刷新标签页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarRefreshEvent event) {
        if (Judge.p(Constant.imei)) {
            initWarnMsg();
        }
    }

    /**
     * 定位刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocationEvent event) {

        // Stores the new phone position and redraws whichever path already has car data, so the
        // distance follows the phone.
        mCurrentLat = event.getLatitude();
        mCurrentLon = event.getLongitude();
        if ("过滤基站定位".equals(AppContext.locCurType)) {
            if (screenLocBean != null) {
                refreshScreenCarLocation(true);
            }
        } else {
            if (storeCarLocationBean != null) {
                refreshCarLocation(true);
            }
        }
    }

    /**
     * 定时发送消息，获取当前车辆状态和电量
     */
    private Handler carLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (Judge.p(Constant.imei)) {
                if (rlMap.getVisibility() == View.VISIBLE) {
                    getCarLocation();
                }
                showStoredBattery();
                sendEmptyMessageDelayed(0, 15 * 1000);
            } else {
                refreshCarLocation(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 逆地理编码
     */
    private void getBaiduCoorAndNear(String lat, String lng) {
        JSONObject data = new JSONObject();

        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
            return;

        }

        // Parsing and re-printing the values normalises them, so "39" is sent as "39.0". A
        // non-numeric string throws before the request is sent.
        Http.httpGet("https://app-gw.example/api/v1/baidu/getCoorAndNear?data[0].lat=" + Double.parseDouble(lat) + "&data[0].lng=" + Double.parseDouble(lng), data, 0, TAG + " 百度逆解析接口", mActivity, 0, new HttpCallback() {
            @Override
            public void onError(String tag, String e, int id) {
                super.onError(tag, e, id);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy)
                    return;
                try {
                    JSONArray array = new JSONArray(response);
                    // The response is a JSON array, and only the first element's address is used.
                    String address = array.getJSONObject(0).getString("address");
                    GlobalKt.log(TAG, "逆地理编码=" + address);
                    // When storeCarLocationBean is null the address is dropped, even in filter
                    // mode where the request came from screenLocBean.
                    if (!StringUtil.isEmpty(address) && storeCarLocationBean != null) {
                        storeCarLocationBean.setAddress(address);
                        if (tvCarAddress != null) {
                            tvCarAddress.setText(address + "");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
