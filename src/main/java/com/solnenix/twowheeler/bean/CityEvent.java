/*
 * Carries a province and a city name set at construction; only cityName has a getter, so province
 * cannot be read back.
 */
package com.solnenix.twowheeler.bean;

public class CityEvent {

    private String province;
    private String cityName;

    public CityEvent(String province, String cityName) {
        this.province = province;
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }
}
