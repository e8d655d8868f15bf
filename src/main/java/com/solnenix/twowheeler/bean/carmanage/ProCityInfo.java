/*
 * Holds a province and a city, each as id, code and name strings; all six are read-only and
 * independent, so nothing here checks that the city belongs to the province.
 */
package com.solnenix.twowheeler.bean.carmanage;

public class ProCityInfo {

    private String proId;
    private String proCode;
    private String proName;
    private String cityId;
    private String cityCode;
    private String cityName;

    public String getProId() {
        return proId;
    }

    public String getProCode() {
        return proCode;
    }

    public String getProName() {
        return proName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
