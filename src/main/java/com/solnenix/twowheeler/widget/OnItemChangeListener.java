/*
 * Declares drag, drop and move callbacks for items identified by integer positions.
 */
package com.solnenix.twowheeler.widget;

public interface OnItemChangeListener {
    boolean onItemDrag(int pos);

    boolean onItemDrop(int pos);

    void onItemMoved(int startCachePos, int endCachePos);
}
