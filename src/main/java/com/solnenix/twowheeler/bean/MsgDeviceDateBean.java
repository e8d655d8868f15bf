/*
 * Groups MsgDeviceBean items under one date string; the setter keeps the caller's list itself, so
 * later changes to it show here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class MsgDeviceDateBean {

    private String date;
    private List<MsgDeviceBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MsgDeviceBean> getList() {
        return list;
    }

    public void setList(List<MsgDeviceBean> list) {
        this.list = list;
    }
}
