package com.solnenix.twowheeler.listener;

/**
 * Told by MyCycleService each time the ride timer ticks.
 */
public interface CountDownTimerListener {
    void onChange();
}
