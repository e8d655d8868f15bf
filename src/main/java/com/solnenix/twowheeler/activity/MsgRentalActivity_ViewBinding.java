/*
 * Binds the rental-message activity to its layout by filling its RecyclerView, empty-state layout
 * and refresh layout fields. unbind sets those fields back to null. This binding wires no click
 * handlers.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgRentalActivity_ViewBinding implements Unbinder {
    private MsgRentalActivity target;

    public MsgRentalActivity_ViewBinding(MsgRentalActivity target) {
        // Looks up the views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MsgRentalActivity_ViewBinding(MsgRentalActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MsgRentalActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.llEmpty = null;
        target.srl = null;
    }
}
