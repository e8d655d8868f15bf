/* Stand-in for ncalendar's CalendarState (not served): month or week view. */
package com.necer.enumeration;

public enum CalendarState {
    WEEK, MONTH
}
