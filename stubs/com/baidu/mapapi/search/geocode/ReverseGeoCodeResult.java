/* Stand-in for the Baidu Search SDK's ReverseGeoCodeResult (not served): the address found for a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Keeps the address strings of one answer, each null until its setter runs.
 */
public class ReverseGeoCodeResult extends SearchResult {

    private String address;
    private String addressDetail;
    private String cityCode;
    private String sematicDescription;

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressDetail() { return addressDetail; }
    public void setAddressDetail(String addressDetail) { this.addressDetail = addressDetail; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getSematicDescription() { return sematicDescription; }
    public void setSematicDescription(String description) { sematicDescription = description; }
}
