/*
 * Wraps a response with a success flag, messages text, and a data part holding a sim number;
 * success defaults to false when missing.
 */
package com.solnenix.twowheeler.bean.carmanage;

public class DeviceSimBean {

    private boolean success;
    private String allMessages;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getAllMessages() {
        return allMessages;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String simNumber;

        public String getSimNumber() {
            return simNumber;
        }
    }
}
