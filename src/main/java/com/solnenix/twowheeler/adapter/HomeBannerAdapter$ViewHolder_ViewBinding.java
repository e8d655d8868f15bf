/*
 * Binds the one control-button field of a banner row at creation and nulls it on unbind; a missing
 * or wrongly typed view fails at bind time, and a second unbind throws because the target is
 * already cleared.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.ControlCarBottomItem;

public class HomeBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeBannerAdapter.ViewHolder target;

    public HomeBannerAdapter$ViewHolder_ViewBinding(final HomeBannerAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.ll_control_btn = (ControlCarBottomItem) Utils.findRequiredViewAsType(view, R.id.ll_control_btn, "field 'll_control_btn'", ControlCarBottomItem.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        HomeBannerAdapter.ViewHolder viewHolder = this.target;
        // Null target means bindings were cleared by an earlier unbind.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.ll_control_btn = null;
    }
}
