/*
 * One point record: ids, store name, province and city names, an address, a contact phone,
 * coordinates, business begin and end times, a business period result of StoreBean's nested type,
 * and a list of pictures. It implements Serializable, and so does its nested PictureinfosBean, as
 * Java serialization requires of each object reached through a non-transient field. Only storeId
 * has a setter.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;
import java.util.List;

public class NetPointBean implements Serializable {

    private String id;
    private String storeId;
    private String storeName;
    private String proName;
    private String cityName;
    private String address;
    private String linkmanTel;
    /**
     * Coordinates are doubles here, unlike the string coordinates held by FenceBean and
     * MsgWarnBean.
     */
    private double lat;
    private double lng;
    private String businessBegin;
    private String businessEnd;
    private StoreBean.BusinessPeriodResultBean businessPeriodResult;
    private List<PictureinfosBean> pictureinfos;

    public String getId() {
        return id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getProName() {
        return proName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getLinkmanTel() {
        return linkmanTel;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getBusinessBegin() {
        return businessBegin;
    }

    public String getBusinessEnd() {
        return businessEnd;
    }

    public StoreBean.BusinessPeriodResultBean getBusinessPeriodResult() {
        return businessPeriodResult;
    }

    public List<PictureinfosBean> getPictureinfos() {
        return pictureinfos;
    }

    public static class PictureinfosBean implements Serializable {

        /**
         * The picture type is a string, so matching on it compares text.
         */
        private String pictureUrl;
        private String pictureType;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPictureType() {
            return pictureType;
        }
    }
}
