/*
 * Describes a staff member with an id, a name, a photo and three int counts; the id and name can
 * be reset, while the counts can only be read.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class ServicePersonBean implements Serializable {

    private String staffId;
    private String staffName;
    private String photoUrl;
    /**
     * Each count defaults to 0 when not filled, so a missing count and a real zero look alike.
     */
    private int waitConfirmedNum;
    private int confirmedNum;
    private int arrivedNum;

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getWaitConfirmedNum() {
        return waitConfirmedNum;
    }

    public int getConfirmedNum() {
        return confirmedNum;
    }

    public int getArrivedNum() {
        return arrivedNum;
    }
}
