/*
 * Connects the activity_bluetooth_set layout to its binding: a static table maps 31 view ids to
 * array slots, the constructor collects the views into a 32-slot array and passes them to the
 * parent, and then it marks the binding dirty. The three dirty-flag methods share one long guarded
 * by this object's lock. invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it.
 */
package com.solnenix.twowheeler.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

/**
 * No variables or observed fields, so a rebind only clears the dirty flag.
 */
public class ActivityBluetoothSetBindingImpl extends ActivityBluetoothSetBinding  {

    /**
     * Null because the layout pulls in no other layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is paired with its slot in the bindings array. Slot 0 is kept for the root
        // LinearLayout, so the highest slot, 31, sets the array size of 32 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.tvBlueSetTitle, 3);
        sViewsWithIds.put(R.id.rlBluetoothKey, 4);
        sViewsWithIds.put(R.id.ivbBluetoothIcon, 5);
        sViewsWithIds.put(R.id.tvBluetoothTxt, 6);
        sViewsWithIds.put(R.id.ivbBluetoothRight, 7);
        sViewsWithIds.put(R.id.llQuake, 8);
        sViewsWithIds.put(R.id.rlquake, 9);
        sViewsWithIds.put(R.id.ivbQuakeIcon, 10);
        sViewsWithIds.put(R.id.tvQuakeTxt, 11);
        sViewsWithIds.put(R.id.switchQuake, 12);
        sViewsWithIds.put(R.id.llOverSpeed, 13);
        sViewsWithIds.put(R.id.rlOverSpeed, 14);
        sViewsWithIds.put(R.id.ivOverSpeedIcon, 15);
        sViewsWithIds.put(R.id.tvOverSpeedTxt, 16);
        sViewsWithIds.put(R.id.switchOverSpeed, 17);
        sViewsWithIds.put(R.id.llBluePowerOff, 18);
        sViewsWithIds.put(R.id.rlBluePowerOff, 19);
        sViewsWithIds.put(R.id.ivBluePowerOffIcon, 20);
        sViewsWithIds.put(R.id.tvBluePowerOffTxt, 21);
        sViewsWithIds.put(R.id.switchPowerOff, 22);
        sViewsWithIds.put(R.id.llBluePowerOffChangeTime, 23);
        sViewsWithIds.put(R.id.tvPowerOffTime, 24);
        sViewsWithIds.put(R.id.llBlueFortify, 25);
        sViewsWithIds.put(R.id.rlBlueFortify, 26);
        sViewsWithIds.put(R.id.ivBlueFortifyIcon, 27);
        sViewsWithIds.put(R.id.tvBlueFortifyTxt, 28);
        sViewsWithIds.put(R.id.switchFortify, 29);
        sViewsWithIds.put(R.id.llBlueFortifyChangeTime, 30);
        sViewsWithIds.put(R.id.tvFortifyTime, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree under root and returns 32 entries, placing each view whose
     * id is in sViewsWithIds at its mapped slot; for example, the view with id switchQuake lands
     * in bindings[12].
     */
    public ActivityBluetoothSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityBluetoothSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked. The casts follow the parent
        // constructor's parameter order, not slot order, so bindings[2] is passed first and
        // bindings[1] fourteenth. A layout view whose type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.solnenix.twowheeler.view.switchbtn.MySwitch) bindings[29]
            , (com.solnenix.twowheeler.view.switchbtn.MySwitch) bindings[17]
            , (com.solnenix.twowheeler.view.switchbtn.MySwitch) bindings[22]
            , (com.solnenix.twowheeler.view.switchbtn.MySwitch) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            );
        // Slot 0 always holds the layout's root view.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag the layout put on the root to mark it for mapBindings.
        this.mboundView0.setTag(null);
        // Stores this binding on root, so a later DataBindingUtil.getBinding(root) returns this
        // instance.
        setRootTag(root);
        // Runs last, so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit, then schedules a rebind. requestRebind merges repeated calls into
     * one pending pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with writes from invalidateAll and executeBindings
        // made on other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true comes back for any id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole rebind, and no view is written.
        // hasPendingBindings returns false afterwards until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
