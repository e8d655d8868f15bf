/*
 * Pairs a depart id with an open flag; open reads false when never set.
 */
package com.solnenix.twowheeler.bean;

public class OpenRental {

    private String departId;
    private boolean open;

    public String getDepartId() {
        return departId;
    }

    public boolean isOpen() {
        return open;
    }
}
