package com.solnenix.twowheeler.listener;

/**
 * A click in a nested list: the outer row's position and the clicked item.
 */
public interface IndexObjectListener {
    void callback(int position, Object o);
}
