/*
 * Carries an int status and a mac string, both fixed by the constructor and only read afterwards.
 */
package com.solnenix.twowheeler.bean.blue;

public class BlueStateEvent {

    private int status;
    private String mac;

    public BlueStateEvent(int status, String mac) {
        this.status = status;
        this.mac = mac;
    }

    public int getStatus() {
        return status;
    }

    public String getMac() {
        return mac;
    }
}
