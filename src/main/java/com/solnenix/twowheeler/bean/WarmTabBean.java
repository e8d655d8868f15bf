/*
 * Describes one tab whose title and warn type are fixed at construction, with two flags, hasWarm
 * and exist, that can be updated afterwards.
 */
package com.solnenix.twowheeler.bean;

public class WarmTabBean {

    private String title;
    private String warnType;
    private boolean hasWarm;
    private boolean exist;

    public WarmTabBean(String title, String warnType, boolean hasWarm, boolean exist) {
        this.title = title;
        this.warnType = warnType;
        this.hasWarm = hasWarm;
        this.exist = exist;
    }

    public String getTitle() {
        return title;
    }

    public String getWarnType() {
        return warnType;
    }

    public boolean isHasWarm() {
        return hasWarm;
    }

    /**
     * Lets the flag change in place, keeping title and warnType as they were built.
     */
    public void setHasWarm(boolean hasWarm) {
        this.hasWarm = hasWarm;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
