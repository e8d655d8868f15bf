/* Stand-in for ncalendar's Miui9Calendar (not served): a plain FrameLayout that keeps the date
 * interval, the selected date and the month/week state. Dates are picked through its API
 * (jumpDate, toNextPager, toLastPager), each reported to OnCalendarChangedListener; toWeek reports
 * to OnCalendarStateChangedListener. Nothing is drawn. */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.necer.enumeration.CalendarState;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnCalendarStateChangedListener;

import org.joda.time.LocalDate;

public class Miui9Calendar extends FrameLayout {

    private final BaseCalendar mPager = new BaseCalendar(this);
    private OnCalendarChangedListener mChangedListener;
    private OnCalendarStateChangedListener mStateListener;
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private boolean mDefaultCheckedFirstDate;
    private CalendarState mState = CalendarState.MONTH;
    private LocalDate mStartDate = new LocalDate("1901-02-01");
    private LocalDate mEndDate = new LocalDate("2099-12-31");
    private LocalDate mSelected = new LocalDate();

    public Miui9Calendar(Context context) {
        this(context, null);
    }

    /**
     * XML calendar attributes are not read here, unlike the library, which styles and sizes the
     * calendar from them.
     */
    public Miui9Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * INITIALIZE is never reported in this stub, while the library reports the first selection
     * that way.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mChangedListener = listener;
    }

    public void setOnCalendarStateChangedListener(OnCalendarStateChangedListener listener) {
        mStateListener = listener;
    }

    /**
     * The mode is kept but never read, so paging always selects a date; with
     * SINGLE_DEFAULT_UNCHECKED the library selects none on paging.
     */
    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
    }

    public void setDefaultCheckedFirstDate(boolean checkedFirstDate) {
        mDefaultCheckedFirstDate = checkedFirstDate;
    }

    /** Dates as yyyy-MM-dd; the selection is moved into the interval without a report. */
    public void setDateInterval(String startFormatDate, String endFormatDate) {
        mStartDate = new LocalDate(startFormatDate);
        mEndDate = new LocalDate(endFormatDate);
        mSelected = clamp(mSelected);
    }

    public LocalDate getStartDate() {
        return mStartDate;
    }

    public LocalDate getEndDate() {
        return mEndDate;
    }

    public LocalDate getSelectedDate() {
        return mSelected;
    }

    public CalendarState getCalendarState() {
        return mState;
    }

    public void toWeek() {
        if (mState != CalendarState.WEEK) {
            mState = CalendarState.WEEK;
            if (mStateListener != null) {
                mStateListener.onCalendarStateChange(mState);
            }
        }
    }

    public void jumpDate(String formatDate) {
        select(new LocalDate(formatDate), DateChangeBehavior.API);
    }

    public void toNextPager() {
        if (mPager.getCurrentItem() < mPager.getCalendarPagerSize() - 1) {
            select(pageDate(1), DateChangeBehavior.PAGE);
        }
    }

    public void toLastPager() {
        if (mPager.getCurrentItem() > 0) {
            select(pageDate(-1), DateChangeBehavior.PAGE);
        }
    }

    /** The date selected on the page step pages away: its first date, or the same day there. */
    private LocalDate pageDate(int step) {
        if (mState == CalendarState.WEEK) {
            return mDefaultCheckedFirstDate ? BaseCalendar.weekStart(mSelected).plusWeeks(step) : mSelected.plusWeeks(step);
        }
        return mDefaultCheckedFirstDate ? mSelected.plusMonths(step).withDayOfMonth(1) : mSelected.plusMonths(step);
    }

    private LocalDate clamp(LocalDate date) {
        return date.isBefore(mStartDate) ? mStartDate : date.isAfter(mEndDate) ? mEndDate : date;
    }

    private void select(LocalDate date, DateChangeBehavior behavior) {
        mSelected = clamp(date);
        if (mChangedListener != null) {
            mChangedListener.onCalendarChange(mPager, mSelected.getYear(), mSelected.getMonthOfYear(), mSelected, behavior);
        }
    }
}
