/*
 * Holds one lease period with its pick-up, return and creation times as strings, a flag for
 * whether it is the origin order, and its provider item lines.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class RentalContinueRecordBean {

    private String pickUpTime;
    private String returnTime;
    private String createdAt;
    /**
     * False by default, so a record missing this flag counts as not the origin order.
     */
    private boolean originOrder;
    /**
     * Null until filled; check it before iterating.
     */
    private List<ProviderDetailsBean> providerDetails;

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public boolean isOriginOrder() {
        return originOrder;
    }

    public List<ProviderDetailsBean> getProviderDetails() {
        return providerDetails;
    }

    /**
     * An item line with the same sku fields as an order item but without deposit, url or provider
     * id; every field is read-only.
     */
    public static class ProviderDetailsBean {

        private String skuId;
        private String skuName;
        private String skuClassCode;
        private double skuPrice;
        private String skuJson;
        private double skuMeasure;
        private String relProviderOrderDetailId;

        public String getSkuId() {
            return skuId;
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

        public String getSkuJson() {
            return skuJson;
        }

        public double getSkuMeasure() {
            return skuMeasure;
        }

        public String getRelProviderOrderDetailId() {
            return relProviderOrderDetailId;
        }
    }
}
