/*
 * A snapshot of one position: latitude, longitude, altitude, direction, speed and radius, plus
 * city, country and province names with their codes, and a firstLoc flag. It implements
 * Serializable, and every field is a primitive or a String, so the whole object serializes
 * directly. Every field has a setter and holds its Java default until set.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class LocationEntity implements Serializable {

    /**
     * Coordinates and altitude are doubles while direction, speed and radius are floats, so
     * assigning double values to the floats needs a cast.
     */
    private double latitude;
    private double longitude;
    private float direction;
    private float speed;
    /**
     * Radius and altitude can be set but have no getters, so they cannot be read back through this
     * class.
     */
    private float radius;
    private double altitude;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String province;
    private String provinceCode;
    /**
     * firstLoc starts false and reads true only after setFirstLoc(true) is called.
     */
    private boolean firstLoc;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public boolean isFirstLoc() {
        return firstLoc;
    }

    public void setFirstLoc(boolean firstLoc) {
        this.firstLoc = firstLoc;
    }
}
