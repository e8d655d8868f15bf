/*
 * Click callback giving a position, a type and the clicked view.
 */
package com.solnenix.twowheeler.listener;

import android.view.View;

public interface OnItemViewClickListener {
    void onItemClick(int position, int type, View view);
}
