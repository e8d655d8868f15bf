/*
 * Renders the calendar from one flat list of DateContinueBean cells that buildDays fills once: for
 * each month a header cell, blank cells up to the weekday of the 1st, then one cell per day. The
 * grid gives headers all seven columns and every other cell one, so the blanks push the 1st under
 * its weekday column. The selection is kept as two references into that list. After each change,
 * refresh rewrites the state of every selectable day from the list positions and redraws the
 * adapter, and report sends the pair to the listener.
 */
package com.solnenix.twowheeler.widget.calendarlist;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.calendarlistcontinue.DateContinueBean;
import com.solnenix.twowheeler.widget.calendarlistcontinue.MyItemContinueD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Rental date range picker: a 7-column grid (Sunday first) of MONTHS months from the current one,
 * days before today disabled. The first tap picks the pick-up day, a later day then picks the
 * return day; a tap on or before the pick-up day, or any tap after a full range, starts over.
 * Each pick is reported as yyyy-MM-dd strings, the end "" while only the start is set.
 */
public class CalendarList extends FrameLayout {

    /**
     * Number of months built, counting the current month as the first.
     */
    private static final int MONTHS = 12;
    /**
     * Parses in find and formats in report, in the default time zone like the Calendar in
     * buildDays, so a parsed day equals the midnight Date stored in its cell.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The index in this list is the adapter position; refresh compares positions, which works
     * because days are added in date order.
     */
    private final List<DateContinueBean> data = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * References a cell of data, not a copy, so data.indexOf finds it by identity; null until the
     * first pick.
     */
    private DateContinueBean startDate;
    /**
     * Null while only the start is chosen; it is set only while a start exists.
     */
    private DateContinueBean endDate;
    private OnDateSelected onDateSelected;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(LayoutInflater.from(context).inflate(R.layout.item_calendar, this, false));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A month header fills a whole row; day and blank cells take one column each.
                return data.get(position).getItemType() == DateContinueBean.item_type_month ? 7 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        // Adds the 1 px gap under each cell.
        recyclerView.addItemDecoration(new MyItemContinueD());
        adapter = new CalendarAdapter();
        recyclerView.setAdapter(adapter);
        // Fills data once; afterwards the list never changes size, only cell states.
        buildDays();
    }

    private void buildDays() {
        Calendar today = Calendar.getInstance();
        // Today at midnight, so today's cell is not before it and stays open, while every earlier
        // day is disabled.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar c = (Calendar) today.clone();
        // The walk starts at the 1st of the current month, so the days of this month before today
        // are still built, but disabled.
        c.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
        for (int m = 0; m < MONTHS; m++) {
            DateContinueBean month = new DateContinueBean();
            month.setDate(c.getTime());
            month.setMonthStr(monthFormat.format(c.getTime()));
            month.setItemType(DateContinueBean.item_type_month);
            data.add(month);
            int month0 = c.get(Calendar.MONTH);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on
            // Wednesday (4) gets three blanks.
            for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) {
                // Blanks keep the default day type but have no day text or date; a null getDay()
                // is how the code tells them apart.
                data.add(new DateContinueBean());
            }
            // Stops when adding a day rolls into the next month, leaving c on that month's 1st for
            // the next pass.
            while (c.get(Calendar.MONTH) == month0) {
                DateContinueBean day = new DateContinueBean();
                day.setDate(c.getTime());
                day.setDay(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                day.setMonthStr(month.getMonthStr());
                // Past days get this state once here; refresh and onClick skip this state, so
                // nothing resets it.
                if (c.before(today)) {
                    day.setItemState(DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE);
                }
                data.add(day);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * Marks the range start..end (yyyy-MM-dd); a date that is not in the grid is left unset.
     */
    public void setDate(String start, String end) {
        startDate = find(start);
        // The end is looked up only when the start was found, so there is never an end without a
        // start; unlike a tap, this does not call the listener.
        endDate = startDate == null ? null : find(end);
        refresh();
    }

    /**
     * Returns the open day cell whose date equals the parsed midnight date; an unparsable string
     * prints its stack trace and yields null.
     */
    private DateContinueBean find(String date) {
        try {
            Date d = sdf.parse(date);
            for (DateContinueBean bean : data) {
                // Blank cells have a null date, and equals with null is false, so they never
                // match.
                if (bean.getItemType() == DateContinueBean.item_type_day && d.equals(bean.getDate())
                        && bean.getItemState() != DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE) {
                    return bean;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refresh() {
        // indexOf gives -1 for a null start; with no selection no index matches, so every open day
        // becomes normal.
        int from = data.indexOf(startDate);
        // With only a start, to is -1, so no index lies between the two and only the start cell is
        // marked.
        int to = endDate == null ? -1 : data.indexOf(endDate);
        for (int i = 0; i < data.size(); i++) {
            DateContinueBean bean = data.get(i);
            // Headers and blanks (no day text) and past days keep their states.
            if (bean.getDay() == null || bean.getItemState() == DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE) {
                continue;
            }
            // Example: start at index 20 and end at 24 mark 20 as begin, 21 to 23 as selected, 24
            // as end, and every other open day as normal.
            bean.setItemState(i == from ? DateContinueBean.ITEM_STATE_BEGIN_DATE : i == to ? DateContinueBean.ITEM_STATE_END_DATE
                    : i > from && i < to ? DateContinueBean.ITEM_STATE_SELECTED : DateContinueBean.ITEM_STATE_NORMAL);
        }
        // Redraws every cell, since any of them may have changed state.
        adapter.notifyDataSetChanged();
    }

    private void onClick(DateContinueBean bean) {
        // Taps on headers, blanks and past days are ignored.
        if (bean.getDay() == null || bean.getItemState() == DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE) {
            return;
        }
        // With the 10th as start and no end, tapping the 14th sets the end; tapping the 8th, or
        // the 10th itself, makes that day the new start.
        if (startDate != null && endDate == null && bean.getDate().after(startDate.getDate())) {
            endDate = bean;
        } else {
            startDate = bean;
            endDate = null;
        }
        refresh();
        // refresh runs first, so the cells already show the new state when the listener is told.
        report();
    }

    private void report() {
        // Nothing is sent without both a listener and a start.
        if (onDateSelected != null && startDate != null) {
            onDateSelected.selected(sdf.format(startDate.getDate()), endDate == null ? "" : sdf.format(endDate.getDate()));
        }
    }

    /**
     * A range already set is reported to the new listener at once.
     */
    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
        report();
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is the bean's item type, so blanks use the day layout and show as
            // empty white cells.
            int layout = viewType == DateContinueBean.item_type_month ? R.layout.item_month : R.layout.item_day;
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
            // The position is read when the tap happens, not at bind time, so the handler stays
            // right when holders are reused.
            holder.itemView.setOnClickListener(v -> onClick(data.get(holder.getLayoutPosition())));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DateContinueBean bean = data.get(position);
            if (bean.getItemType() == DateContinueBean.item_type_month) {
                // monthStr is yyyy-MM, so split gives the year then the month, shown with 年 and 月
                // after them.
                String[] split = bean.getMonthStr().split("-");
                ((TextView) holder.itemView.findViewById(R.id.tv_month)).setText(split[0] + "年" + split[1] + "月");
                return;
            }
            TextView tvDay = holder.itemView.findViewById(R.id.tv_day);
            TextView tvLabel = holder.itemView.findViewById(R.id.tv_check_in_check_out);
            tvDay.setText(bean.getDay());
            int state = bean.getItemState();
            boolean edge = state == DateContinueBean.ITEM_STATE_BEGIN_DATE || state == DateContinueBean.ITEM_STATE_END_DATE;
            tvLabel.setVisibility(edge ? View.VISIBLE : View.GONE);
            // The label is shown only for the two edge states: 取车 on the begin cell, 还车 on the end
            // cell.
            tvLabel.setText(state == DateContinueBean.ITEM_STATE_BEGIN_DATE ? "取车" : "还车");
            if (edge) {
                // Edge cells get the drawable; other cells set a colour, which also replaces a
                // drawable left by an earlier bind on a reused holder.
                holder.itemView.setBackground(holder.itemView.getContext().getDrawable(R.drawable.bg_item_time_head));
            } else {
                holder.itemView.setBackgroundColor(state == DateContinueBean.ITEM_STATE_SELECTED ? Color.parseColor("#2428D89F") : Color.WHITE);
            }
            // Set on every bind because holders are reused: past days get the faded text colour,
            // all others the normal one.
            tvDay.setTextColor(state == DateContinueBean.ITEM_STATE_DISABLE_SELECTED_BEFORE ? Color.parseColor("#4D191919") : Color.parseColor("#FF191919"));
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
