/* Stand-in for ncalendar's OnCalendarStateChangedListener (not served). */
package com.necer.listener;

import com.necer.enumeration.CalendarState;

public interface OnCalendarStateChangedListener {
    void onCalendarStateChange(CalendarState calendarState);
}
