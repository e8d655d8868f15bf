/*
 * Carries one boolean, set at construction and read through getNet.
 */
package com.solnenix.twowheeler.bean;

public class NetEvent {

    private boolean net;

    public NetEvent(boolean net) {
        this.net = net;
    }

    public boolean getNet() {
        return net;
    }
}
