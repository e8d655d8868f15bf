/*
 * Describes one key device with an id, data content, phone name, uuid and a current-mobile flag.
 * The phone name, uuid and flag can be set after parsing; the id and data content can only be
 * read.
 */
package com.solnenix.twowheeler.bean.blue;

public class BlueKeyDeviceBean {

    private String id;
    private String dataContent;
    private String phoneName;
    private String uuid;
    private boolean curMobile;

    public String getId() {
        return id;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isCurMobile() {
        return curMobile;
    }

    public void setCurMobile(boolean curMobile) {
        this.curMobile = curMobile;
    }
}
