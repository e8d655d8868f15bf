package com.solnenix.twowheeler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.huawei.hms.ml.scan.HmsScan;
import com.necer.calendar.Miui9Calendar;
import com.solnenix.twowheeler.AppHost;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.StartApp;
import com.solnenix.twowheeler.activity.AppointmentActivity;
import com.solnenix.twowheeler.activity.CarRepairActivity;
import com.solnenix.twowheeler.activity.CarRepairResultActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.RepairOrderDetailActivity;
import com.solnenix.twowheeler.activity.ServiceNetPointActivity;
import com.solnenix.twowheeler.activity.ServiceNetPointDetailActivity;
import com.solnenix.twowheeler.activity.ServicePersonActivity;
import com.solnenix.twowheeler.activity.ServiceTimeActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.fragment.ServiceFragment;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Routes;
import server.ServiceRoutes;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.start();
        Constant.lat = 30.2745;
        Constant.lng = 120.2050;
        AppContext.curCarInfo = null;
    }

    private static Activity call(String name, Class<?> type, Object arg) throws Exception {
        Method m = StartApp.class.getDeclaredMethod(name, type);
        m.setAccessible(true);
        return (Activity) m.invoke(null, arg);
    }

    static Activity launch(Intent intent) throws Exception {
        return call("launch", Intent.class, intent);
    }

    static Activity follow(Activity activity) throws Exception {
        return call("follow", Activity.class, activity);
    }

    /** Logs in, opens the app and its service tab. */
    private MainActivity serviceTab(String user) throws Exception {
        AppHost.login(user, "13800001234");
        MainActivity main = (MainActivity) launch(new Intent(app, MainActivity.class));
        main.findViewById(R.id.id_tab_tab3).performClick();
        follow(main);
        return main;
    }

    private static View serviceView(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) return f.getView();
        }
        throw new AssertionError("no service tab");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private Activity scan(Activity list, String code) throws Exception {
        list.findViewById(R.id.llscan).performClick();
        ShadowLooper.idleMainLooper();
        Intent scan = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("scanResult", new HmsScan(code)));
        return follow(list);
    }

    private static void bind(String user, String storeId) throws Exception {
        Routes.boundStores.put(user, new JSONArray().put(new JSONObject(ServiceRoutes.stores.get(storeId).toString()).put("isDefaultStore", true)));
    }

    @Test
    public void outletsScanBindListAndDetail() throws Exception {
        MainActivity main = serviceTab("svc-j32");
        assertEquals(View.VISIBLE, serviceView(main).findViewById(R.id.ll_empty).getVisibility());
        main.findViewById(R.id.ll_my_net_dot).performClick();
        Activity list = follow(main);
        assertTrue(list instanceof ServiceNetPointActivity);
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoData).getVisibility());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        scan(list, "S001");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您即将绑定城东服务站", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());
        confirm.findViewById(R.id.tvOk).performClick();
        follow(list);
        assertEquals("您已成功绑定门店", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());

        // The tab lists the bound merchant's outlets, nearest first.
        RecyclerView stores = serviceView(main).findViewById(R.id.rv);
        assertEquals(2, stores.getAdapter().getItemCount());

        row(list, R.id.rv, 0).performClick();
        Activity detail = follow(list);
        assertTrue(detail instanceof ServiceNetPointDetailActivity);
        assertEquals("城东服务站", text(detail, R.id.tvName));
        assertEquals("每天08:30至18:00", text(detail, R.id.tvTime));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.picturePager).getVisibility());
        assertEquals("0571-88880001", text(detail, R.id.tvTel));
    }
}
