/*
 * Holds a date range as two strings plus a day count, all settable and serializable.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class RentalCalendarBean implements Serializable {

    private String startDate;
    private String endDate;
    /**
     * Not derived from the two dates: setting either date leaves it unchanged, so callers must
     * keep all three consistent.
     */
    private int dayCount;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }
}
