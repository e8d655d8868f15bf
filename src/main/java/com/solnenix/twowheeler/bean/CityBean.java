/*
 * A mutable pair of province and city names; both start null and change only through their
 * setters.
 */
package com.solnenix.twowheeler.bean;

public class CityBean {

    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
