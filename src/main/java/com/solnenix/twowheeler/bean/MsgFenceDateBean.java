/*
 * Groups FenceBean items under one date string; the list is stored by reference, so the caller's
 * later edits appear here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class MsgFenceDateBean {

    private String date;
    private List<FenceBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<FenceBean> getList() {
        return list;
    }

    public void setList(List<FenceBean> list) {
        this.list = list;
    }
}
