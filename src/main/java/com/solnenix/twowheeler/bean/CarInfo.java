/*
 * Describes one vehicle: brand, series and model ids and names, plate, VIN and engine numbers, a
 * remark, a relation type with begin and end times, and an isOften flag. It implements
 * Serializable, and every field is a String, int or boolean, so the whole object can be written
 * out with Java serialization. Only id, model name, plate, VIN, relation type and isOften have
 * setters; the other fields are read-only here.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class CarInfo implements Serializable {

    private String id;
    private String carBrandId;
    private String carBrandName;
    private String carBrandPicture;
    private String carSeriesId;
    private String carSeriesName;
    private String carModelId;
    private String carModelName;
    private String plateNumber;
    private String vinNumber;
    private String engineNumber;
    private String remark;
    /**
     * The relation kind is an int code, and it reads 0 while unset.
     */
    private int carRelationType;
    /**
     * Begin and end times are plain strings, so ordering or comparing them needs parsing.
     */
    private String relationBeginAt;
    private String relationEndAt;
    private boolean isOften;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarBrandId() {
        return carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarBrandPicture() {
        return carBrandPicture;
    }

    public String getCarSeriesId() {
        return carSeriesId;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getCarModelId() {
        return carModelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getVinNumber() {
        return vinNumber;
    }

    public void setVinNumber(String vinNumber) {
        this.vinNumber = vinNumber;
    }

    public String getEngineNumber() {
        return engineNumber;
    }

    public String getRemark() {
        return remark;
    }

    public int getCarRelationType() {
        return carRelationType;
    }

    public void setCarRelationType(int carRelationType) {
        this.carRelationType = carRelationType;
    }

    public String getRelationBeginAt() {
        return relationBeginAt;
    }

    public String getRelationEndAt() {
        return relationEndAt;
    }

    /**
     * The getter and setter carry the isIs prefix that follows from the field name isOften.
     */
    public boolean isIsOften() {
        return isOften;
    }

    public void setIsOften(boolean isOften) {
        this.isOften = isOften;
    }
}
