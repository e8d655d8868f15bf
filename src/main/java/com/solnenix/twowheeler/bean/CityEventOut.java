/*
 * Carries a province and a city set once by the constructor; both can be read, but neither has a
 * setter.
 */
package com.solnenix.twowheeler.bean;

public class CityEventOut {

    private String province;
    private String city;

    public CityEventOut(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
