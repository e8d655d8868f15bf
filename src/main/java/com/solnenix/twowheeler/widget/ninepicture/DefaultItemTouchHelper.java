/*
 * Plain ItemTouchHelper whose constructor accepts only this package's drag callback.
 */
package com.solnenix.twowheeler.widget.ninepicture;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper driven by a DefaultItemTouchHelpCallback.
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    public DefaultItemTouchHelper(DefaultItemTouchHelpCallback callback) {
        super(callback);
    }
}
