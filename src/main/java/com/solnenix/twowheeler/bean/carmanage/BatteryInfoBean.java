/*
 * Wraps a list of battery entries, each an id and name pair that can also be set by hand.
 */
package com.solnenix.twowheeler.bean.carmanage;

import java.util.List;

public class BatteryInfoBean {

    /**
     * Null until filled; check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String batteryName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBatteryName() {
            return batteryName;
        }

        public void setBatteryName(String batteryName) {
            this.batteryName = batteryName;
        }
    }
}
