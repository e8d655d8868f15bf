/*
 * A version name, an upgrade type code, tips text and a publish address, all read-only;
 * upgradeType reads 0 and the strings null until written from outside.
 */
package com.solnenix.twowheeler.bean;

public class CheckVersionBean {

    private String versionName;
    private int upgradeType;
    private String publishTips;
    private String publishAddress;

    public String getVersionName() {
        return versionName;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getPublishTips() {
        return publishTips;
    }

    public String getPublishAddress() {
        return publishAddress;
    }
}
