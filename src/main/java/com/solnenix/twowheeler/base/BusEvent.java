package com.solnenix.twowheeler.base;

/**
 * EventBus message carrying one int code.
 */
public class BusEvent {
    private final int msg;

    public BusEvent(int msg) {
        this.msg = msg;
    }

    public int getMsg() {
        return msg;
    }
}
