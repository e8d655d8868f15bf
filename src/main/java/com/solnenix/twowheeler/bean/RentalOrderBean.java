/*
 * Holds a rental order's ids, provider, plate, planned lease start and end as strings, and the
 * lease money. Every field is read-only and the class is serializable.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class RentalOrderBean implements Serializable {

    private String id;
    private String custId;
    private String providerId;
    private String providerName;
    private String originalOrderId;
    private String leaseNumber;
    private String truckName;
    private String plateNumber;
    private String planLeaseBeginAt;
    private String planLeaseEndAt;
    private double leaseMoney;
    /**
     * Boxed, so an absent value reads as null rather than 0; unboxing it into an int without a
     * check throws a NullPointerException.
     */
    private Integer deliverState;
    /**
     * Kept as Double, so equals matches only another Double such as 1.0, never an Integer; it is
     * also null when absent.
     */
    private Double orderState;

    public String getId() {
        return id;
    }

    public String getCustId() {
        return custId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public String getLeaseNumber() {
        return leaseNumber;
    }

    public String getTruckName() {
        return truckName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getPlanLeaseBeginAt() {
        return planLeaseBeginAt;
    }

    public String getPlanLeaseEndAt() {
        return planLeaseEndAt;
    }

    public double getLeaseMoney() {
        return leaseMoney;
    }

    public Integer getDeliverState() {
        return deliverState;
    }

    public Double getOrderState() {
        return orderState;
    }
}
