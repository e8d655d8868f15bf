/*
 * Robolectric tests of how the app picks its current car. setUp seeds 小蓝 with device 86000000002
 * and 小红 with none for user 600062. The first test switches cars with the home tab's chooser and
 * reads the static fields in AppContext and Constant, then checks that the home and car-net tabs
 * follow. The second checks the repair form's car picker.
 */
package com.solnenix.twowheeler.car;

import static com.solnenix.twowheeler.car.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.CarRepairActivity;
import com.solnenix.twowheeler.activity.ChoiceCarActivity;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.activity.MyCarActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.bean.CarInfo;
import com.solnenix.twowheeler.common.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCarTest {
    private String blue;
    private String red;

    @Before
    public void setUp() throws Exception {
        Screens.start("600062");
        blue = Screens.seed("600062", "小蓝", "86000000002");
        red = Screens.seed("600062", "小红", null);
    }

    /**
     * The chooser is a dialog whose content's first child is its RecyclerView; row is the car's
     * index in that list.
     */
    private static void choose(Activity main, int row) throws Exception {
        tap(main, main.findViewById(R.id.ll_choose_car));
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        tap(main, ((RecyclerView) content.getChildAt(0)).findViewHolderForAdapterPosition(row).itemView);
    }

    /** The home's car chooser sets the current car; the home and car-net tabs follow; My cars lists both. */
    @Test
    public void chooseCurrentCar() throws Exception {
        Activity main = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // At launch the first seeded car is current and its device number is set.
        assertEquals(blue, AppContext.storeCarBean.getCarUserId());
        assertEquals("86000000002", Constant.imei);

        choose(main, 1);
        assertEquals(red, AppContext.carUserId);
        assertEquals(red, AppContext.curCarInfo.getId());
        // 小红 has no device, so switching to it clears the device number.
        assertTrue(TextUtils.isEmpty(Constant.imei));
        assertEquals("小红", ((TextView) main.findViewById(R.id.tv_car_name)).getText().toString());
        tap(main, main.findViewById(R.id.id_tab_tab2));
        // The car-net tab shows its message for a car with no device.
        assertEquals("非常抱歉，您的车辆暂不支持车联网功能", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());

        tap(main, main.findViewById(R.id.id_tab_tab1));
        // Switching back to row 0 makes the car-net tab show that car's name.
        choose(main, 0);
        tap(main, main.findViewById(R.id.id_tab_tab2));
        assertEquals("小蓝", ((TextView) main.findViewById(R.id.tvCarNum)).getText().toString());

        tap(main, main.findViewById(R.id.id_tab_tab1));
        MyCarActivity myCars = (MyCarActivity) tap(main, main.findViewById(R.id.llCarBattery1));
        ListView list = myCars.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
    }

    /** The repair form's car picker lists the often-used car first and hands the picked car back. */
    @Test
    public void choiceCarHandsThePickedCar() throws Exception {
        Activity repair = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), CarRepairActivity.class));
        ChoiceCarActivity choice = (ChoiceCarActivity) tap(repair, repair.findViewById(R.id.ll_repair_car));
        ListView list = choice.findViewById(R.id.listview);
        // The picker's first row is the first seeded car.
        assertEquals("小蓝", ((CarInfo) list.getAdapter().getItem(0)).getRemark());
        list.getChildAt(1).findViewById(R.id.rl_content).performClick();
        assertTrue(choice.isFinishing());
        // Tapping row 1 finishes the picker; the repair form shows brand, series and model name
        // with no separator, and seed sets the model name to the car name.
        assertEquals("雅迪冠能小红", ((TextView) repair.findViewById(R.id.tv_car_name)).getText().toString());
    }
}
