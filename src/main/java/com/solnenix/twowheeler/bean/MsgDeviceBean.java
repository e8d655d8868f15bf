/*
 * One device operation message: a creation time, an int operation type, an int isSuccess value, a
 * nested CarBrandVOBean with brand, series and model names and a brand picture, and a settable
 * uiTime string.
 */
package com.solnenix.twowheeler.bean;

public class MsgDeviceBean {

    private String createdAt;
    private int operateType;
    /**
     * isSuccess is an int, not a boolean, so callers compare it with a code value instead of
     * testing it directly.
     */
    private int isSuccess;
    private CarBrandVOBean carBrandVO;
    private String uiTime;

    public String getCreatedAt() {
        return createdAt;
    }

    public int getOperateType() {
        return operateType;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public CarBrandVOBean getCarBrandVO() {
        return carBrandVO;
    }

    public String getUiTime() {
        return uiTime;
    }

    public void setUiTime(String uiTime) {
        this.uiTime = uiTime;
    }

    public static class CarBrandVOBean {

        private String carBrandName;
        private String carSeriesName;
        private String carModelName;
        private String carBrandPicture;

        public String getCarBrandName() {
            return carBrandName;
        }

        public String getCarSeriesName() {
            return carSeriesName;
        }

        public String getCarModelName() {
            return carModelName;
        }

        public String getCarBrandPicture() {
            return carBrandPicture;
        }
    }
}
