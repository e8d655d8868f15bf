/*
 * Describes a rentable item: the base sku, the rental sku it maps to, the lease unit, deposit and
 * standard price, the provider, and a carJson string. Every field is read-only.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the class shape; adding or
 * removing a field changes it, and older serialized instances then fail to load.
 */
public class RentalItemBean implements Serializable {

    private String skuId;
    private String skuAttr;
    private String skuClassCode;
    private String rentalSkuId;
    private String rentalSkuName;
    private String rentalClassCode;
    private String rentalMainPicture;
    private String leaseUnit;
    private double deposit;
    private double standardPrice;
    private String providerId;
    private String providerName;
    /**
     * Stored unparsed; nothing in this class reads its contents.
     */
    private String carJson;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuAttr() {
        return skuAttr;
    }

    public String getSkuClassCode() {
        return skuClassCode;
    }

    public String getRentalSkuId() {
        return rentalSkuId;
    }

    public String getRentalSkuName() {
        return rentalSkuName;
    }

    public String getRentalClassCode() {
        return rentalClassCode;
    }

    public String getRentalMainPicture() {
        return rentalMainPicture;
    }

    public String getLeaseUnit() {
        return leaseUnit;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getStandardPrice() {
        return standardPrice;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getCarJson() {
        return carJson;
    }
}
