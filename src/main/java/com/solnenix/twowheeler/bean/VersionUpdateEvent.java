/*
 * Carries a version url, a version name and a download flag, all settable. It is built with no
 * arguments, so the strings start null and the flag false until set.
 */
package com.solnenix.twowheeler.bean;

public class VersionUpdateEvent {

    private String versionUrl;
    private String versionName;
    private boolean showDownload;

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }
}
