/*
 * Shows a car's weekly or monthly driving data in one container, switching by hiding one fragment
 * and showing the other so each keeps its state. The car id is kept in a static field that the
 * fragments read through getCarUserId.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.fragment.MonthDrivingDataFragment;
import com.solnenix.twowheeler.fragment.WeekDrivingDataFragment;

/**
 * Driving report of the car in the "carUserId" extra, with a weekly and a monthly tab. The tabs
 * read the car through getCarUserId when they load.
 */
public class DrivingDataActivity extends BaseActivity {
    /**
     * Static, so it holds the id from the most recently created instance of this activity.
     */
    private static String carUserId;
    private final Fragment weekFragment = new WeekDrivingDataFragment();
    private final Fragment monthFragment = new MonthDrivingDataFragment();
    private TextView tvWeek, tvMonth;

    public static String getCarUserId() {
        return carUserId;
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_driving_data, true, -1);
        carUserId = getIntent().getStringExtra("carUserId");
        setPageTitle("驾驶数据");
        tvWeek = findViewById(R.id.tvWeek);
        tvMonth = findViewById(R.id.tvMonth);
        tvWeek.setOnClickListener(this::showTab);
        tvMonth.setOnClickListener(this::showTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments restored into the container after recreation are removed first; otherwise the
        // fresh week and month fragments would stack on top of them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.flDrivingData) transaction.remove(restored);
        }
        transaction
                .add(R.id.flDrivingData, weekFragment)
                .add(R.id.flDrivingData, monthFragment)
                .hide(monthFragment)
                .commit();
        // Matches the week fragment being the one left visible.
        tvWeek.setSelected(true);
    }

    private void showTab(View v) {
        // Any view other than tvWeek selects the month tab.
        boolean week = v == tvWeek;
        tvWeek.setSelected(week);
        tvMonth.setSelected(!week);
        getSupportFragmentManager().beginTransaction()
                .show(week ? weekFragment : monthFragment)
                .hide(week ? monthFragment : weekFragment)
                .commit();
    }
}
