/*
 * A name and an int icon, both read-only and unset by default.
 */
package com.solnenix.twowheeler.bean;

public class ItemBean {

    private String name;
    private int defaultIcon;

    public String getName() {
        return name;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }
}
