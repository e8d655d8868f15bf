/*
 * Holds one read-only battary string, null until filled.
 */
package com.solnenix.twowheeler.bean;

public class SnapshotBean {

    private String battary;

    public String getBattary() {
        return battary;
    }
}
