/*
 * Serializable record of one goods SKU: identifiers and names for the SKU, its provider,
 * organization, brand and goods class, a numeric goods type, a main picture URL and a list of
 * picture entries. Every field has a plain getter and setter with no checks, so a string or list
 * field stays null, and goodsType stays 0, until something sets it.
 */
package com.solnenix.twowheeler.bean.leaseorder;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 货物详情
 */
public class GoodsDetails implements Serializable {
    //sku编码
    private String skuId;
    //sku名称
    private String skuName;
    //sku型号
    private String skuNumber;
    //供应商编码
    private String providerId;
    //机构ID
    private String departId;
    //机构名称
    private Object departName;
    //机构编码
    private String departCode;
    //品牌名称
    private String brandName;
    //商品类ID
    private String goodsClassId;
    //商品类编码
    private String goodsClassCode;
    //商品类型
    private int goodsType;
    //供应商名称
    private String providerName;
    //商品图
    private String mainPictureUrl;
    //商品图列表
    private List<GoodsSkuPicturesListBean> goodsSkuPicturesList;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    /**
     * Typed as Object rather than String, so callers must check its runtime type before treating
     * it as text.
     */
    public Object getDepartName() {
        return departName;
    }

    public void setDepartName(Object departName) {
        this.departName = departName;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsClassId(String goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public String getGoodsClassCode() {
        return goodsClassCode;
    }

    public void setGoodsClassCode(String goodsClassCode) {
        this.goodsClassCode = goodsClassCode;
    }

    /**
     * A primitive int, so an unset value reads as 0 rather than null and cannot be told apart from
     * a real 0.
     */
    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this object; null
     * if never set.
     */
    public List<GoodsSkuPicturesListBean> getGoodsSkuPicturesList() {
        return goodsSkuPicturesList;
    }

    public void setGoodsSkuPicturesList(List<GoodsSkuPicturesListBean> goodsSkuPicturesList) {
        this.goodsSkuPicturesList = goodsSkuPicturesList;
    }

    /**
     * Must implement Serializable because GoodsDetails is Serializable and holds a list of these;
     * otherwise serializing the outer object would fail with NotSerializableException.
     */
    public static class GoodsSkuPicturesListBean implements Serializable {

        private String contentName;
        /**
         * Unlike goodsName and picturesUrl, contentName and goodsId carry no description, and
         * nothing here links goodsId to the outer skuId.
         */
        private String goodsId;
        //商品名称
        private String goodsName;
        //商品图
        private String picturesUrl;

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getContentName() {
            return contentName;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }


        public String getPicturesUrl() {
            return picturesUrl;
        }

        public void setPicturesUrl(String picturesUrl) {
            this.picturesUrl = picturesUrl;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }
    }


}
