/* Stand-in for the Baidu Location SDK's LocationClientOption (not served): keeps what is set in public fields. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    /**
     * This starts as null here, but Baidu's LocationClientOption uses gcj02 when no coordinate
     * type is set.
     */
    public String coorType;
    public int scanSpan;
    public int wifiCacheTimeOut;
    public boolean openGps;
    public boolean isNeedAddress;
    public boolean isNeedAltitude;
    public boolean isNeedLocationDescribe;
    public boolean isNeedLocationPoiList;
    public boolean needDeviceDirect;
    public boolean locationNotify;
    public boolean ignoreKillProcess;
    public boolean ignoreCacheException;
    public boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setWifiCacheTimeOut(int timeOut) { wifiCacheTimeOut = timeOut; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setIsNeedAltitude(boolean need) { isNeedAltitude = need; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
}
