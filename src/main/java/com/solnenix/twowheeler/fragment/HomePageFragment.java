/*
 * Keeps the home tab in step with the user's car list and with the current car that the rest of
 * the app reads. loadCars fetches the list when the view is created, on pull-to-refresh and on two
 * reload events. setCars then writes the chosen car into the AppContext and Constant globals and
 * into preferences, redraws through refreshUi, and posts refresh events. A banner of four control
 * buttons sends each command over Bluetooth when the connection stored by the BlueToothEvent
 * handler is live, and through the network otherwise. controlStep moves the button's shared model
 * from sending to done.
 */
package com.solnenix.twowheeler.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.BluetoothListActivity;
import com.solnenix.twowheeler.activity.CityPickerActivity;
import com.solnenix.twowheeler.activity.ControlCarByPhoneActivity;
import com.solnenix.twowheeler.activity.CountdownTimerActivity;
import com.solnenix.twowheeler.activity.MyCarActivity;
import com.solnenix.twowheeler.activity.RentalMainActivity;
import com.solnenix.twowheeler.activity.RidingInstructionsActivity;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.adapter.CarSelectAdapter;
import com.solnenix.twowheeler.adapter.HomeBannerAdapter;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.bean.BlueToothEvent;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.bean.CarRefreshEvent;
import com.solnenix.twowheeler.bean.ControlFunBannerBean;
import com.solnenix.twowheeler.bean.LoginSuccessEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RefreshCarStateEvent;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.bean.blue.BlueStateEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.bluetooth.BluetoothUtil;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowBoldItalic;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedMediumItalic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab. It loads the user's cars and picks the current one for the whole app
 * (AppContext.storeCarBean, curCarInfo, carUserId, Constant.imei), then tells the car-net tab. Its buttons
 * lead to adding a car or logging in, the city, car and Bluetooth pickers, phone control, riding
 * (countdown, then the ride) and renting.
 */
public class HomePageFragment extends BaseFragment {
    /**
     * Also prefixes the request label that loadCars passes to Http.httpGet.
     */
    private static final String TAG = "HomePageFragment";
    /**
     * Request code for BluetoothListActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_BLUETOOTH = 1001;
    /**
     * Serves both as buttons per banner page and as grid columns. With four functions, the page
     * loop in initBanner stops after one page.
     */
    private static final int BANNER_PAGE_SIZE = 4;
    /**
     * Models shared by every banner adapter and by controlStep. Index 0 must stay 设防, because both
     * 设防 and 撤防 write their result there.
     */
    private final List<ControlFunBannerBean> funs = new ArrayList<>();
    /**
     * One adapter per banner page. All of them are notified when a command finishes.
     */
    private final List<HomeBannerAdapter> bannerAdapters = new ArrayList<>();
    /**
     * None of these view fields is assigned in this class. refreshUi treats a null tv_car_name as
     * views not yet bound.
     */
    ImageView iv_add_or_login;
    TextView tv_home_use_car_life;
    RelativeLayout rlWeather;
    ImageView iv_bluetooth;
    RelativeLayout rl_no_car;
    RelativeLayout rl_home_have_car;
    TextView tvLocCity;
    TextViewBarlowBoldItalic tvTemperature;
    TextView tvWeather;
    LinearLayout llCity;
    LinearLayout ll_choose_car;
    LinearLayout llBluetoothList;
    TextViewBarlowCondensedMediumItalic tv_percent;
    TextView tv_blue_state;
    TextView tvCity;
    TextView tv_car_name;
    TextView tvCity1;
    TextView tvCarBatteryVol;
    TextView tvCarBattery;
    RelativeLayout llRideTip;
    RelativeLayout llTopLogin;
    TextView tv_home_car_noticet;
    TextView tv_blue_name;
    ProgressBar pb_battery;
    LinearLayout llCarBattery1;
    ViewPager mPager;
    LinearLayout mLlDot;
    SmartRefreshLayout srlHome;
    LinearLayout llControl;
    LinearLayout llConnect;
    ImageView ivBluetoothState;
    TextView tvConnect;
    TextView tvLoad;
    ImageView ivConnect;
    ProgressBar pbLoading;

