/*
 * Connects a CarSelectViewHolder to its row views. The constructor looks up the required text and
 * split views in the inflated row and stores them in the holder. unbind clears those references
 * and can succeed only once.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class CarSelectAdapter$CarSelectViewHolder_ViewBinding implements Unbinder {
    private CarSelectAdapter.CarSelectViewHolder target;

    public CarSelectAdapter$CarSelectViewHolder_ViewBinding(CarSelectAdapter.CarSelectViewHolder target, View source) {
        this.target = target;

        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.vSplit = Utils.findRequiredView(source, R.id.v_split, "field 'vSplit'");
    }

    @Override
    public void unbind() {
        CarSelectAdapter.CarSelectViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.vSplit = null;
    }
}
