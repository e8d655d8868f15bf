/*
 * Holds a MAC and a name, both set once by the constructor; there are no setters, so neither
 * changes afterwards.
 */
package com.solnenix.twowheeler.bean;

public class BlueToothEvent {

    private String mac;
    private String name;

    public BlueToothEvent(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
