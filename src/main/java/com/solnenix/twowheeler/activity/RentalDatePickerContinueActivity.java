/*
 * Extends an existing rental by picking a new end day on a CalendarListContinue. Picking starts
 * from the current end date of the RentalCalendarBean in the "date" extra and is limited to one
 * month past the later of today and that end date. The order, item, fee and sku extras are kept
 * unchanged and forwarded with the new range to RentalOrderConfirmContinueActivity when the
 * confirm button is tapped. The selection callback counts the added days from the original end
 * date.
 */
package com.solnenix.twowheeler.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.bean.RentalOrderBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.widget.calendarlistcontinue.CalendarListContinue;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RentalDatePickerContinueActivity extends BaseActivity {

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
    CalendarListContinue calendar;


    private RentalCalendarBean calendarBean;
    private RentalOrderBean orderBean;
    /**
     * New range built by the selection callback; it is null until a day is picked.
     */
    private RentalCalendarBean rentalCalendarContinueBean;
    private RentalItemBean goodsDetails;
    private String feeListDefault;
    private String phaseSkuId;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_continue_date_picker, false, -1);
        setPageTitle("用车时间");
        // The button is enabled from the start, so a tap before any selection forwards a null
        // "date".
        tv_btn.setEnabled(true);
        tv_btn.setTextColor(Color.parseColor("#FF191919"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        calendarBean = (RentalCalendarBean) getIntent().getSerializableExtra("date");
        orderBean = (RentalOrderBean) getIntent().getSerializableExtra("orderBean");
        goodsDetails = (RentalItemBean) getIntent().getSerializableExtra("goodsDetails");
        feeListDefault = getIntent().getStringExtra("feeListDefault");
        phaseSkuId = getIntent().getStringExtra("phaseSkuId");
        // maxDate stays null if the original end date cannot be parsed.
        String maxDate = null;
        try {
            //最大可选日期：今天与原结束日期中较晚者再往后一个月
            Date nowDate = new Date();
            Date endDate = GlobalKt.getSdf().parse(calendarBean.getEndDate());
            Calendar calendar = Calendar.getInstance();
            // If the rental has already ended, the one-month limit counts from today; otherwise it
            // counts from the old end date.
            if (nowDate.after(endDate)) {
                calendar.setTime(nowDate);
            } else {
                calendar.setTime(endDate);
            }
            calendar.add(Calendar.MONTH, 1);
            Date maxbDate = calendar.getTime();
            maxDate = GlobalKt.getSdf().format(maxbDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int week;
        // The start labels show the original end date, because the extension begins there.
        if (!StringUtil.isEmpty(calendarBean.getEndDate())) {
            week = DateUtil.getWeekFromDate(calendarBean.getEndDate());
            tvStartWeek.setText(DateUtil.parseWeekIntToString(week));
            tvStartTime.setText(DateUtil.formatSingleDateToMonthDay(calendarBean.getEndDate()));
        }

        // If parsing failed above, maxDate is passed here as null.
        calendar.setDate(calendarBean.getEndDate(), maxDate, calendarBean.getStartDate(), calendarBean.getEndDate());
        calendar.setOnDateSelected(new CalendarListContinue.OnDateSelected() {
            @Override
            public void selected(String start, String day) {
                long dayCount = 0;
                try {
                    tvEndTime.setText(DateUtil.formatSingleDateToMonthDay(day));
                    int week = DateUtil.getWeekFromDate(day);
                    tvEndWeek.setText(DateUtil.parseWeekIntToString(week));
                    // Days are counted from the original end date, not from start: a day picked
                    // three days later gives (259200000 + 1000000) / 86400000 = 3.
                    Date endDate = sdf.parse(calendarBean.getEndDate());
                    Date nowDate = sdf.parse(day);
                    long between_days = (nowDate.getTime() - endDate.getTime() + 1000000) / (1000 * 3600 * 24);
                    tvDayCount.setText(between_days + "天");
                    dayCount = between_days;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The bean is rebuilt on every selection; a parse failure leaves dayCount at 0.
                rentalCalendarContinueBean = new RentalCalendarBean();
                rentalCalendarContinueBean.setStartDate(start);
                rentalCalendarContinueBean.setEndDate(day);
                rentalCalendarContinueBean.setDayCount((int) dayCount);
            }
        });
    }

    @OnClick({R.id.tv_btn})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_btn:
                Bundle bundle = new Bundle();
                // The new range travels under "date", the same key this screen read the old range
                // from.
                bundle.putSerializable("date", rentalCalendarContinueBean);
                bundle.putSerializable("orderBean", orderBean);
                bundle.putSerializable("goodsDetails", goodsDetails);
                bundle.putString("feeListDefault", feeListDefault);
                bundle.putString("phaseSkuId", phaseSkuId);
                startActivity(RentalOrderConfirmContinueActivity.class, bundle);
                // Closing this screen after starting the next one takes it off the back stack.
                finish();
                break;
        }
    }
}
