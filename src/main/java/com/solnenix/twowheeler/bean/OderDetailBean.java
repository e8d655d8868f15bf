/*
 * Holds one order as a lease record plus a list of order items, each a nested type. Every field
 * except an item's skuId is read-only from outside, so values can only arrive by reflection, such
 * as JSON parsing.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class OderDetailBean {

    private LeaseRecordBean leaseRecord;
    /**
     * Stays null until filled, so callers must check it before iterating; an empty list and a
     * missing one are different cases here.
     */
    private List<OrderItemsBean> orderItems;

    public LeaseRecordBean getLeaseRecord() {
        return leaseRecord;
    }

    public List<OrderItemsBean> getOrderItems() {
        return orderItems;
    }

    public static class LeaseRecordBean {

        private String plateNumber;
        private double leaseMoney;

        public String getPlateNumber() {
            return plateNumber;
        }

        public double getLeaseMoney() {
            return leaseMoney;
        }
    }

    public static class OrderItemsBean {

        private String skuId;
        private String skuName;
        private String skuClassCode;
        private double skuPrice;
        private double deposit;
        /**
         * Kept as a raw string; nothing in this class parses it.
         */
        private String skuJson;
        private double skuMeasure;
        private String url;
        private String providerId;
        private String relProviderOrderDetailId;

        public String getSkuId() {
            return skuId;
        }

        /**
         * The only setter on an item, letting a caller overwrite skuId after the item has been
         * built.
         */
        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public String getSkuClassCode() {
            return skuClassCode;
        }

        public double getSkuPrice() {
            return skuPrice;
        }

        public double getDeposit() {
            return deposit;
        }

        public String getSkuJson() {
            return skuJson;
        }

        public double getSkuMeasure() {
            return skuMeasure;
        }

        public String getUrl() {
            return url;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getRelProviderOrderDetailId() {
            return relProviderOrderDetailId;
        }
    }
}
