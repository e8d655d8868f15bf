package com.solnenix.twowheeler.listener;

/**
 * An item click with the item's position and which part of it was clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position, int type);
}
