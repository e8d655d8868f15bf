/* Stand-in for ncalendar's BaseCalendar (not served): the pager of a calendar (months or weeks,
 * Sunday first, over the date interval), as handed to OnCalendarChangedListener. */
package com.necer.calendar;

import com.necer.enumeration.CalendarState;

import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;

public class BaseCalendar {

    private final Miui9Calendar mCalendar;

    BaseCalendar(Miui9Calendar calendar) {
        mCalendar = calendar;
    }

    static LocalDate weekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek() % 7);
    }

    private int pageOf(LocalDate date) {
        LocalDate start = mCalendar.getStartDate();
        if (mCalendar.getCalendarState() == CalendarState.WEEK) {
            return Weeks.weeksBetween(weekStart(start), weekStart(date)).getWeeks();
        }
        return Months.monthsBetween(start.withDayOfMonth(1), date.withDayOfMonth(1)).getMonths();
    }

    public int getCalendarPagerSize() {
        return pageOf(mCalendar.getEndDate()) + 1;
    }

    public int getCurrentItem() {
        return pageOf(mCalendar.getSelectedDate());
    }
}
