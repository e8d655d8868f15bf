/*
 * Scans for nearby BLE devices whose names match certain module families, shows them in a
 * pull-to-refresh list and connects to the one the user picks. setContentView reads an optional
 * current device from the extras and starts the location-permission flow, which ends in
 * initBluetooth. onResume, pull-to-refresh and the search button then call searchDevice, and
 * mSearchResponse fills mSearchDevices and the adapter. An item click sets Constant.deviceType and
 * the shared AesEntryDetry.password, then connectDeviceIfNeeded either posts a BlueToothEvent or
 * reports an existing connection. BlueStateEvent updates mConnected for the chosen MAC, and goback
 * returns the device to the caller only while mConnected is true.
 */
package com.solnenix.twowheeler.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.DeviceListAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.BlueToothEvent;
import com.solnenix.twowheeler.bean.blue.BlueStateEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ClientManager;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.utils.bluetooth.AesEntryDetry;
import com.solnenix.twowheeler.utils.permission.PermissionDialogUtils;
import com.solnenix.twowheeler.view.PullRefreshListView;
import com.solnenix.twowheeler.view.PullToRefreshFrameLayout;
import com.solnenix.twowheeler.widget.GpsPermissinDialog;
import com.solnenix.twowheeler.widget.PermissionDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothLog;
import com.inuker.bluetooth.library.utils.BluetoothUtils;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BluetoothListActivity extends BaseActivity {
    private static final String TAG = "BluetoothListActivity";

    /**
     * Bluetooth 请求码默认为1
     */
    private static final int REQUEST_ENABLE_BT  = 1;
    private PullToRefreshFrameLayout mRefreshLayout;
    private PullRefreshListView      mListView;
    private DeviceListAdapter        mAdapter;
    /**
     * Rebuilt on every search, with the current connection first; onDeviceFounded skips duplicates
     * through List.contains, that is, SearchResult.equals.
     */
    private List<SearchResult>       mSearchDevices;
    /**
     * Built from the curDevice extra; each new search re-adds it at the top, marked as connected.
     */
    private SearchResult connResult;
    private String       curImei;
    /**
     * Set true when connResult is re-added and by a status-16 BlueStateEvent. Cleared when a
     * different MAC is picked or by any other status. goback sets a result only while it is true.
     */
    public  boolean      mConnected;
    /**
     * Flag the adapter passed with the last item click; when it is set and the device is already
     * connected, connectDeviceIfNeeded closes the screen.
     */
    public boolean isClick = false;
    /**
     * Callback from the last item click; it receives every connection state change and is dropped
     * in onDestroy.
     */
    private DeviceListAdapter.ConnStateListener connStateListener;
    private BluetoothDevice       mDevice;
    /**
     * MAC of the last clicked item; onEvent ignores state events for any other address.
     */
    private String                mDeviceMac = "";
    private String                mDeviceName;
    private BluetoothAdapter mBluetoothAdapter;
    @BindView(R.id.pulllayout)
    PullToRefreshFrameLayout pulllayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_search)
    TextView tv_search;

    private final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            GlobalKt.log(TAG, "蓝牙-开始搜索");
            // Resets the list at the start of a scan. If a device was passed in, it comes back as
            // the first entry and mConnected becomes true, so a refresh keeps the current
            // connection visible.
            mListView.onRefreshComplete(true);
            mRefreshLayout.showState(0);
            showProgressDialog();
            mSearchDevices.clear();
            if (connResult != null && mDevice != null) {
                connResult.setConn(true);
                mConnected = true;
                mSearchDevices.add(connResult);
                mAdapter.setDataList(mSearchDevices);
            }
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            // Filters results: already listed, named "NULL", or containing none of "zr", "ZR",
            // "G55", "G26", "G16" are skipped.
            if (!mSearchDevices.contains(result)) {
                if (!TextUtils.equals(result.getName(), "NULL")) {
                    if (result.getName().contains("zr") || result.getName().contains("ZR") || result.getName()
                        .contains("G55") || result.getName().contains("G26") || result.getName().contains("G16")) {
                        dismissProgressDialog();
                        // Names with G55, G26, ZR or G16 take their device number from the scan
                        // record's beacon bytes. Only names with lowercase "zr" and none of the
                        // others drop their first two characters, e.g. "zr1234" gives "1234".
                        if (result.getName().contains("G55") || result.getName().contains("G26") || result.getName()
                            .contains("ZR") || result.getName().contains("G16")) {
                            byte[] scanRecord = result.getScanRecord();
                            Beacon beacon = new Beacon(scanRecord);
                            // The result gets a device number and is listed only when Judge.p
                            // accepts the beacon bytes.
                            if (Judge.p(beacon.mBytes)) {
                                String deviceNumber = ByteUtils.byteToString(beacon.mBytes);
                                result.setDeviceNumber(deviceNumber);
                                GlobalKt.log(TAG, "蓝牙 搜索到的设备号=" + result.getDeviceNumber());
                                mSearchDevices.add(result);
                            }
                        } else if (result.getName().contains("zr")) {
                            String substring = result.getName().substring(2);
                            GlobalKt.log(TAG, "蓝牙 搜索到的设备号06=" + substring);
                            result.setDeviceNumber(substring);
                            mSearchDevices.add(result);
                        }

                        // The adapter is refreshed even when the match above added nothing.
                        mAdapter.setDataList(mSearchDevices);
                        GlobalKt.log(TAG, "蓝牙 搜索设备 完毕");
                    }
                }
            }
            if (mSearchDevices.size() > 0) {
                mRefreshLayout.showState(0);
            }
        }

        @Override
        public void onSearchStopped() {
            dismissProgressDialog();
            BluetoothLog.w("MainActivity.onSearchStopped");
            mListView.onRefreshComplete(true);
            mRefreshLayout.showState(0);
            // When the scan ends with no matches, the list is swapped for the empty view with its
            // search button; otherwise the list is shown.
            if(mSearchDevices.isEmpty()){
                pulllayout.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                pulllayout.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSearchCanceled() {
            BluetoothLog.w("MainActivity.onSearchCanceled");
            mListView.onRefreshComplete(true);
            mRefreshLayout.showState(0);
        }
    };

    @Override
    protected void setContentView() {
        setView(R.layout.activity_bluetooth_list, false, -1);
        // Registration is needed for onEvent to receive BlueStateEvent and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        TextView viewById = (TextView) findViewById(R.id.tv_title);
        viewById.setText("设备列表");
        // mBluetoothAdapter stays null until the permission flow reaches initBluetooth. Until then
        // searchDevice asks to enable Bluetooth, and a RESULT_OK reply re-runs this flow from
        // onActivityResult.
        showLocationAllow();

        mSearchDevices = new ArrayList<>();
        // Any failure while reading the extras is only logged, which leaves the screen without a
        // current device.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                BluetoothDevice curDevice = bundle.getParcelable("curDevice");
                curImei = bundle.getString("curImei");
                GlobalKt.log(TAG, "设备号："+ curImei);
                if (curDevice != null) {
                    mDevice = curDevice;
                    connResult = new SearchResult(curDevice);
                    connResult.setDeviceNumber(curImei);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRefreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.pulllayout);
        mListView = mRefreshLayout.getPullToRefreshListView();
        // The adapter gets the current device's address, or an empty string when none was passed
        // in.
        mAdapter = new DeviceListAdapter(this, mDevice != null ? mDevice.getAddress() : "");
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(BluetoothListActivity.this::searchDevice);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索的时候显示加载view和搜索列表
                ll_empty.setVisibility(View.GONE);
                pulllayout.setVisibility(View.VISIBLE);
                searchDevice();
            }
        });

        mAdapter.setOnItemClickListener((isClick, result, connStateListener1) -> {
            // With Bluetooth unavailable or off, the click asks the user to enable it instead of
            // connecting; the answer arrives in onActivityResult.
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(turnOn, REQUEST_ENABLE_BT);
            } else {
                mDeviceMac = result.getAddress();
                mDeviceName = result.getName();
                this.isClick = isClick;
                this.connStateListener = connStateListener1;
                // Judge.n on the MAC ends the click here, before mDevice or the device type
                // change.
                if (Judge.n(mDeviceMac)) {
                    return;
                }
                // Choosing a different MAC than the current device clears mConnected, so
                // connectDeviceIfNeeded requests a connection instead of reporting one.
                if (mDevice != null && !mDeviceMac.equals(mDevice.getAddress())) {
                    mConnected = false;
                }
                // mDevice now points at the chosen device, which is what goback returns.
                mDevice = BluetoothUtils.getRemoteDevice(mDeviceMac);
                GlobalKt.log(TAG, "蓝牙-开始连接1=" + result.getDeviceNumber());
                GlobalKt.log(TAG, "蓝牙-开始连接2=" + curImei);
                // The model from the name, as onDeviceFounded tells them apart: G55 is type 3, the
                // other G names and "ZR" type 2, "zr" (the 06 module) and any other name type 1.
                Constant.deviceType = mDeviceName.contains("G55") ? 3 : mDeviceName.contains("G16") || mDeviceName.contains("G26")
                    || mDeviceName.contains("ZR") ? 2 : 1;
                // AesEntryDetry.password is static and shared: each type sets its own key.
                if (Constant.deviceType != 1) {
                    AesEntryDetry.password = Constant.deviceType == 3 ? AesEntryDetry.passwordG55 : AesEntryDetry.passwordG16;
                    // Returning here keeps the type-1 branch below from overwriting the key that
                    // was just set.
                    connectDeviceIfNeeded();
                    return;
                }
                if (Constant.deviceType == 1) {
                    AesEntryDetry.password = "YOUR_DEVICE_AES_KEY";
                    connectDeviceIfNeeded();
                }
            }
        });
        View ivBack = findViewById(R.id.iv_bluetoothBack);
        ivBack.setOnClickListener(view -> goback());
    }

    /**
     * 搜索设备
     */
    private void searchDevice() {
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnOn, REQUEST_ENABLE_BT);
        } else {
            // Runs an LE scan of 5000 ms twice; the results come back through mSearchResponse.
            SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(5000, 2)
                .build();
            ClientManager.getClient().search(request, mSearchResponse);
        }
    }

    @Override
    protected void onPause() {
        // Stops any running scan while the screen is hidden, but only when Bluetooth is on.
        super.onPause();
        if (!(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())) {
            ClientManager.getClient().stopSearch();
        }
    }

    @Override
    protected void onResume() {
        // Each return to the foreground starts a fresh scan when Bluetooth is on.
        super.onResume();
        if (!(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())) {
            searchDevice();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Bluetooth now on: scan. No adapter yet but the user accepted: rerun the permission flow,
        // which obtains the adapter. Otherwise the listener hears false and the screen closes.
        if (REQUEST_ENABLE_BT == requestCode) {
            if (!(mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled())) {
                searchDevice();
            } else if (mBluetoothAdapter == null && resultCode == RESULT_OK) {
                showLocationAllow();
            } else {
                if (connStateListener != null) {
                    connStateListener.connStateChange(false);
                }
                goback();
            }
        }
    }
    /**
     * The adapter is null when the device has no Bluetooth, and in that case nothing more happens;
     * if Bluetooth is off the user is asked to enable it.
     */
    private void initBluetooth(){
        final BluetoothManager bluetoothManager =
            (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        }
    }
    // 定位授权申请弹窗
    private void showLocationAllow() {
        // With fine location already granted, the flow goes straight to initBluetooth.
        int permission = ContextCompat.checkSelfPermission(getActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 弹窗
            new PermissionDialog(getActivity()).show((isAllow) -> {
                if (isAllow && getActivity() != null) {
                    XXPermissions.with(getActivity())
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                PermissionDialogUtils.isLaterRemind = false;
                                if (allGranted) {
                                    boolean locationEnabled =
                                        isLocationEnabled();
                                    // If location services are off, the GPS dialog offers the
                                    // system settings and initBluetooth is not called on this
                                    // path.
                                    if (!locationEnabled) {
                                        // 弹窗
                                        new GpsPermissinDialog(getActivity()).show(
                                            () -> {
                                                // 跳转GPS系统设置界面
                                                Intent loc_intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivity(loc_intent);
                                                return null;
                                        }, () -> null);
                                    } else {
                                        initBluetooth();
                                    }
                                } else {
                                    ToastUtils.showToasts("获取权限成功，部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean neverAskAgain) {
                                // After a permanent denial, the app's details page in system
                                // settings is opened so the user can grant the permission there.
                                if (neverAskAgain) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                        intent.setAction(
                                            "android.settings.APPLICATION_DETAILS_SETTINGS");
                                        Uri uri =
                                            Uri.fromParts("package", getActivity().getPackageName(), null);
                                        intent.setData(uri);
                                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setClassName("com.android.settings",
                                                            "com.android.setting.InstalledAppDetails");
                                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                                        getActivity().getPackageName());
                                    }
                                    getActivity().startActivity(intent);

                                }
                            }
                        });
                } else {
                    pulllayout.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    PermissionDialogUtils.isLaterRemind = true;
                }
            });
        } else {
            initBluetooth();
        }
    }

    /**
     * 判断系统定位是否开启
     *
     * @return true 表示开启
     */
    private boolean isLocationEnabled() {
        try {
            // A missing LOCATION_MODE setting counts as location off.
            int locationMode = Settings.Secure.getInt(mActivity.getContentResolver(), Settings.Secure.LOCATION_MODE);
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueStateEvent event) {
        // Only events whose MAC passes Judge.p and equals the last clicked MAC change mConnected.
        if (Judge.p(event.getMac())) {
            if (!event.getMac().equals(mDeviceMac)) {
                return;
            }
            // 16 表示设备已连接
            mConnected = event.getStatus() == 16;
            GlobalKt.log(TAG, "蓝牙-是否连接-" + mConnected);
            if (connStateListener != null) {
                GlobalKt.log(TAG, "蓝牙-是否连接----" + mConnected);
                connStateListener.connStateChange(mConnected);
            }
        }
    }

    private void connectDeviceIfNeeded() {
        // Not connected yet: the connection request is posted with the MAC and name, and its
        // outcome comes back later as a BlueStateEvent in onEvent.
        if (!mConnected) {
            EventBus.getDefault().post(new BlueToothEvent(mDeviceMac, mDeviceName));
            return;
        } else {
            // Already connected: the listener hears true, and the screen closes only for a flagged
            // click while the activity is still alive.
            if (connStateListener != null) {
                connStateListener.connStateChange(true);
                if (isClick && !isFinishing() && !isDestroyed()) {
                    goback();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    private void goback() {
        try {
            // Without a connection the screen finishes without setting a result, so the caller
            // gets RESULT_CANCELED.
            if (mConnected) {
                Intent intent = getIntent();
                // The launch intent is reused, so its original extras go back to the caller
                // together with curBluDevice.
                intent.putExtra("curBluDevice", mDevice);
                setResult(RESULT_OK, intent);
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the listener keeps later events from calling back into the adapter's items.
        connStateListener = null;
        // 确保在Activity销毁时停止扫描
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
            // The adapter is nulled after cancelling, so any later check here treats Bluetooth as
            // unavailable.
            mBluetoothAdapter = null;
        }
        EventBus.getDefault().unregister(this);
    }

}
