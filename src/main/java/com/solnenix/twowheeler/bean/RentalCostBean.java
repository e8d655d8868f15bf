/*
 * Describes one selectable sku with an effect price and a standard price as separate doubles; only
 * defaultSelected can be changed from outside.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class RentalCostBean implements Serializable {

    private String skuId;
    private String skuName;
    private String goodsClassCode;
    private String goodsMainPicture;
    private double effectPrice;
    private double standardPrice;
    private boolean isBind;
    /**
     * The one mutable field, so a list can move the default choice without touching the priced
     * fields; it starts false.
     */
    private boolean defaultSelected;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getGoodsClassCode() {
        return goodsClassCode;
    }

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public double getEffectPrice() {
        return effectPrice;
    }

    public double getStandardPrice() {
        return standardPrice;
    }

    public boolean isIsBind() {
        return isBind;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
