/*
 * Wraps a response with an int ret, a message, and a data part holding a material id and name;
 * data is null when absent, so check it before reading.
 */
package com.solnenix.twowheeler.bean.carmanage;

public class DeviceInfoBean {

    private int ret;
    private String message;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String materialId;
        private String materialName;

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }
    }
}
