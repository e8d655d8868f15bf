/*
 * Groups MsgWarnBean items under one date string; the list is stored by reference, so the caller's
 * later edits appear here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class MsgWarnDateBean {

    private String date;
    private List<MsgWarnBean> list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MsgWarnBean> getList() {
        return list;
    }

    public void setList(List<MsgWarnBean> list) {
        this.list = list;
    }
}
