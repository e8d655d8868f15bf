/*
 * Wraps a list of service times held under data, null until filled.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class ServiceTimeOutBean {

    private List<ServiceTimeBean> data;

    public List<ServiceTimeBean> getData() {
        return data;
    }
}
