/*
 * Shows a letter-indexed list of cities loaded from a district service, with one header row for
 * the device's located city, and delivers the chosen city with its province. setContentView reads
 * the launch extras, starts two HTTP requests (cities and provinces) and builds the adapter. The
 * city response fills mCityList and posts a sticky BusEvent, which onEvent hands to the adapter;
 * the province list is kept only to find a tapped city's parent. Baidu location fixes, started in
 * onStart or after a permission grant, are saved to preferences, posted as a CityEvent and shown
 * in the header. A pick is saved to preferences and either returned through setResult code 2 (when
 * PageType_isPerson is true) or broadcast over EventBus, after which the screen closes.
 */
package com.solnenix.twowheeler.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.CityPickerAdapter;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.base.BusEvent;
import com.solnenix.twowheeler.bean.CityBean;
import com.solnenix.twowheeler.bean.CityEntity;
import com.solnenix.twowheeler.bean.CityEvent;
import com.solnenix.twowheeler.bean.CityEventOut;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.listener.ResultDataListener;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.LocationUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityPickerActivity extends BaseActivity {

    /**
     * Codes passed to Http.httpGet; each one comes back as the code argument of onResponse, so a
     * callback can tell which request answered.
     */
    private static final int REFRESH_PROVINCELIST_MSG = 1004;
    private static final int GET_PROVINCE_MSG = 1003;

    private static final String TAG = "CityPickerActivity";
    @BindView(R.id.title_tv)
    TextView mTitleTV;
    @BindView(R.id.back_iv)
    ImageView mBackIV;

    /**
     * REFRESH_CITYLIST_MSG is the BusEvent message posted once the city list is parsed;
     * GET_CITYLIST_MSG tags the city request.
     */
    private static final int REFRESH_CITYLIST_MSG = 1002;
    private static final int GET_CITYLIST_MSG = 1001;
    @BindView(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private Intent intent;

    private Context mContext;

    private CityPickerAdapter mAdapter;
    /**
     * Both lists are cleared before each refill, so a repeated response replaces the entries
     * rather than appending to them.
     */
    private ArrayList<CityEntity> mCityList = new ArrayList<>();
    private ArrayList<CityEntity> mProvinceList = new ArrayList<>();
    /**
     * Starts empty and is copied into list each time the header binds.
     */
    private String[] city = {};
    private ArrayList<String> list;
    /**
     * Last city reported by a location fix; a fix for the same city again is dropped, so
     * preferences and the header change only when the city changes.
     */
    private String mAddress;
    /**
     * The default text is replaced in setContentView by the "curCity" extra, which is null if the
     * caller did not set it; the value is only logged.
     */
    private String mCurCity = "当前位置";
    /**
     * While true, the location listener ignores fixes after logging them.
     */
    private boolean mStopLocate = false;
    private LocationClient mLocClient;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    /**
     * Text for the header row; while empty, the header falls back to the stored "curCityLocation"
     * value.
     */
    private String currentCity = "";

    private String token;
    /**
     * Chooses how a pick is delivered: true returns a result intent to the caller, false posts
     * events and, from the header, opens MainActivity.
     */
    private boolean pageType_isPerson;
    /**
     * Holds the province string from the latest location fix or from the picked city's province
     * label.
     */
    private String provinceCode;
    private String cityYingJiAddress;
    private String cityYingJi;

    @Override
    protected void setContentView() {
        mContext = this;
        // Registration comes before the requests start, so the REFRESH_CITYLIST_MSG posted by the
        // city callback reaches onEvent; because that subscriber is sticky, a post made earlier
        // would also be delivered on registration.
        EventBus.getDefault().register(this);
        setView(R.layout.activity_city_picker, false, -1);
        intent = getIntent();
        pageType_isPerson = intent.getBooleanExtra("PageType_isPerson", false);
        mTitleTV.setText("选择城市");
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        token = SharePreferenceUtils.getString(getActivity(), "token");
        mCurCity = intent.getStringExtra("curCity");
        cityYingJiAddress = intent.getStringExtra("cityYingJiAddress");
        cityYingJi = intent.getStringExtra("cityYingJi");
        GlobalKt.log(TAG, "onCreate: mCurCity=" + mCurCity  + "cityYingJiAddress:" + cityYingJiAddress+"  cityYingJI:" + cityYingJi);
        // The two requests complete independently. If a city is tapped before the provinces
        // arrive, getProvince finds no match and returns a blank entity.
        getCityList();
        getProvience();
        initAdapter();
    }

    /**
     * Opens the permission dialog and starts location only when it reports a grant; a refusal does
     * nothing here.
     */
    private void showLocationAllow() {
        PermissionDialogUtils.checkPermission(this, true, new ResultDataListener() {
            @Override
            public void onResult(boolean isAllowed, String result) {
                if (isAllowed) {
                    startLocation();
                }
            }
        });
    }

    /**
     * Drops null fixes, fixes while mStopLocate is set, and fixes for the city already in
     * mAddress. Any other fix saves the city and province, stores the coordinates in Constant.lat
     * and Constant.lng, posts a CityEvent and redraws the header.
     */
    private BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            VdsAgent.onReceiveLocation(this, bdLocation);
            if (bdLocation == null) {
                return;
            }
            GlobalKt.log(TAG, "定位位置3==" + bdLocation.getCity());
            if (mStopLocate){
                return;
            }
            if (mAddress != null && mAddress.equals(bdLocation.getCity())){
                return;
            }
            mAddress = bdLocation.getCity();
            provinceCode = bdLocation.getProvince();
            SharePreferenceUtils.setString(mContext, "curCity", mAddress);
            SharePreferenceUtils.setString(mContext, "curProvince", provinceCode);

            Constant.lat=bdLocation.getLatitude();
            Constant.lng=bdLocation.getLongitude();
            // The province is null in this event. This activity's own onEvent(CityEvent) also
            // receives it and sets currentCity to the same name.
            EventBus.getDefault().post(new CityEvent(null, bdLocation.getCity()));
            currentCity = mAddress;
            if (Judge.p(mBannerHeaderAdapter)) mBannerHeaderAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Any earlier client is unregistered and stopped first, so repeated calls (each onStart and
     * each permission grant) do not stack listeners or clients.
     */
    private void startLocation() {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(bdLocationListener);
            mLocClient.stop();
        }
        // If construction throws, the exception is only printed; the null check below then skips
        // setup only when no earlier client existed.
        try {
            mLocClient = new LocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocClient != null) {
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); //设置坐标类型
            option.setIsNeedAddress(true);
            // In the Baidu SDK, a scan span below 1000 ms asks for a single fix rather than
            // periodic updates.
            option.setScanSpan(0);
            mLocClient.setLocOption(option);
            mLocClient.start();
            mLocClient.registerLocationListener(bdLocationListener);
        }
    }

    public void initAdapter() {
        // The adapter starts with whatever mCityList holds now, often nothing; onEvent supplies
        // the list again when the city response arrives.
        mAdapter = new CityPickerAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.showAllLetter(false);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(mCityList);
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                // Other positions are ignored. For a valid tap, the province is found by parentId.
                // For example, a city whose parentId equals a province's value gets that
                // province's label as provinceName and curProvince.
                if (originalPosition >= 0) {
                    CityEntity cityEntity = getProvince(entity);
                    GlobalKt.log(TAG, "onClick: selected city" + entity.getLabel() + " province=" + cityEntity.getLabel());
                    if (pageType_isPerson){
                        SharePreferenceUtils.setString(mContext, "curCity", entity.getLabel());
                        SharePreferenceUtils.setString(mContext, "curProvince", cityEntity.getLabel());
                        provinceCode = cityEntity.getLabel();
                        Intent intent=new Intent();
                        intent.putExtra("provinceName", cityEntity.getLabel());
                        intent.putExtra("city", entity.getLabel());
                        // Result code 2 with extras provinceName and city is also what
                        // onEvent(CityBean) returns. Both paths then post a CityEventOut and
                        // finish.
                        setResult(2, intent);
                    }else {
                        SharePreferenceUtils.setString(mContext, "curCity", entity.getLabel());
                        SharePreferenceUtils.setString(mContext, "curProvince", cityEntity.getLabel());
                    }
                    EventBus.getDefault().post(new CityEventOut(cityEntity.getLabel(), entity.getLabel()));
                    finish();
                }
            }
        });

        indexableLayout.setCompareMode(0);

        // A single empty entry makes the header adapter draw exactly one row, indexed under "↑" in
        // the side bar.
        List<String> mHeaderList = new ArrayList<>();
        mHeaderList.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, mHeaderList);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);
    }

    /**
     * Linear scan that matches the city's parentId against each province's value; the first match
     * wins. With no match, for example when the province list has not loaded, it returns a new
     * empty CityEntity whose label may be null. parentId must be non-null, or equals throws.
     */
    private CityEntity getProvince(CityEntity entity) {
        CityEntity entity1 = new CityEntity();
        for (int i = 0; i < mProvinceList.size(); i++) {
            if (entity.getParentId().equals(mProvinceList.get(i).getValue())){
                entity1 = mProvinceList.get(i);
                break;
            }
        }
        return entity1;
    }

    /**
     * One-row header that shows the located city, or a prompt to turn on location when the
     * device's location service is off.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String title, List<String> datas) {
            super(index, title, datas);
        }

        @Override
        public int getItemViewType() {
            return TYPE;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            VH vh = (VH) holder;
            // With location off, the row becomes an "enable location" prompt that opens the
            // permission dialog. The early return keeps the city-selection click handler from
            // being attached.
            if (!LocationUtil.isLocationEnabled(getApplication())) {
                vh.item_header_city_dw.setText("开启定位");
                vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        showLocationAllow();
                    }
                });
                return;
            }

            list = new ArrayList<>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }

            // Before any fix arrives, the row shows the stored "curCityLocation" value, which may
            // be empty.
            vh.item_header_city_dw.setText(TextUtils.isEmpty(currentCity) ? SharePreferenceUtils.getString(mContext, "curCityLocation") : currentCity);
            vh.item_header_city_dw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Uses the text currently shown, so a fallback value is delivered just like a
                    // located city.
                    String city = vh.item_header_city_dw.getText().toString();
                    GlobalKt.log(TAG, "onClick: selected city=" + city);

                    if (pageType_isPerson){
                        // onEvent(CityBean) in this activity receives this and turns it into the
                        // result intent. The province comes from stored "curProvince", which may
                        // be from an earlier pick rather than from location.
                        CityBean event = new CityBean();
                        event.setCity(city);
                        event.setProvince(SharePreferenceUtils.getString(mContext, "curProvince"));
                        EventBus.getDefault().post(event);
                    }else {
                        // Outside person mode, the header pick is broadcast, saved as curCity, and
                        // MainActivity is started instead of returning a result.
                        EventBus.getDefault().post(new CityEvent(SharePreferenceUtils.getString(mContext, "curProvince"), city));
                        SharePreferenceUtils.setString(mContext, "curCity", city);
                        Intent mIntent = new Intent(mContext, MainActivity.class);
                        mContext.startActivity(mIntent);
                    }
                }
            });

        }

        private class VH extends RecyclerView.ViewHolder {
            TextView item_header_city_dw;

            public VH(View itemView) {
                super(itemView);
                item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);
            }
        }
    }


    private void getCityList() {
        // Shows a progress dialog before the request. The response must be a JSON object with a
        // "data" array; each element becomes a CityEntity, and any other shape makes the parse
        // throw inside the callback.
        Http.httpGet("https://gateway.example/api/v1/district/select/2", null, GET_CITYLIST_MSG,
            TAG+" 获取城市列表",
            mActivity, new HttpCallback(){
                    @Override
                    public void onBefore(int msg) {
                        super.onBefore(msg);
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(String result,int code) {
                        dismissProgressDialog();
                        GlobalKt.log(TAG, "response----->" + result);
                        Gson gson = new Gson();
                        // The code is the request code given to httpGet, so this callback takes
                        // the GET_CITYLIST_MSG branch.
                        switch (code){
                            case GET_CITYLIST_MSG:
                                JsonArray asJsonArray = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                                mCityList.clear();
                                for (JsonElement jsonElement : asJsonArray) {
                                    CityEntity cityEntities2 = gson.fromJson(jsonElement,
                                            new TypeToken<CityEntity>() {
                                            }.getType());
                                    mCityList.add(cityEntities2);
                                }
                                EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_MSG));
                                break;
                            case GET_PROVINCE_MSG:
                                JsonArray asJsonArray1 = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                                mProvinceList.clear();
                                for (JsonElement jsonElement : asJsonArray1) {
                                    CityEntity cityEntities2 = gson.fromJson(jsonElement,
                                            new TypeToken<CityEntity>() {
                                            }.getType());
                                    mProvinceList.add(cityEntities2);
                                }
                                break;
                        }
                    }


                    @Override
                    public void onError(String errorCode, String msg,int code) {
                        super.onError(errorCode,msg,code);
                        // After the activity is destroyed, the dialog is left alone, so no window
                        // that has already gone is touched.
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Built the same way as getCityList, but tagged GET_PROVINCE_MSG, so its response fills
     * mProvinceList. No refresh is posted because provinces are read only when a city is tapped.
     */
    private void getProvience() {
        Http.httpGet("https://gateway.example/api/v1/district/select/1", null, GET_PROVINCE_MSG,
                TAG+" 获取城市列表",mActivity, new HttpCallback(){
                    @Override
                    public void onBefore(int msg) {
                        super.onBefore(msg);
                        showProgressDialog();
                    }

                    @Override
                    public void onResponse(String result,int code) {
                        GlobalKt.log(TAG, "response----->" + result);

                        dismissProgressDialog();
                        Gson gson = new Gson();
                        switch (code) {
                            case GET_CITYLIST_MSG:

                                JsonArray asJsonArray = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                                mCityList.clear();
                                for (JsonElement jsonElement : asJsonArray) {
                                    CityEntity cityEntities2 = gson.fromJson(jsonElement,
                                            new TypeToken<CityEntity>() {
                                            }.getType());
                                    mCityList.add(cityEntities2);
                                }
                                EventBus.getDefault().post(new BusEvent(REFRESH_CITYLIST_MSG));
                                break;

                            case GET_PROVINCE_MSG:
                                JsonArray asJsonArray1 = new JsonParser().parse(result).getAsJsonObject().getAsJsonArray("data");
                                mProvinceList.clear();
                                for (JsonElement jsonElement : asJsonArray1) {
                                    CityEntity cityEntities2 = gson.fromJson(jsonElement,
                                            new TypeToken<CityEntity>() {
                                            }.getType());
                                    mProvinceList.add(cityEntities2);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg, int code) {
                        super.onError(errorCode, msg, code);
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Bound to the back button by the view binding; it closes the screen without setting a result.
     */
    @OnClick(R.id.back_iv)
    public void OnClick(View v){
        GlobalKt.log("DEBUG", "OnClick: " + v.getId());
        switch (v.getId()) {
            case R.id.back_iv:
                this.finish();
                break;
        }
    }

    /**
     * Sticky and on the main thread; it pushes the current mCityList into the adapter and redraws
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BusEvent event) {
        switch (event.getMsg()) {
            case REFRESH_CITYLIST_MSG:
                GlobalKt.log(TAG, "onEvent: REFRESH_CITYLIST_MSG size===" + mCityList.size());
                mAdapter.setDatas(mCityList);
                mAdapter.notifyDataSetChanged();
                break;

        }
    }

    /**
     * The handler already runs on the main thread, so runOnUiThread runs the block at once. It
     * sets the same result code 2 and extras as a list pick in person mode, then finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CityBean event) {
        runOnUiThread(() -> {
            Intent intent=new Intent();
            intent.putExtra("provinceName", event.getProvince());
            intent.putExtra("city", event.getCity());
            setResult(2, intent);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed and the client stopped only while it is still started.
        if (mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.unRegisterLocationListener(bdLocationListener);//注销定位
                mLocClient.stop();
            }
        }
        // Unregistering pairs with the registration in setContentView, so no event reaches this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location restarts each time the activity becomes visible with GPS on; startLocation
        // releases the previous client first.
        if (LocationUtil.isGPSEnabled(AppContext.getInstance())) {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // A grant for request 1 starts location. A denial or empty result shows a long toast
            // asking the user to turn the permission on manually.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    Toast toast = Toast.makeText(this, "定位权限被禁止，请手动开启位置权限", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Not sticky. Empty names are ignored, so the header keeps its previous text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CityEvent event) {
        GlobalKt.log(TAG, "城市选择更新定位城市：" + event.getCityName());
        String cityName = event.getCityName();
        if (!TextUtils.isEmpty(cityName)){
            currentCity = cityName;
            if (Judge.p(mBannerHeaderAdapter)) mBannerHeaderAdapter.notifyDataSetChanged();
        }
    }

}
