/*
 * Holds two read-only strings, num and act, null until filled.
 */
package com.solnenix.twowheeler.bean;

public class PlaceBean {

    private String num;
    private String act;

    public String getNum() {
        return num;
    }

    public String getAct() {
        return act;
    }
}
