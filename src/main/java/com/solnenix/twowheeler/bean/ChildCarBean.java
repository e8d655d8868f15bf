/*
 * Describes one model entry by its id, name, displacement and year, along with brand and series
 * ids and names. It implements Serializable, and all eight fields are Strings, so the whole object
 * serializes with Java serialization. Every field has a setter, so the entry can be built piece by
 * piece.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class ChildCarBean implements Serializable {

    private String id;
    private String name;
    /**
     * Displacement and year have setters but no getters, so this class gives no way to read them
     * back.
     */
    private String displacement;
    private String year;
    private String brandId;
    private String brandName;
    private String seriesId;
    private String seriesName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
