/*
 * Lets the user pick the start and end days of a rental on a CalendarList seeded from the
 * RentalCalendarBean in the "date" extra, and posts the chosen range on EventBus. Each selection
 * callback refreshes the start and end labels, computes the day count and rebuilds
 * rentalCalendarBean. When no end day is set, the bean is cleared and the confirm button is
 * disabled. The confirm tap posts the bean and finishes, or shows a toast while no range is
 * chosen.
 */
package com.solnenix.twowheeler.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.calendarlist.CalendarList;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class RentalDatePickerActivity extends BaseActivity {

    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.calendar)
    CalendarList calendar;
    /**
     * Read from the intent; if the "date" extra is missing, this is null and the setDate call
     * below throws.
     */
    private RentalCalendarBean calendarBean;
    /**
     * The complete selection. It stays null until both days are chosen and is set back to null
     * whenever the end day is cleared.
     */
    private RentalCalendarBean rentalCalendarBean;
    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_date_picker, false, -1);
        setPageTitle("用车时间");
        // Both selected day strings are parsed with this yyyy-MM-dd format to count the days
        // between them.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        calendarBean = (RentalCalendarBean) getIntent().getSerializableExtra("date");
        calendar.setDate(calendarBean.getStartDate(),calendarBean.getEndDate());
        calendar.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String start, String day) {
                int week;
                //设置起始天数据
                if (!StringUtil.isEmpty(start)) {
                    week = DateUtil.getWeekFromDate(start);
                    tvStartWeek.setText(DateUtil.parseWeekIntToString(week));
                    tvStartTime.setText(DateUtil.formatSingleDateToMonthDay(start));
                }

                if (!StringUtil.isEmpty(day)) {
                    tvEndTime.setText(DateUtil.formatSingleDateToMonthDay(day));
                    week = DateUtil.getWeekFromDate(day);
                    tvEndWeek.setText(DateUtil.parseWeekIntToString(week));
                    long dayCount = 0;
                    try {
                        Date endDate = sdf.parse(start);
                        Date nowDate = sdf.parse(day);
                        // 1,000,000 ms is added before the integer division by the milliseconds in
                        // a day. For example, days two apart give (172800000 + 1000000) / 86400000
                        // = 2, and the same day gives 0.
                        long between_days = (nowDate.getTime() - endDate.getTime() + 1000000) / (1000 * 3600 * 24);
                        tvDayCount.setText(between_days + "天");
                        dayCount = between_days;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // The bean is built even when parsing failed, in which case dayCount stays 0.
                    rentalCalendarBean = new RentalCalendarBean();
                    rentalCalendarBean.setStartDate(start);
                    rentalCalendarBean.setEndDate(day);
                    rentalCalendarBean.setDayCount((int) dayCount);

                    tv_btn.setEnabled(true);
                    tv_btn.setTextColor(Color.parseColor("#FF191919"));
                }else {
                    // Clearing the bean here makes a later confirm tap show the toast instead of
                    // posting a stale range.
                    rentalCalendarBean = null;
                    tvEndTime.setText("请选择");
                    tvEndWeek.setText("--");
                    tvDayCount.setText("-- 天");

                    tv_btn.setEnabled(false);
                    tv_btn.setTextColor(Color.parseColor("#66191919"));
                }
            }
        });

    }

    @OnClick({R.id.tv_btn})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tv_btn:
                if(rentalCalendarBean!=null) {
                    // Subscribers of RentalCalendarBean receive the range, and this screen then
                    // closes.
                    EventBus.getDefault().post(rentalCalendarBean);
                    finish();
                }else {
                    ToastUtils.showToasts("请重新选择时间");
                }
                break;
        }
    }
}
