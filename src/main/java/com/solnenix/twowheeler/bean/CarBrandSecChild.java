/*
 * Groups ChildCarBean items under one header name; the setter keeps the given list itself, so
 * later changes the caller makes to that list show here.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class CarBrandSecChild {

    private String headName;
    private List<ChildCarBean> childCarList;

    public String getHeadName() {
        return headName;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public List<ChildCarBean> getChildCarList() {
        return childCarList;
    }

    public void setChildCarList(List<ChildCarBean> childCarList) {
        this.childCarList = childCarList;
    }
}
