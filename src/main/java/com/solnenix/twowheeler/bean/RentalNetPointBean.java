/*
 * Describes one store with its ids, address and distance, a default-store flag and a rent-open
 * flag; only openRent can be changed after parsing.
 */
package com.solnenix.twowheeler.bean;

import com.google.gson.annotations.SerializedName;

public class RentalNetPointBean {

    private String storeId;
    private String storeName;
    private String departId;
    private String zcpProviderId;
    private String address;
    private double distance;
    /**
     * Maps the JSON key isDefaultStore onto defaultStore, so renaming the field does not change
     * the key that is read.
     */
    @SerializedName("isDefaultStore")
    private boolean defaultStore;
    private boolean openRent;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDepartId() {
        return departId;
    }

    public String getZcpProviderId() {
        return zcpProviderId;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isDefaultStore() {
        return defaultStore;
    }

    public boolean isOpenRent() {
        return openRent;
    }

    public void setOpenRent(boolean openRent) {
        this.openRent = openRent;
    }
}
