/*
 * Robolectric tests of the car details and edit screens reached from My cars. setUp seeds two cars
 * for user 600063, 小蓝 with a bound device and 小红 without, and keeps their server ids in blue and
 * red as keys into CarRoutes.cars. After each edit or delete, follow or resume refreshes the
 * screen before its views are read, and the server's stored record is checked alongside.
 */
package com.solnenix.twowheeler.car;

import static com.solnenix.twowheeler.car.Screens.follow;
import static com.solnenix.twowheeler.car.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MyCarActivity;
import com.solnenix.twowheeler.activity.carmanage.CarDetailsActivity;
import com.solnenix.twowheeler.activity.carmanage.NewEditCarActivity;
import com.solnenix.twowheeler.bean.CarInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.CarRoutes;

@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest {
    private String blue;
    private String red;

    @Before
    public void setUp() throws Exception {
        Screens.start("600063");
        blue = Screens.seed("600063", "小蓝", "86000000001");
        red = Screens.seed("600063", "小红", null);
    }

    /**
     * Reads a TextView's current text as a String.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the details of the car of that name from My cars. */
    private static Activity details(Activity myCars, String name) throws Exception {
        // Walks only the rows the list has laid out and matches each row's adapter item by remark;
        // with no match it fails with the car's name.
        ListView list = myCars.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((CarInfo) list.getAdapter().getItem(i)).getRemark())) {
                return tap(myCars, list.getChildAt(i).findViewById(R.id.ll_details));
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Calls onResume on My cars, which stays behind the details screen here, so it reloads as it
     * would when shown again; follow lets that load finish.
     */
    private static void resume(Activity activity) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        follow(activity);
    }

    /** From My cars, a car's details, edited (name, plate, battery), shown again and kept by the server; a cleared plate is removed. */
    @Test
    public void editFromDetails() throws Exception {
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity myCars = tap(main, main.findViewById(R.id.llCarBattery1));
        CarDetailsActivity details = (CarDetailsActivity) details(myCars, "小红");
        // An empty plate shows as a placeholder padded with spaces.
        assertEquals(" 暂无车牌号 ", text(details, R.id.tv_plate_number));
        assertEquals("暂未上传", text(details, R.id.tvNoImg));

        NewEditCarActivity edit = (NewEditCarActivity) tap(details, details.findViewById(R.id.imageUpdate));
        View save = edit.findViewById(R.id.relSave);
        assertEquals("小红", text(edit, R.id.etCarName));
        ((TextView) edit.findViewById(R.id.etCarName)).setText("");
        // Clearing the name disables save.
        assertFalse(save.isEnabled());
        ((TextView) edit.findViewById(R.id.etCarName)).setText("小紫");
        ((TextView) edit.findViewById(R.id.edAddCarNo)).setText("京C54321");
        // Row 1 of the battery popup is the one the server stores as BT2.
        tap(edit, edit.findViewById(R.id.tvBattery));
        View battery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) battery.findViewById(R.id.rv_battery)).findViewHolderForAdapterPosition(1).itemView.performClick();
        tap(edit, save);
        Screens.toasted("修改成功");
        assertTrue(edit.isFinishing());
        // The details screen shows the edited values only after follow runs its refresh.
        follow(details);
        assertEquals("京C54321", text(details, R.id.tv_plate_number));
        assertEquals("小紫", text(details, R.id.tvMyCarNO));
        assertEquals("60V24Ah 锂电", text(details, R.id.tvBattery));

        JSONObject car = CarRoutes.cars.get(red);
        assertEquals("京C54321", car.getString("plateNumber"));
        assertEquals("BT2", car.getString("batteryId"));

        edit = (NewEditCarActivity) tap(details, details.findViewById(R.id.imageUpdate));
        assertEquals("京C54321", text(edit, R.id.edAddCarNo));
        ((TextView) edit.findViewById(R.id.edAddCarNo)).setText("");
        tap(edit, edit.findViewById(R.id.relSave));
        Screens.toasted("修改成功");
        follow(details);
        assertEquals(" 暂无车牌号 ", text(details, R.id.tv_plate_number));
        // A cleared plate is stored as an empty string.
        assertEquals("", CarRoutes.cars.get(red).getString("plateNumber"));
        Activity again = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class));
        // A fresh My cars lists the renamed car at position 1.
        assertEquals("小紫", ((CarInfo) ((ListView) again.findViewById(R.id.listview)).getAdapter().getItem(1)).getRemark());
    }

    /** The often-used mark moves the car to the top; a car with a device is not unbound; deleting the last car leaves none. */
    @Test
    public void oftenAndDelete() throws Exception {
        Activity myCars = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyCarActivity.class));
        Activity details = details(myCars, "小红");
        // Marking the car often-used sets isOften on the server; after resume, My cars puts it
        // first and shows its badge.
        tap(details, details.findViewById(R.id.tv_set_common_car));
        Screens.toasted("设置成功");
        assertTrue(CarRoutes.cars.get(red).getBoolean("isOften"));
        resume(myCars);
        ListView list = myCars.findViewById(R.id.listview);
        assertEquals(red, ((CarInfo) list.getAdapter().getItem(0)).getId());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tvItemLongCar).getVisibility());

        details = details(myCars, "小蓝");
        // Removal is refused while a device is bound; the device is deleted in the edit screen
        // with a confirm, and the server drops its carUserId.
        tap(details, details.findViewById(R.id.tv_remove_binding_normal));
        Screens.toasted("本车已安装智能设备，请先在编辑车辆中删除设备");
        Activity edit = tap(details, details.findViewById(R.id.imageUpdate));
        tap(edit, edit.findViewById(R.id.ivDel));
        tap(edit, ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        assertFalse(CarRoutes.devices.get("86000000001").has("carUserId"));
        tap(edit, edit.findViewById(R.id.imgLeftAddCar));
        assertTrue(edit.isFinishing());
        follow(details);
        // blue is deleted from its details screen, then red's details are opened and it is
        // deleted; each time the server no longer holds the id.
        for (String id : new String[] {blue, red}) {
            tap(details, details.findViewById(R.id.tv_remove_binding_normal));
            tap(details, ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
            Screens.toasted("车辆信息已删除");
            assertFalse(CarRoutes.cars.containsKey(id));
            resume(myCars);
            if (id.equals(blue)) {
                details = details(myCars, "小红");
            }
        }
        // With no cars left, the empty placeholder shows and the list is hidden.
        assertEquals(View.VISIBLE, myCars.findViewById(R.id.relcarvisable).getVisibility());
        assertEquals(View.GONE, myCars.findViewById(R.id.listview).getVisibility());
    }
}
