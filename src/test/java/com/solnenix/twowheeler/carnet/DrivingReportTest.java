/*
 * Tests of the driving-data report, opened from the car-net tab's rlData card.
 * CarNetRoutes.driveRecords is seeded first: this month's weekly records under
 * "carUserId/year/month" and the year's monthly records under "carUserId/year". The week page
 * should show one bar per record, with the first record's mileage and pie percentage. Tapping a
 * bar switches to that record's mileage and driving time. The month page shows one bar per monthly
 * record, and a year without records shows the no-data view. The helpers find each fragment's view
 * and lay out the bar list so its rows exist.
 */
package com.solnenix.twowheeler.carnet;

import static com.solnenix.twowheeler.carnet.CarNetTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.DrivingDataActivity;
import com.solnenix.twowheeler.fragment.MonthDrivingDataFragment;
import com.solnenix.twowheeler.fragment.WeekDrivingDataFragment;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CarNetRoutes;

@RunWith(RobolectricTestRunner.class)
public class DrivingReportTest {

    @Test
    public void weekAndMonthReportsShowTheCarsRecords() throws Exception {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so one is added below: March gives key ".../3".
        String year = CarNet.CAR_USER_ID + "/" + now.get(Calendar.YEAR);
        CarNetRoutes.driveRecords.put(year + "/" + (now.get(Calendar.MONTH) + 1), new JSONArray()
                .put(record(25, 140, "strCheckDate", "-1")).put(record(30, 150, "strCheckDate", "-2")).put(record(35, 160, "strCheckDate", "-3")));
        // A single record dated January 1st of this year, which becomes the one bar labelled
        // "01月".
        CarNetRoutes.driveRecords.put(year, new JSONArray().put(record(90, 615, "checkDate", now.get(Calendar.YEAR) + "-01-01")));
        View tab = CarNet.view(CarNet.openTab(true));
        CarNet.click(tab.findViewById(R.id.rlData));
        Activity report = CarNet.follow((Activity) tab.getContext());
        assertTrue(report instanceof DrivingDataActivity);

        View week = page(report, WeekDrivingDataFragment.class);
        RecyclerView bars = bars(week);
        assertEquals(3, bars.getChildCount());
        assertEquals("第1周", text(bars.getChildAt(0), R.id.tv));
        assertEquals("25", text(week, R.id.mile));
        // Every record carries 0.4 for similar routes, so the pie shows 40% whichever week is
        // selected.
        assertEquals("40%", ((PieChart) week.findViewById(R.id.pie_chart1)).getCenterText().toString());
        // The third bar is the 35 km record. Its 160 minutes split into 2 hours and 40 minutes
        // (2×60 + 40).
        CarNet.click(bars.getChildAt(2));
        assertEquals("35", text(week, R.id.mile));
        assertEquals("2", text(week, R.id.drivingTimeHr));
        assertEquals("40", text(week, R.id.drivingTimeMin));

        // tvMonth switches the report to the month page, which must become visible.
        CarNet.click(report.findViewById(R.id.tvMonth));
        View month = page(report, MonthDrivingDataFragment.class);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals(1, bars(month).getChildCount());
        assertEquals("01月", text(bars(month).getChildAt(0), R.id.tv));

        // A year without stored records shows the no-data view.
        ViewGroup years = (ViewGroup) ((ViewGroup) month.findViewById(R.id.selectYearMonthView)).getChildAt(0);
        // Picking a year triggers a new load, so settle() lets it finish before the no-data view
        // is checked.
        CarNet.click(years.getChildAt(years.getChildCount() - 2));
        CarNet.settle();
        assertEquals(View.VISIBLE, month.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, month.findViewById(R.id.main_sc).getVisibility());
    }

    /** A stored report record: km, minutes, its date field; 40% on similar routes. */
    private static JSONObject record(double mile, int minutes, String dateField, String date) throws Exception {
        // Distance is a double, drivingTime is sent as a string of minutes, and the other figures
        // are fixed.
        return new JSONObject().put("mile", mile).put("driverCount", 6).put("drivingTime", String.valueOf(minutes)).put("avgSpeed", "10")
                .put("similarityRoutePercent", "0.4").put("peakDriverPercent", "0.25").put("nightDriverPercent", "0.1").put(dateField, date);
    }

    /**
     * Returns the view of the first fragment of this type. Throws an AssertionError naming the
     * class when there is none.
     */
    private static View page(Activity report, Class<? extends Fragment> type) {
        for (Fragment f : ((DrivingDataActivity) report).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * The RecyclerView is child 1 of barChartView. Measuring it at exactly 1080 wide and up to 600
     * high, then laying it out, makes it create its rows, so getChildCount and getChildAt can see
     * them.
     */
    private static RecyclerView bars(View page) {
        RecyclerView bars = (RecyclerView) ((ViewGroup) page.findViewById(R.id.barChartView)).getChildAt(1);
        bars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        bars.layout(0, 0, 1080, bars.getMeasuredHeight());
        return bars;
    }
}
