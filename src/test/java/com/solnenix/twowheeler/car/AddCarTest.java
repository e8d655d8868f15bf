/*
 * Robolectric tests that drive the add-car screen through the app's own views and then check what
 * the in-process server stored in CarRoutes. Each test starts from Screens.start, which logs the
 * user in, empties the server's cars and unbinds every device, so one test's cars never reach
 * another. The first test walks the whole flow from the home tab, including the model catalogue,
 * device scan, store picker, licence photo and battery. The other two reach the screen through
 * openAdd and check validation toasts in order on one screen. Every tap, follow and back settles
 * the looper and the app's HTTP calls before the next assertion reads a view.
 */
package com.solnenix.twowheeler.car;

import static com.solnenix.twowheeler.car.Screens.back;
import static com.solnenix.twowheeler.car.Screens.follow;
import static com.solnenix.twowheeler.car.Screens.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CarModelActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.carmanage.NewAddCarActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.CarRoutes;
import server.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class AddCarTest {

    @Before
    public void setUp() {
        // Clears this user's store binding and grants camera and storage permissions before any
        // screen opens.
        Screens.start("600061");
    }

    /** From the home tab, a car with a model from the catalogue and a scanned device bound to a store. */
    @Test
    public void addCarWithScannedDevice() throws Exception {
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // tap settles and returns the screen the tap started, so the cast holds only if the home
        // tab's add icon opens NewAddCarActivity.
        NewAddCarActivity add = (NewAddCarActivity) tap(main, main.findViewById(R.id.iv_add_or_login));
        ((TextView) add.findViewById(R.id.etCarName)).setText("小蓝");
        ((TextView) add.findViewById(R.id.edAddCarJiaHao)).setText("LYD1234567890ABCD");
        ((TextView) add.findViewById(R.id.edAddCarNo)).setText("京A12345");
        CarModelActivity model = (CarModelActivity) tap(add, add.findViewById(R.id.llCarModel));
        ListView brands = model.findViewById(R.id.mLvFirst);
        // A null view with position 1 picks the second brand; follow lets the series list load
        // before it is clicked.
        brands.performItemClick(null, 1, 0);
        follow(model);
        ((ExpandableListView) model.findViewById(R.id.mLvSecond)).performItemClick(null, 1, 0);
        follow(model);
        ((ListView) model.findViewById(R.id.mLvThird)).performItemClick(null, 1, 0);
        // The third pick finishes the catalogue; back then delivers its result, and the add screen
        // shows brand, series and model joined by spaces.
        assertTrue(model.isFinishing());
        back(add, model);
        assertEquals("雅迪 冠能 冠能 2024款", ((TextView) add.findViewById(R.id.edAddCarModel)).getText().toString());

        // Held for two save taps below: the first is refused for lack of a store, the second
        // saves.
        View save = add.findViewById(R.id.relSave);
        add.findViewById(R.id.ll_addMoreDevice).performClick();
        Dialog device = ShadowDialog.getLatestDialog();
        // The dialog's scan icon opens a scanner screen; Screens.scan types the code into its
        // first field and presses its second view.
        Activity scanner = tap(add, device.findViewById(R.id.iv_add_device_scan));
        Screens.scan(scanner, "86000000001");
        // back returns the scanned number into the dialog; confirming looks the device up, and the
        // SIM field then shows the SIM the server holds for it.
        back(add, scanner);
        tap(add, device.findViewById(R.id.tv_add_device_ok));
        assertEquals("8986000000000000001", ((TextView) add.findViewById(R.id.tv_deviceSIM)).getText().toString());

        tap(add, save);
        // A device with no store is refused, so no car exists on the server yet.
        Screens.toasted("请选择设备的门店");

        Activity picker = tap(add, add.findViewById(R.id.tv_deviceStoreName));
        // The store can be found by scanning a store code; after the code comes back, the latest
        // dialog's OK is tapped and the first row of the list is chosen.
        Activity storeScanner = tap(picker, picker.findViewById(R.id.llscan));
        Screens.scan(storeScanner, "S1001");
        back(picker, storeScanner);
        tap(picker, ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        ((RecyclerView) picker.findViewById(R.id.rlv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // Only follow is used here, so the store name reaches the add screen without back
        // delivering the picker's result.
        follow(add);
        assertEquals("雅迪城南店", ((TextView) add.findViewById(R.id.tv_deviceStoreName)).getText().toString());

        // The photo screen's result is handed straight back; the upload runs off the main thread,
        // so waitFor polls up to 100 rounds of 50 ms until the slot's delete icon shows.
        back(add, tap(add, add.findViewById(R.id.ivLicense1)));
        Screens.waitFor(() -> add.findViewById(R.id.ivLicenseDel1).getVisibility() == View.VISIBLE);

        tap(add, add.findViewById(R.id.tvBattery));
        // The battery choice is a popup window, not an activity, so its content comes from the
        // application shadow; row 1 is the second battery.
        View battery = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) battery.findViewById(R.id.rv_battery)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("60V24Ah 锂电", ((TextView) add.findViewById(R.id.tvBattery)).getText().toString());

        tap(add, save);
        // The server assigns the id, so the car is found by user id; start emptied the cars,
        // leaving only this one.
        JSONObject car = CarRoutes.cars.values().stream().filter(c -> c.optString("sUserId").equals("600061")).findFirst().get();
        assertEquals("京A12345", car.getString("plateNumber"));
        // The device's carUserId equals the new car's id, so saving also bound the scanned device.
        assertEquals(car.getString("id"), CarRoutes.devices.get("86000000001").getString("carUserId"));
        // The licence field holds the uploaded image's URL, not a local path.
        assertTrue(car.getString("drivingLiceseHome").startsWith("http://oss-api.example:8081/car-images/"));
        assertEquals("BT2", car.getString("batteryId"));
        assertTrue(add.isFinishing());
    }

    /**
     * Reaches the add screen from home, taps the model row, pops the catalogue's intent and
     * answers it with RESULT_OK extras for brand, series and model, as the catalogue's third pick
     * would.
     */
    private static Activity openAdd() throws Exception {
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity add = tap(main, main.findViewById(R.id.iv_add_or_login));
        add.findViewById(R.id.llCarModel).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("oneId", "B2").putExtra("oneName", "爱玛")
                .putExtra("seriesId", "S21").putExtra("seriesName", "A500").putExtra("thirdId", "S21-2023").putExtra("thirdName", "A500 2023款"));
        return add;
    }

    private static void fill(Activity add, String name, String plate, String frame) {
        ((TextView) add.findViewById(R.id.etCarName)).setText(name);
        ((TextView) add.findViewById(R.id.edAddCarNo)).setText(plate);
        ((TextView) add.findViewById(R.id.edAddCarJiaHao)).setText(frame);
    }

    /**
     * Opens the add-device dialog from the given row, types the number and confirms; tap settles,
     * so any lookup and its toast finish before the caller checks.
     */
    private static void addDevice(Activity add, View more, String number) throws Exception {
        more.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_add_device)).setText(number);
        tap(add, dialog.findViewById(R.id.tv_add_device_ok));
    }

    /** The car's fields: the app's own format checks, the server's length check, and an empty plate saved as none. */
    @Test
    public void carFieldChecks() throws Exception {
        // A seeded car of the same name gives the duplicate-name case something to clash with.
        Screens.seed("600061", "小蓝", null);
        Activity add = openAdd();
        View save = add.findViewById(R.id.relSave);
        // Each row is name, plate, frame and the expected toast. Rows run in order on the same
        // screen, covering bad characters, duplicate name, bad frame, an 11-character name, then a
        // valid car with an empty plate.
        String[][] cases = {{"小蓝!", "", "LYD1234567890ABCD", "车辆名称仅支持中英文、数字"}, {"小蓝", "", "LYD1234567890ABCD", "该车辆名称已存在"},
                {"小绿", "", "LYD-1", "请输入1-21位的英文、数字车架号"},
                {"一二三四五六七八九十一", "", "LYD1234567890ABCD", "请输入10字以内车辆名称"}, {"小绿", "", "LYD1234567890ABCD", "添加成功"}};
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            tap(add, save);
            // toasted clears the recorded toasts, so each case sees only its own.
            Screens.toasted(c[3]);
        }
        JSONObject car = CarRoutes.cars.values().stream().filter(c -> c.optString("remark").equals("小绿")).findFirst().get();
        // The empty plate reaches the server as an empty string.
        assertEquals("", car.optString("plateNumber"));
        assertEquals("爱玛", car.getString("carBrandName"));
        fill(add, "", "", "");
        // With name, plate and frame all empty, save is disabled.
        assertFalse(save.isEnabled());
    }

    /** Device numbers: a malformed or unknown one, one added twice, one with no SIM, one bound to another car. */
    @Test
    public void deviceChecks() throws Exception {
        // The seeded car already holds device 86000000001, so adding it to the new car later must
        // be refused.
        Screens.seed("600061", "小蓝", "86000000001");
        // Binds the user to store S1001 so the store picker has a row at position 0.
        Screens.post("POST", "api/v1/customer/bind", new JSONObject().put("storeId", "S1001").put("userId", "600061"));
        Activity add = openAdd();
        fill(add, "小绿", "ab-1", "LYD1234567890ABCD");
        tap(add, add.findViewById(R.id.relSave));
        Screens.toasted("请输入1-16位的中英文、数字车牌号");
        fill(add, "小绿", "京B12345", "LYD1234567890ABCD");
        View more = add.findViewById(R.id.ll_addMoreDevice), save = add.findViewById(R.id.relSave);
        // A number of the wrong form is refused before any server call; the next one has the right
        // form, so it is sent to the gateway and refused there.
        addDevice(add, more, "8600");
        Screens.toasted("设备号错误，请重新录入");
        addDevice(add, more, "86000009999");
        Screens.toasted("设备号错误，请重新录入");
        assertTrue(GatewayServer.received.toString().contains("imei=86000009999"));
        addDevice(add, more, "86000000003");
        // A known device with no SIM shows the placeholder in the SIM field.
        assertEquals("暂无数据", ((TextView) add.findViewById(R.id.tv_deviceSIM)).getText().toString());
        addDevice(add, more, "86000000003");
        // The same number twice is refused.
        Screens.toasted("设备已添加");
        // Removes the listed device so 86000000001 can be added in its place.
        add.findViewById(R.id.ivDel).performClick();
        addDevice(add, more, "86000000001");
        Activity picker = tap(add, add.findViewById(R.id.tv_deviceStoreName));
        ((RecyclerView) picker.findViewById(R.id.rlv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(add, save);
        // The server refuses the bound device, no second car is created and the screen stays open.
        Screens.toasted("设备86000000001已绑定其他车辆");
        assertEquals(1, CarRoutes.cars.values().stream().filter(c -> c.optString("sUserId").equals("600061")).count());
        assertFalse(add.isFinishing());
    }
}
