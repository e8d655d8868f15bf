/*
 * Robolectric tests of the older details, edit and add screens, each started directly with the
 * extras a caller would pass. The details test builds its CarInfo extra from the server's stored
 * JSON, edits the plate and sets the car as often-used. The add test feeds a model result straight
 * into the add screen before saving. Each step is checked against the toast and against
 * CarRoutes.cars.
 */
package com.solnenix.twowheeler.car;

import static com.solnenix.twowheeler.car.Screens.follow;
import static com.solnenix.twowheeler.car.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.AddCarActivity;
import com.solnenix.twowheeler.activity.EditCarActivity;
import com.solnenix.twowheeler.activity.MyCarDetailsActivity;
import com.solnenix.twowheeler.bean.CarInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CarRoutes;

/** The older car screens, which nothing in the app starts (see the README), started as their callers would. */
@RunWith(RobolectricTestRunner.class)
public class OldCarScreensTest {

    @Before
    public void setUp() {
        Screens.start("600064");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void olderDetailsEditAndOften() throws Exception {
        String red = Screens.seed("600064", "小红", null);
        // Gson turns the server's stored record into the CarInfo extra, so the screen opens with
        // the server's own fields.
        CarInfo car = new Gson().fromJson(CarRoutes.cars.get(red).toString(), CarInfo.class);
        Activity details = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MyCarDetailsActivity.class)
                .putExtra("carinfo", car).putExtra("isCommonCar", false).putExtra("del", "del").putExtra("position", 1));
        assertEquals("小红", text(details, R.id.tvMyCarNO));
        assertEquals("暂未上传", text(details, R.id.tvNoImg));

        EditCarActivity edit = (EditCarActivity) tap(details, details.findViewById(R.id.imageUpdate));
        ((TextView) edit.findViewById(R.id.edAddCarNo)).setText("京D11111");
        // Only the plate is changed; saving shows the success toast, and follow refreshes the
        // details screen.
        tap(edit, edit.findViewById(R.id.relSave));
        Screens.toasted("修改成功");
        follow(details);
        assertEquals("京D11111", text(details, R.id.tv_plate_number));
        assertEquals("京D11111", CarRoutes.cars.get(red).getString("plateNumber"));

        tap(details, details.findViewById(R.id.tv_set_common_car));
        Screens.toasted("设置成功");
        // The often-used tap sets isOften on the server.
        assertTrue(CarRoutes.cars.get(red).getBoolean("isOften"));
    }

    @Test
    public void olderAdd() throws Exception {
        Activity add = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class));
        ((TextView) add.findViewById(R.id.etCarName)).setText("小黄");
        ((TextView) add.findViewById(R.id.edAddCarJiaHao)).setText("LYD1234567890ABCE");
        // The model row's intent is popped and answered with the same RESULT_OK extras openAdd
        // uses, instead of driving the catalogue.
        add.findViewById(R.id.llCarModel).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("oneId", "B2").putExtra("oneName", "爱玛")
                .putExtra("seriesId", "S21").putExtra("seriesName", "A500").putExtra("thirdId", "S21-2023").putExtra("thirdName", "A500 2023款"));
        // follow lets the screen handle the result before save is tapped.
        follow(add);
        tap(add, add.findViewById(R.id.relSave));
        Screens.toasted("添加成功");
        // The saved car carries the model name from the result extras.
        assertTrue(CarRoutes.cars.values().stream().anyMatch(c -> c.optString("remark").equals("小黄") && c.optString("carModelName").equals("A500 2023款")));
    }
}
