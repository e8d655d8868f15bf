/*
 * Shows a scrollable month grid, with Sunday in the first column, for picking the end of a rental
 * extension next to a locked range of already-rented days. setDate builds thirteen monthly blocks
 * of cells through days(). It then finds the locked range and the begin and end cells, and
 * setState and setDisableState style the days around them. A tap on a day after the begin cell
 * goes through onClick, which moves the end cell, lets refreshData recompute the tints and passes
 * both dates as yyyy-MM-dd strings to OnDateSelected. Every step reads and writes adapter.data and
 * the four bean fields.
 */
package com.solnenix.twowheeler.widget.calendarlistcontinue;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarListContinue extends FrameLayout {
    private static final String TAG = "CalendarListContinue";
    /**
     * Used to parse all four setDate arguments and to format the dates sent to OnDateSelected, so
     * both sides use the yyyy-MM-dd pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Begin and end cells, taken out of adapter.data itself so that setState can find their
     * positions with indexOf. onClick moves only endDate; startDate stays as set by setDate.
     */
    private DateContinueBean startDate;
    private DateContinueBean endDate;

    /**
     * First and last cells of the locked range found by setDate; setDisableState does nothing
     * unless both are set.
     */
    private DateContinueBean startDisableDate;
    private DateContinueBean endDisableDate;

    CalendarAdapter adapter;
    RecyclerView recyclerView;

    public CalendarListContinue(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CalendarListContinue(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarListContinue(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // The layout is inflated without being attached and then added by hand, so the
        // findViewById below searches this view's own children for the list.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false);
        addView(rootView);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CalendarAdapter();

        // Seven columns, one per weekday. Month headers span all seven so each month starts on a
        // fresh row, and the placeholders from days() push day 1 into the column of its weekday.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (DateContinueBean.item_type_month == adapter.data.get(position).getItemType()) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        MyItemContinueD myItemD = new MyItemContinueD();
        recyclerView.addItemDecoration(myItemD);

        // Header and placeholder cells report clicks too; onClick is where everything but real
        // days is filtered out.
        adapter.setOnRecyclerviewItemClick(new CalendarAdapter.OnRecyclerviewItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                onClick(adapter.data.get(position));
            }
        });
    }

    /**
     * Only a day strictly later than the begin cell becomes the new end. A tap on the begin day
     * shows a toast saying return and extension start can't be the same day, and an earlier day
     * does nothing. Locked days rarely get here because binding marks them unclickable. Relies on
     * startDate having been found by setDate.
     */
    private void onClick(DateContinueBean dateBean) {
        // Month headers and placeholders have no day text, so they are never selectable.
        if (dateBean.getItemType() == DateContinueBean.item_type_month || TextUtils.isEmpty(dateBean.getDay())) {
            return;
        }
        if (dateBean.getDate().getTime() > startDate.getDate().getTime()) {
            // The previous end cell is reset first so only one end marker is left; refreshData
            // below re-derives the rest.
            if (endDate != null) {
                endDate.setItemState(DateContinueBean.ITEM_STATE_NORMAL);
            }
            endDate = dateBean;
            if (endDate != null) {
                endDate.setItemState(DateContinueBean.ITEM_STATE_END_DATE);
            }
            // The span is refilled before the listener is told, so the grid and the callback agree
            // on the new end.
            refreshData();
            if (onDateSelected != null) {
                onDateSelected.selected(simpleDateFormat.format(startDate.getDate()), simpleDateFormat.format(endDate.getDate()));
            }
            adapter.notifyDataSetChanged();
        } else if (dateBean.getDate().getTime() == startDate.getDate().getTime()) {
            ToastUtils.showToasts("还车和开始续租时间不能为同一天");
        }
    }

    /**
     * Tints each real day strictly between the begin and end positions; the begin and end cells
     * keep their own states, and placeholders inside the span are skipped by their empty day text.
     * Example: begin at index 10 and end at 14 tints indices 11, 12 and 13. Does nothing until
     * both cells are known.
     */
    private void setState() {
        if (endDate != null && startDate != null) {
            int startPosition = adapter.data.indexOf(startDate);
            int endPosition = adapter.data.indexOf(endDate);
            for (int i = startPosition + 1; i < endPosition; i++) {
                DateContinueBean dateBean = adapter.data.get(i);
                if (!TextUtils.isEmpty(dateBean.getDay())) {
                    dateBean.setItemState(DateContinueBean.ITEM_STATE_SELECTED);
                }
            }
        }
    }

    /**
     * Marks each real day from the top of the list up to the first locked cell as locked-before,
     * then the locked range itself, both ends included. setDate runs this after setState, so these
     * states replace any begin, end or selected state for cells in these ranges.
     */
    private void setDisableState() {
        if (endDisableDate != null && startDisableDate != null) {
            int startPosition = adapter.data.indexOf(startDisableDate);
            int endPosition = adapter.data.indexOf(endDisableDate);
            //循环遍历  0-开始日期 之间的数据
            for (int i = 0; i < startPosition; i++) {
                DateContinueBean dateBean = adapter.data.get(i);
                if (!TextUtils.isEmpty(dateBean.getDay())) {
                    dateBean.setItemState(DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE);
                }
            }
            for (int i = startPosition; i <= endPosition; i++) {
                DateContinueBean dateBean = adapter.data.get(i);
                if (!TextUtils.isEmpty(dateBean.getDay())) {
                    dateBean.setItemState(DateContinueBean.ITEM_STATE_DISABLE_SELECTED);
                }
            }
        }
    }

    /**
     * Keeps one flat list of month headers, placeholders and day cells. Each bean's item type
     * picks its row layout and, for days, its state picks the styling.
     */
    public static class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<DateContinueBean> data = new ArrayList<>();


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both holder types report getLayoutPosition to the listener, and the host turns that
            // back into a bean through data.
            if (viewType == DateContinueBean.item_type_day) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_day, parent, false);
                DayViewHolder holder = new DayViewHolder(itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onRecyclerviewItemClick != null) {
                            onRecyclerviewItemClick.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            } else if (viewType == DateContinueBean.item_type_month) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_month, parent, false);
                MonthViewHolder holder = new MonthViewHolder(itemView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (onRecyclerviewItemClick != null) {
                            onRecyclerviewItemClick.onItemClick(v, holder.getLayoutPosition());
                        }
                    }
                });
                return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Month strings are yyyy-MM, so split yields the year and then the month, joined with
            // the year and month characters.
            if (holder instanceof MonthViewHolder) {
                MonthViewHolder monthHolder = (MonthViewHolder) holder;
                String str = data.get(position).getMonthStr();
                String[] split = str.split("-");
                monthHolder.tv_month.setText(split[0] + "年" + split[1] + "月");
            } else {
                DayViewHolder dayHolder = (DayViewHolder) holder;
                dayHolder.tv_day.setText(data.get(position).getDay());
                // Holders are recycled, so the label is hidden and clickability restored on every
                // bind; the state branches below show the label or block taps again only where
                // needed.
                dayHolder.tv_check_in_check_out.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(dayHolder.tv_check_in_check_out, View.GONE);
                DateContinueBean dateBean = data.get(position);
                dayHolder.itemView.setClickable(true);

                // Begin and end share the drawable background and a visible label; the end cell
                // reads 还车 and the begin cell reads 开始续租.
                if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_BEGIN_DATE || dateBean.getItemState() == DateContinueBean.ITEM_STATE_END_DATE) {
                    dayHolder.itemView.setBackground(dayHolder.itemView.getContext().getDrawable(R.drawable.bg_item_time_head));
                    dayHolder.tv_day.setTextColor(Color.parseColor("#FF323233"));
                    dayHolder.tv_check_in_check_out.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(dayHolder.tv_check_in_check_out, View.VISIBLE);
                    if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_END_DATE) {
                        dayHolder.tv_check_in_check_out.setText("还车");
                    } else if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_BEGIN_DATE) {
                        dayHolder.tv_check_in_check_out.setText("开始续租");
                    }
                    dayHolder.tv_check_in_check_out.setTextColor(Color.parseColor("#FF191919"));

                } else if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_SELECTED) {
                    // Days inside the chosen span only get a tinted background and no label.
                    dayHolder.itemView.setBackgroundColor(Color.parseColor("#2428D89F"));
                    dayHolder.tv_day.setTextColor(0xFF000000);

                } else if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_DISABLE_SELECTED) {
                    // Locked days can't be tapped and carry the 租赁中 label.
                    dayHolder.itemView.setClickable(false);
                    dayHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                    dayHolder.tv_day.setTextColor(Color.parseColor("#4D191919"));
                    dayHolder.tv_check_in_check_out.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(dayHolder.tv_check_in_check_out, View.VISIBLE);
                    dayHolder.tv_check_in_check_out.setText("租赁中");
                    dayHolder.tv_check_in_check_out.setTextColor(Color.parseColor("#4D191919"));

                } else if (dateBean.getItemState() == DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE) {
                    // Days before the locked range can't be tapped and show no label.
                    dayHolder.itemView.setClickable(false);
                    dayHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    dayHolder.tv_day.setTextColor(Color.parseColor("#4D191919"));

                } else {
                    // Normal days and placeholders get the plain style. Every branch sets a
                    // background, so a recycled view never keeps the last one.
                    dayHolder.itemView.setBackgroundColor(0xffffffff);
                    dayHolder.tv_day.setTextColor(0xFF000000);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's item type is used directly as the view type, matching the checks in
            // onCreateViewHolder.
            return data.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public interface OnRecyclerviewItemClick {

            void onItemClick(View view, int position);
        }

        public class DayViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_day;
            /**
             * Label slot for the begin, end and locked states; hidden for the rest.
             */
            public TextView tv_check_in_check_out;

            public DayViewHolder(View itemView) {
                super(itemView);
                tv_day = itemView.findViewById(R.id.tv_day);
                tv_check_in_check_out = itemView.findViewById(R.id.tv_check_in_check_out);
            }
        }

        public class MonthViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_month;

            public MonthViewHolder(View itemView) {
                super(itemView);
                tv_month = itemView.findViewById(R.id.tv_month);
            }
        }

        /**
         * Set by the host during init; clicks are dropped while it is null.
         */
        private CalendarAdapter.OnRecyclerviewItemClick onRecyclerviewItemClick;

        public CalendarAdapter.OnRecyclerviewItemClick getOnRecyclerviewItemClick() {
            return onRecyclerviewItemClick;
        }

        public void setOnRecyclerviewItemClick(CalendarAdapter.OnRecyclerviewItemClick onRecyclerviewItemClick) {
            this.onRecyclerviewItemClick = onRecyclerviewItemClick;
        }

    }

    /**
     * Builds the flat cell list from the month of time through the month twelve months later,
     * thirteen blocks in all. Each block is a header, leading placeholders, one cell per day and
     * trailing placeholders that fill the last week row. Any exception ends the build and returns
     * the cells made so far, which may be none.
     */
    private List<DateContinueBean> days(String time) {
        List<DateContinueBean> dateBeans = new ArrayList<>();
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
            // Parsed with the shared format from GlobalKt, not with simpleDateFormat used by
            // setDate.
            Date startDate = GlobalKt.getSdf().parse(time);
            calendar.setTime(startDate);
            calendar.add(Calendar.MONTH, 12);
            Date endDate = new Date(calendar.getTimeInMillis());


            Log.d(TAG, "startDate:" + dateFormat.format(startDate) + "----------endDate:" + dateFormat.format(endDate));

            // Formatting and parsing again drops the time of day, so lastDate is midnight and
            // compares cleanly with the midnight times of the cells.
            String endDateStr = dateFormat.format(endDate);
            Date lastDate = dateFormat.parse(endDateStr);

            // calendar 从开始日期的当月到一年后的月份，逐月添加数据
            String startDateStr = dateFormat.format(startDate);
            // The cursor is also cut to midnight of the start day and then moved to the 1st, so
            // the loop works in whole months.
            calendar.setTime(dateFormat.parse(startDateStr));
            Log.d(TAG, "startDateStr:" + startDateStr + "---------endDate:" + dateFormat.format(lastDate));
            Log.d(TAG, "endDateStr:" + endDateStr + "---------endDate:" + dateFormat.format(lastDate));
            //循环添加满一月的数据，每月都需要添加头部占位筛选日期
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            //循环当前月份写入数据
            while (calendar.getTimeInMillis() <= lastDate.getTime()) {

                //添加月份头部筛选
                DateContinueBean monthBean = new DateContinueBean();
                // The outer loop keeps going while the 1st of the month is on or before lastDate,
                // so the month twelve on is included: starting in month M yields M through M of
                // the next year. The header's date is that 1st.
                monthBean.setDate(calendar.getTime());
                monthBean.setMonthStr(monthFormat.format(monthBean.getDate()));
                monthBean.setItemType(DateContinueBean.item_type_month);
                dateBeans.add(monthBean);


                Calendar endCalendar = Calendar.getInstance();
                //每月1号
                endCalendar.setTime(calendar.getTime());
                endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                // startMonth is only used in the log below.
                Date startMonth = calendar.getTime();
                //下个月的1号减一天为当前月的最后一天
                endCalendar.add(Calendar.MONTH, 1);
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);
                Date endMonth = endCalendar.getTime();

                Log.d(TAG, "月份的开始日期:" + dateFormat.format(startMonth) + "---------结束日期:" + dateFormat.format(endMonth));
                // endCalendar was moved to the month's last day to find endMonth; it goes back to
                // the 1st for the day loop.
                endCalendar.set(Calendar.DAY_OF_MONTH, 1);

                while (endCalendar.getTimeInMillis() <= endMonth.getTime()) {

                    //满月第1天前补充占位符
                    if (endCalendar.get(Calendar.DAY_OF_MONTH) == 1) {

                        // Leading placeholders equal DAY_OF_WEEK minus one, with Sunday as 1
                        // getting none, so day 1 lands under its weekday. A month starting on a
                        // Wednesday, value 4, gets 3.
                        switch (endCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case 2:
                                addDatePlaceholder(dateBeans, 1, monthBean.getMonthStr());
                                break;
                            case 3:
                                addDatePlaceholder(dateBeans, 2, monthBean.getMonthStr());
                                break;
                            case 4:
                                addDatePlaceholder(dateBeans, 3, monthBean.getMonthStr());
                                break;
                            case 5:
                                addDatePlaceholder(dateBeans, 4, monthBean.getMonthStr());
                                break;
                            case 6:
                                addDatePlaceholder(dateBeans, 5, monthBean.getMonthStr());
                                break;
                            case 7:
                                addDatePlaceholder(dateBeans, 6, monthBean.getMonthStr());
                                break;
                        }
                    }
                    // Real day cells carry date, day text and month string; unlike the header,
                    // their item type is not set here.
                    DateContinueBean dateBean = new DateContinueBean();
                    dateBean.setDate(endCalendar.getTime());
                    dateBean.setDay(endCalendar.get(Calendar.DAY_OF_MONTH) + "");
                    dateBean.setMonthStr(monthBean.getMonthStr());
                    dateBeans.add(dateBean);

                    //满月最后一天后补充占位符
                    if (endCalendar.getTimeInMillis() == endMonth.getTime()) {
                        // Trailing placeholders equal seven minus DAY_OF_WEEK so the last row
                        // holds exactly seven cells. A month ending on a Thursday, value 5, gets
                        // 2; one ending on a Saturday gets none.
                        switch (endCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case 1:
                                addDatePlaceholder(dateBeans, 6, monthBean.getMonthStr());
                                break;
                            case 2:
                                addDatePlaceholder(dateBeans, 5, monthBean.getMonthStr());
                                break;
                            case 3:
                                addDatePlaceholder(dateBeans, 4, monthBean.getMonthStr());
                                break;
                            case 4:
                                addDatePlaceholder(dateBeans, 3, monthBean.getMonthStr());
                                break;
                            case 5:
                                addDatePlaceholder(dateBeans, 2, monthBean.getMonthStr());
                                break;
                            case 6:
                                addDatePlaceholder(dateBeans, 1, monthBean.getMonthStr());
                                break;
                        }
                    }
                    endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }

                // Logs the 1st of each month with its weekday character from getWeekStr.
                Log.d(TAG, "日期" + dateFormat.format(calendar.getTime()) + "----周几" + getWeekStr(calendar.get(Calendar.DAY_OF_WEEK) + ""));
                //继续添加下个月的数据
                calendar.add(Calendar.MONTH, 1);

            }
        } catch (Exception e) {
        }
        return dateBeans;
    }

    /**
     * Placeholders carry only the month string. With no date and no day text they are skipped by
     * onClick, setState, setDisableState and the setDate searches, and they bind as blank cells.
     */
    private void addDatePlaceholder(List<DateContinueBean> dateBeans, int count, String monthStr) {
        for (int i = 0; i < count; i++) {
            DateContinueBean dateBean = new DateContinueBean();
            dateBean.setMonthStr(monthStr);
            dateBeans.add(dateBean);
        }
    }


    /**
     * Maps a Calendar DAY_OF_WEEK digit to its weekday character for the log, 1 being Sunday; any
     * other input comes back unchanged.
     */
    private String getWeekStr(String weekStr) {
        if ("1".equals(weekStr)) {
            weekStr = "天";
        } else if ("2".equals(weekStr)) {
            weekStr = "一";
        } else if ("3".equals(weekStr)) {
            weekStr = "二";
        } else if ("4".equals(weekStr)) {
            weekStr = "三";
        } else if ("5".equals(weekStr)) {
            weekStr = "四";
        } else if ("6".equals(weekStr)) {
            weekStr = "五";
        } else if ("7".equals(weekStr)) {
            weekStr = "六";
        }
        return weekStr;
    }

    OnDateSelected onDateSelected;

    /**
     * If setDate already found both begin and end, the new listener is told the current span at
     * once instead of waiting for a tap.
     */
    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
        if (this.onDateSelected != null && simpleDateFormat != null && startDate != null && endDate != null) {
            this.onDateSelected.selected(simpleDateFormat.format(startDate.getDate()), simpleDateFormat.format(endDate.getDate()));
        }
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    /**
     * Builds the calendar from the month of allStartTime, locks allStartTime through the day
     * before allEndTime, and marks startTime and endTime as begin and end. All four strings are
     * parsed as yyyy-MM-dd; a parse failure prints the stack trace and skips the marking, and the
     * two state passes then find nothing to do.
     */
    public void setDate(String startTime, String endTime, String allStartTime, String allEndTime) {
        adapter.data.addAll(days(allStartTime));
        try {
            Date start = simpleDateFormat.parse(startTime);
            Date end = simpleDateFormat.parse(endTime);
            Date allStart = simpleDateFormat.parse(allStartTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(allEndTime));
            // The locked range ends one day before allEndTime: an allEndTime on the 20th locks
            // days up to the 19th.
            calendar.add(Calendar.DAY_OF_MONTH,-1);
            Date allEnd = calendar.getTime();
            // In this search and the next, the start match has no item type check, so a 1st also
            // matches its month header, but the day cell right after it overwrites the field. The
            // loop stops at the end match, which also needs item type 1.
            for (int i = 0; i < adapter.data.size(); i++) {
                //判断开始时间
                if (adapter.data.get(i).getDate() != null && adapter.data.get(i).getDate().equals(allStart)) {
                    startDisableDate = adapter.data.get(i);
                    startDisableDate.setItemState(DateContinueBean.ITEM_STATE_DISABLE_SELECTED);
                } else if (adapter.data.get(i).getDate() != null && adapter.data.get(i).getItemType() == 1 && adapter.data.get(i).getDate().equals(allEnd)) {//判断结束时间
                    endDisableDate = adapter.data.get(i);
                    endDisableDate.setItemState(DateContinueBean.ITEM_STATE_DISABLE_SELECTED);
                    break;
                }
            }
            for (int i = 0; i < adapter.data.size(); i++) {
                //判断开始时间
                if (adapter.data.get(i).getDate() != null && adapter.data.get(i).getDate().equals(start)) {
                    startDate = adapter.data.get(i);
                    startDate.setItemState(DateContinueBean.ITEM_STATE_BEGIN_DATE);
                } else if (adapter.data.get(i).getDate() != null && adapter.data.get(i).getItemType() == 1 && adapter.data.get(i).getDate().equals(end)) {//判断结束时间
                    endDate = adapter.data.get(i);
                    endDate.setItemState(DateContinueBean.ITEM_STATE_END_DATE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The begin and end span is filled first and the locked states second, so locked wins
        // wherever they overlap.
        setState();

        setDisableState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Resets each cell that is neither locked nor the begin cell to normal, marks the cell dated
     * like endDate as end again, then refills the span and redraws. Needs endDate set, which
     * onClick ensures before calling.
     */
    public void refreshData() {
        for (int i = 0; i < adapter.data.size(); i++) {
            if (adapter.data.get(i).getItemState() != DateContinueBean.ITEM_STATE_DISABLE_SELECTED && adapter.data.get(i).getItemState() != DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE && adapter.data.get(i).getItemState() != DateContinueBean.ITEM_STATE_BEGIN_DATE) {
                adapter.data.get(i).setItemState(DateContinueBean.ITEM_STATE_NORMAL);
                if (adapter.data.get(i).getDate() != null && adapter.data.get(i).getItemType() == 1 && adapter.data.get(i).getDate().equals(endDate.getDate())) {//判断结束时间
                    adapter.data.get(i).setItemState(DateContinueBean.ITEM_STATE_END_DATE);
                }
            }
        }
        setState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }



}
