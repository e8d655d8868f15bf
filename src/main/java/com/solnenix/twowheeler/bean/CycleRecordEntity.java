/*
 * Holds a count and a list of records, each a nested DataBean with id, average speed, city name,
 * driving time, mileage, creation time and trail picture.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class CycleRecordEntity {

    /**
     * Count is stored apart from data, so it need not equal the list's size; both keep their
     * defaults (0 and null) until written from outside.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String avgSpeed;
        private String cityName;
        private String drivingTime;
        private double mile;
        private String createdAt;
        private String trailPicture;

        public String getId() {
            return id;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDrivingTime() {
            return drivingTime;
        }

        public double getMile() {
            return mile;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getTrailPicture() {
            return trailPicture;
        }
    }
}
