/*
 * Tests of MapDetailActivity, opened by tapping the car-net tab's map mask, which passes the car's
 * location as an extra. In the default filtered mode, the screen takes its time from the track's
 * first point, shows one overlay and an info window with the address, and toasts the mode. The
 * ivscreen popup switches to the unfiltered mode, which takes the device's own fix. Another test
 * finds the car status shown as 设备不存在 when no car holds the device. The guide dialog offers a
 * download when Baidu Map is not installed, and once the package is present it starts a baidumap
 * direction intent. An empty track shows no data and no overlay. AppContext.locCurType is static,
 * so tearDown puts back the filtered mode.
 */
package com.solnenix.twowheeler.carnet;

import static com.solnenix.twowheeler.carnet.CarNetTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.MapDetailActivity;
import com.solnenix.twowheeler.application.AppContext;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.CarNetRoutes;
import server.CarRoutes;

@RunWith(RobolectricTestRunner.class)
public class MapDetailTest {

    @After
    public void tearDown() {
        // The filtered mode is what the first test expects when the map opens.
        AppContext.locCurType = "过滤基站定位";
    }

    @Test
    public void mapShowsTheTrackEndThenTheDeviceAndOpensAMapApp() throws Exception {
        Activity map = open();
        // In filtered mode, the time shown comes from element 0 of the stored track, with the T
        // turned into a space.
        String last = CarNetRoutes.tracks.get(CarNet.IMEI).getJSONObject(0).getString("gpsTimeStamp").replace('T', ' ');
        assertEquals(last, text(map, R.id.tvCarStayTime));
        assertEquals("静止", text(map, R.id.tvCarStatus));
        assertEquals("已过滤基站定位！", ShadowToast.getTextOfLatestToast());
        BaiduMap baidu = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // Exactly one overlay is drawn for the car.
        assertEquals(1, baidu.getOverlays().size());
        assertEquals("浙江省杭州市上城区解放路", ((TextView) baidu.getInfoWindow().getView()).getText().toString());

        // The mode picker: showing the device's own (unfiltered) position.
        unfiltered(map);
        assertEquals("展示基站定位", AppContext.locCurType);
        assertEquals("已展示基站定位！", ShadowToast.getTextOfLatestToast());
        // In unfiltered mode the time comes from the device record's gpsTimeStamp instead of the
        // track.
        assertEquals(CarNetRoutes.devices.get(CarNet.IMEI).getString("gpsTimeStamp").replace('T', ' '), text(map, R.id.tvCarStayTime));

        // Guide: Baidu Map missing offers its download; installed, it gets the route.
        CarNet.click(map.findViewById(R.id.llGuide));
        CarNet.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_baidu));
        // The package is not installed, so the newest dialog is the download offer, not the map
        // picker.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您还未安装百度地图,是否下载百度地图？", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
        // Dismissed so the next getLatestDialog finds the picker opened again.
        offer.dismiss();
        PackageInfo baiduApp = new PackageInfo();
        baiduApp.packageName = "com.baidu.BaiduMap";
        // Registering a package with this name in the shadow package manager lets the app see
        // Baidu Map as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduApp);
        CarNet.click(map.findViewById(R.id.llGuide));
        CarNet.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_map_baidu));
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", route.getPackage());
        // The route targets the car's position, whose latitude begins 30.27.
        assertTrue(route.getDataString(), route.getDataString().startsWith("baidumap://map/direction") && route.getDataString().contains("destination=latlng:30.27"));
    }

    @Test
    public void noTrackInTheWindowShowsNoData() throws Exception {
        // Map.put returns the track it replaced. It is put back in finally so other tests keep it,
        // and the null check covers an IMEI that had no track.
        JSONArray track = CarNetRoutes.tracks.put(CarNet.IMEI, new JSONArray());
        try {
            Activity map = open();
            assertEquals("无数据", text(map, R.id.tvCarStatus));
            assertEquals(0, ((MapView) map.findViewById(R.id.mapView)).getMap().getOverlays().size());
        } finally {
            if (track != null) CarNetRoutes.tracks.put(CarNet.IMEI, track);
        }
    }

    @Test
    public void aDeviceNoCarHoldsIsNotFound() throws Exception {
        Activity map = open();
        // carUserId is removed only after the screen opened, so only the unfiltered reload finds
        // the device held by no car.
        CarRoutes.devices.get(CarNet.IMEI).remove("carUserId");
        unfiltered(map);
        assertEquals("设备不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("未启用", text(map, R.id.tvCarStatus));
    }

    /**
     * Taps ivscreen, lays out the popup's list so its rows exist, and clicks row 1, the unfiltered
     * mode. settle() lets the reload finish.
     */
    private static void unfiltered(Activity map) throws Exception {
        CarNet.click(map.findViewById(R.id.ivscreen));
        RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 0 is an UNSPECIFIED MeasureSpec of size 0, so the list measures to its content.
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        list.getChildAt(1).performClick();
        CarNet.settle();
    }

    /** Taps the map on the car-net tab, which opens the car's map. */
    private static Activity open() throws Exception {
        View tab = CarNet.view(CarNet.openTab(true));
        CarNet.click(tab.findViewById(R.id.vMask));
        Activity map = CarNet.follow((Activity) tab.getContext());
        assertTrue(map instanceof MapDetailActivity);
        // The car's location must arrive as the serializable extra "storeCarLocationBean".
        assertNotNull(map.getIntent().getSerializableExtra("storeCarLocationBean"));
        return map;
    }
}