    @Override
    public void onCreateView(ViewGroup container) {
        // Must come first, because the lines below use srlHome, mLlDot and mPager.
        setView(R.layout.fragment_home_page, container, false, true);
        // Registration lasts until onDestroy, so the handlers below can run after the view is
        // gone. Those that touch views check isViewDestroy.
        EventBus.getDefault().register(this);
        // A pull reloads the list. loadCars ends the spinner in both the logged-out branch and
        // onAfter.
        srlHome.setOnRefreshListener(refreshLayout -> loadCars());
        initBanner();
        loadCars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from globals that chooseCar or other screens may have changed while this tab was
        // away.
        refreshUi();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so a redraw is also needed here.
        if (!hidden) {
            refreshUi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCarNetPageEvent event) {
        loadCars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        loadCars();
    }

    /**
     * Forwards only statuses other than connected. The connected state is posted by
     * onEvent(BlueToothEvent) once the token is known.
     */
    private final BleConnectStatusListener bleStatus = (mac, status) -> {
        if (status != Constants.STATUS_CONNECTED) EventBus.getDefault().post(new BlueStateEvent(status, mac));
    };

    /**
     * Connects the device a bluetooth screen asks for and gets its token: the connection (mac and
     * token) is stored for the bluetooth screens, and BlueStateEvent tells them connected (16) or
     * not (32), also when the device later drops the link. G devices then report their battery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueToothEvent event) {
        String mac = event.getMac();
        // Registered before the connect attempt, so a drop at any later point reaches bleStatus.
        ClientManager.getClient().registerConnectStatusListener(mac, bleStatus);
        BluetoothUtil.connectDevice(mActivity, Constant.deviceType, BluetoothUtils.getRemoteDevice(mac), Constant.CONNECT, false, (isSuc, token) -> {
            if (isSuc) {
                try {
                    String saved = SharePreferenceUtils.getString(mActivity, "curConnBluetooth-uuid");
                    // Builds on the saved object instead of a fresh one, so keys other than the
                    // two written below are kept.
                    JSONObject conn = Judge.p(saved) ? new JSONObject(saved) : new JSONObject();
                    conn.put("curConnBluetooth-mac", mac).put("curConnBluetooth-token", token);
                    SharePreferenceUtils.setString(mActivity, "curConnBluetooth-uuid", conn.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The mac is also kept under a key of its own, outside the JSON object.
                SharePreferenceUtils.setString(mActivity, "curConnBluetooth-mac", mac);
                tv_blue_name.setText(event.getName());
                if (Constant.deviceType != 1) {
                    BluetoothUtil.ControlCarOrder(mActivity, Constant.deviceType, mac, token, Constant.QueryPowerQuantity, false, "0", (ok, battery) -> {
                        // Worked example: a reply of "85%48.2" sets tv_percent to "85%", the bar
                        // to 85 and the voltage to "48.2V".
                        if (ok && battery.contains("%")) {
                            tv_percent.setText(battery.substring(0, battery.indexOf('%') + 1));
                            pb_battery.setProgress(Integer.parseInt(battery.substring(0, battery.indexOf('%'))));
                            tvCarBatteryVol.setText(battery.substring(battery.indexOf('%') + 1) + "V");
                        }
                    });
                }
            }
            // Posted whether the connect attempt succeeded or failed. A failure sends
            // STATUS_DISCONNECTED for this mac.
            EventBus.getDefault().post(new BlueStateEvent(isSuc ? Constants.STATUS_CONNECTED : Constants.STATUS_DISCONNECTED, mac));
        });
    }

    /** The control banner: pages of function buttons, a dot per page. */
    private void initBanner() {
        // Lets a second call start from empty model and adapter lists.
        funs.clear();
        bannerAdapters.clear();
        // Every function starts with the same icon pair, one icon for closed and one for open.
        for (String name : new String[]{"设防", "撤防", "电源", "寻车"}) {
            funs.add(new ControlFunBannerBean(name, R.mipmap.icon_control_device, R.mipmap.icon_control_device_open));
        }
        List<View> pages = new ArrayList<>();
        // The page count is funs.size() divided by the page size and rounded up. For example, 4
        // functions make 1 page and 5 make 2.
        for (int i = 0; i * BANNER_PAGE_SIZE < funs.size(); i++) {
            HomeBannerAdapter adapter = new HomeBannerAdapter(mActivity, funs, i, BANNER_PAGE_SIZE,
                    (position, type, view) -> control(funs.get(position), (ControlCarBottomItem) view));
            RecyclerView page = new RecyclerView(mActivity);
            page.setLayoutManager(new GridLayoutManager(mActivity, BANNER_PAGE_SIZE));
            page.setAdapter(adapter);
            bannerAdapters.add(adapter);
            pages.add(page);
            View dot = new View(mActivity);
            // Converts 8 dp to pixels. At density 3 this gives 24 px dots with 12 px margins.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size / 2, size / 2, size / 2);
            // Only the first dot starts green, because the pager opens on page 0.
            dot.setBackgroundResource(i == 0 ? R.drawable.bg_green_18_corner : R.drawable.bg_grey_18_corner);
            mLlDot.addView(dot, params);
        }
        // Pages are built once and reused. instantiateItem attaches the stored view, and
        // destroyItem only detaches it.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // An identity check, since instantiateItem returns the page view itself as the
                // key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Recolours every dot: green for the selected page, grey for the rest.
                for (int i = 0; i < mLlDot.getChildCount(); i++) {
                    mLlDot.getChildAt(i).setBackgroundResource(i == position ? R.drawable.bg_green_18_corner : R.drawable.bg_grey_18_corner);
                }
            }
        });
    }

    /**
     * Does what the function's name says as phone control does: over bluetooth when the stored
     * connection is up, else through the platform (寻车 always).
     */
    private void control(ControlFunBannerBean fun, ControlCarBottomItem item) {
        String name = fun.getFunName();
        // Any name other than the three checked falls into the power branch. An open button sends
        // CLOSEPOWER, and a closed one sends OPENPOWER.
        int type = "设防".equals(name) ? Constant.Fortify : "撤防".equals(name) ? Constant.NoFortify
                : "寻车".equals(name) ? ControlCarByPhoneActivity.SEARCHCAR : fun.isOpen() ? Constant.CLOSEPOWER : Constant.OPENPOWER;
        String conn = SharePreferenceUtils.getString(mActivity, "curConnBluetooth-uuid");
        // Mac and token come from the JSON that onEvent(BlueToothEvent) saved.
        String mac = JsonUtil.getJsonCodeFromString(conn, "curConnBluetooth-mac");
        String token = JsonUtil.getJsonCodeFromString(conn, "curConnBluetooth-token");
        // Bluetooth is used only when all three conditions hold. Any one of them failing sends the
        // command through netControlCar.
        if (type != ControlCarByPhoneActivity.SEARCHCAR && Judge.p(token)
                && ClientManager.getClient().getConnectStatus(mac) == Constants.STATUS_DEVICE_CONNECTED) {
            // The button is marked busy before sending, because the Bluetooth callback reports
            // only completion.
            controlStep(fun, item, type, false, true);
            // The boolean argument is true only for the two switching-on commands, Fortify and
            // OPENPOWER.
            BluetoothUtil.ControlCarOrder(mActivity, Constant.deviceType, mac, token, type, type == Constant.Fortify || type == Constant.OPENPOWER,
                    "0", (ok, value) -> controlStep(fun, item, type, true, ok));
        } else {
            // The callback's finished flag goes straight to controlStep, which handles both the
            // sent stage and the done stage.
            ControlCarByPhoneActivity.netControlCar(mActivity, Constant.imei, AppContext.carUserId, type,
                    (finished, ok) -> controlStep(fun, item, type, finished, ok));
        }
    }

    /** Sent: the button spins (operationState 1). Done: state 2, and on success 设防 or 电源 shows the car's new state. */
    private void controlStep(ControlFunBannerBean fun, ControlCarBottomItem item, int type, boolean finished, boolean success) {
        // The view is gone, so neither the model nor the views are touched.
        if (isViewDestroy) {
            return;
        }
        if (!finished) {
            fun.setOperationState(1);
            item.start();
            if (type == ControlCarByPhoneActivity.SEARCHCAR) {
                // Search-car gets no done report here. After 5000 ms it is closed as failed, so no
                // open state is changed.
                mPager.postDelayed(() -> controlStep(fun, item, type, true, false), 5000);
            }
            return;
        }
        // Worked example: a successful 撤防 calls funs.get(0).setOpen(false), and a successful
        // OPENPOWER sets the tapped power button open.
        if (success && type != ControlCarByPhoneActivity.SEARCHCAR) {
            (type == Constant.Fortify || type == Constant.NoFortify ? funs.get(0) : fun).setOpen(type == Constant.Fortify || type == Constant.OPENPOWER);
        }
        fun.setOperationState(2);
        // The changed model can be funs.get(0) rather than the tapped one, so every page's adapter
        // is refreshed.
        for (HomeBannerAdapter adapter : bannerAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    public void OnClick(View v) {
        // Targets tied to a car or account send a logged-out user to LoginActivity. City,
        // Bluetooth list and riding tips open without login.
        switch (v.getId()) {
            case R.id.iv_add_or_login:
                startActivity(isLogin() ? NewAddCarActivity.class : LoginActivity.class);
                break;
            case R.id.llCity:
            case R.id.llCity1:
                // Both city views open the picker with the saved city preselected.
                startActivity(new Intent(mActivity, CityPickerActivity.class)
                        .putExtra("curCity", SharePreferenceUtils.getString(mActivity, "curCity")));
                break;
            case R.id.ll_choose_car:
                if (isLogin()) {
                    chooseCar();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.llCarBattery1:
                startActivity(isLogin() ? MyCarActivity.class : LoginActivity.class);
                break;
            case R.id.llBluetoothList:
                // Passes the current device number. The result comes back in onActivityResult.
                startActivityForResult(new Intent(mActivity, BluetoothListActivity.class).putExtra("curImei", Constant.imei), REQUEST_BLUETOOTH);
                break;
            case R.id.llConnect:
                if (isLogin()) {
                    startActivity(new Intent(mActivity, ControlCarByPhoneActivity.class).putExtra("carUserId", AppContext.carUserId));
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.llRideTip:
                startActivity(RidingInstructionsActivity.class);
                break;
            case R.id.llRide:
                startActivity(isLogin() ? CountdownTimerActivity.class : LoginActivity.class);
                break;
            case R.id.llRental:
                startActivity(isLogin() ? RentalMainActivity.class : LoginActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH && resultCode == Activity.RESULT_OK) {
            // Any other result leaves the label as it was.
            tv_blue_state.setText("已连接");
        }
    }

    /**
     * The car chooser: the tapped car becomes the current one for the whole app.
     */
    private void chooseCar() {
        // A copy is needed because setCars clears AppContext.storeCarList before refilling it from
        // this list. Passing the same list would empty it.
        List<StoreCarBean> cars = new ArrayList<>(AppContext.storeCarList);
        Dialog dialog = new Dialog(mActivity);
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(new CarSelectAdapter(mActivity, cars, (position, type) -> {
            dialog.dismiss();
            // Setting carUserId first makes setCars's selection loop pick the tapped car.
            AppContext.carUserId = cars.get(position).getCarUserId();
            setCars(cars);
        }));
        dialog.setContentView(list);
        dialog.show();
    }

    /**
     * Reads the car list; the car chosen before stays current while it is still listed, else the
     * first car is. Logged out, the cars are dropped.
     */
    private void loadCars() {
        if (!isLogin()) {
            // Logged out, this clears every car global and posts no refresh events.
            setCars(null);
            srlHome.finishRefresh();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The user id comes from the "id" preference.
            params.put("sUserId", SharePreferenceUtils.getString(mActivity, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v2/UserVehicle/query", params, TAG + " 获取车辆列表", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                // Ends the spinner after either outcome, but only while the view still exists.
                if (!isViewDestroy) {
                    srlHome.finishRefresh();
                }
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject reader = new JSONObject(response);
                // A ret other than "0" leaves the globals and the cache unchanged.
                if (isViewDestroy || !"0".equals(reader.optString("ret"))) {
                    return;
                }
                // The car array is nested at data.data.
                String dataStr = reader.getJSONObject("data").getString("data");
                // The raw list is cached under "TagCarList".
                SharePreferenceUtils.setString(mActivity, "TagCarList", dataStr);
                setCars(new Gson().fromJson(dataStr, new TypeToken<List<StoreCarBean>>() {
                }.getType()));
            }
        });
    }

    private void setCars(List<StoreCarBean> cars) {
        AppContext.storeCarList.clear();
        StoreCarBean car = null;
        if (cars != null) {
            AppContext.storeCarList.addAll(cars);
            // The first car is the fallback, and a later car whose id equals carUserId replaces
            // it. For cars A, B, C with carUserId B, the result is B; with no match, A. An empty
            // list gives null.
            for (StoreCarBean c : cars) {
                if (car == null || TextUtils.equals(c.getCarUserId(), AppContext.carUserId)) {
                    car = c;
                }
            }
        }
        // True whenever a list came in, even an empty one. Only the logged-out call leaves it
        // false.
        AppContext.isHaveQueryCar = cars != null;
        AppContext.isHaveCar = car != null;
        AppContext.storeCarBean = car;
        AppContext.curCarInfo = null;
        // With no car the loop runs over an empty list, so car.getCarUserId() is never reached on
        // null. curCarInfo stays null when the cache holds no matching id.
        for (CarInfo info : car == null ? new ArrayList<CarInfo>() : KotlinMethodKt.getCacheCarList()) {
            if (TextUtils.equals(info.getId(), car.getCarUserId())) {
                AppContext.curCarInfo = info;
            }
        }
        for (StoreCarBean c : AppContext.storeCarList) {
            // Marks the selected car by identity, so exactly one entry is flagged when there is a
            // car.
            c.setSelected(c == car);
        }
        // An empty string means no car, which the selection loop then matches against no id.
        AppContext.carUserId = car == null ? "" : car.getCarUserId();
        AppContext.isHavedAddCarDevice = car != null && Judge.p(car.getDevices());
        // The first device's number becomes the IMEI used for control, and it is empty when the
        // car has none.
        Constant.imei = AppContext.isHavedAddCarDevice ? car.getDevices().get(0).getDeviceNumber() : "";
        // Persisted on every call, so an empty value also overwrites the old one.
        SharePreferenceUtils.setString(mActivity, "curDeviceNumber", Constant.imei);
        // Before the events: the car-net tab drops storeCarBean for a car without a device.
        refreshUi();
        // Skipped in the logged-out case.
        if (cars != null) {
            EventBus.getDefault().post(new RefreshCarStateEvent());
            EventBus.getDefault().post(new CarRefreshEvent());
        }
    }

    private void refreshUi() {
        // Called from onResume as well, which may come before the views exist.
        if (isViewDestroy || tv_car_name == null) {
            return;
        }
        boolean login = isLogin();
        llTopLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        rl_no_car.setVisibility(AppContext.isHaveCar ? View.GONE : View.VISIBLE);
        rl_home_have_car.setVisibility(AppContext.isHaveCar ? View.VISIBLE : View.GONE);
        llControl.setVisibility(AppContext.isHavedAddCarDevice ? View.VISIBLE : View.GONE);
        StoreCarBean car = AppContext.storeCarBean;
        if (car != null) {
            // Relation type 2 shows 爱车 followed by StringUtil.getAfter of the VIN with 6. Other
            // types show the remark, or 暂无名称 when the remark is empty.
            tv_car_name.setText(car.getCarRelationType() == 2 ? "爱车" + StringUtil.getAfter(car.getVinNumber(), 6)
                    : TextUtils.isEmpty(car.getRemark()) ? "暂无名称" : car.getRemark());
        }
        // The same saved city is shown in all three places.
        String city = SharePreferenceUtils.getString(mActivity, "curCity");
        tvLocCity.setText(city);
        tvCity.setText(city);
        tvCity1.setText(city);
    }
}
