/*
 * Fills the six view fields of a store row from its inflated layout and clears them on unbind.
 * Each required lookup fails at bind time if the id is missing or the view has the wrong type, so
 * errors do not surface later. unbind nulls the fields and drops the target, so calling it a
 * second time throws instead of silently doing nothing.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class DevicePickerStoreAdapter$StoreViewHolder_ViewBinding implements Unbinder {
    private DevicePickerStoreAdapter.StoreViewHolder target;

    public DevicePickerStoreAdapter$StoreViewHolder_ViewBinding(DevicePickerStoreAdapter.StoreViewHolder storeViewHolder, View view) {
        this.target = storeViewHolder;
        storeViewHolder.tv_store_name = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
        storeViewHolder.tv_distance = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'tv_distance'", TextView.class);
        // v_deliver is only required to exist, so it is kept as a plain View with no cast.
        storeViewHolder.v_deliver = Utils.findRequiredView(view, R.id.v_deliver, "field 'v_deliver'");
        storeViewHolder.tv_address = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_address, "field 'tv_address'", TextView.class);
        // llStatus and tvStatus use the typed lookup's generic return, so no explicit cast is
        // written.
        storeViewHolder.llStatus =  Utils.findRequiredViewAsType(view, R.id.llStatus, "field 'llStatus'",LinearLayout.class);
        storeViewHolder.tvStatus =  Utils.findRequiredViewAsType(view, R.id.tvStatus, "field 'tvStatus'",TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        DevicePickerStoreAdapter.StoreViewHolder storeViewHolder = this.target;
        // A null target means unbind already ran once; this is the guard that makes a repeat call
        // fail.
        if (storeViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        storeViewHolder.tv_store_name = null;
        storeViewHolder.tv_distance = null;
        storeViewHolder.v_deliver = null;
        storeViewHolder.tv_address = null;
        storeViewHolder.llStatus = null;
        storeViewHolder.tvStatus = null;
    }
}
