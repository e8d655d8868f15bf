/*
 * Holds a track as an ordered list of latitude and longitude string pairs; the list is null until
 * filled, and callers parse each coordinate.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class TrackPointBean {

    private List<TrajectoryVOListBean> trajectoryVOList;

    public List<TrajectoryVOListBean> getTrajectoryVOList() {
        return trajectoryVOList;
    }

    public static class TrajectoryVOListBean {

        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
