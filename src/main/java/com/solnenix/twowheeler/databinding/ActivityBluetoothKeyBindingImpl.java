/*
 * Concrete binding for activity_bluetooth_key, whose root is a RelativeLayout. The constructor
 * runs one pass over the inflated tree, filling an array of views by the slots declared in the
 * static map, then casts each slot into the parent's constructor. With no variables in the layout,
 * the only mutable state is a dirty bit that invalidateAll sets and executeBindings clears.
 */
package com.solnenix.twowheeler.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

public class ActivityBluetoothKeyBindingImpl extends ActivityBluetoothKeyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Fifteen ids take slots 1 to 15 and slot 0 is the root RelativeLayout, so mapBindings
        // fills 16 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_key_bar, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tvBlueKeyTitle, 3);
        sViewsWithIds.put(R.id.tvBluetoothLockUnlock, 4);
        sViewsWithIds.put(R.id.switchBle, 5);
        sViewsWithIds.put(R.id.tvDisLockUnlock, 6);
        sViewsWithIds.put(R.id.btnShort, 7);
        sViewsWithIds.put(R.id.btnMiddle, 8);
        sViewsWithIds.put(R.id.btnLong, 9);
        sViewsWithIds.put(R.id.llBluetoothKey, 10);
        sViewsWithIds.put(R.id.tvBluetoothKey, 11);
        sViewsWithIds.put(R.id.tvKeyNum, 12);
        sViewsWithIds.put(R.id.rvBluetoothKey, 13);
        sViewsWithIds.put(R.id.tvBluetoothKeyEmpty, 14);
        sViewsWithIds.put(R.id.btnAddKey, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityBluetoothKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: btnAddKey maps to slot 15, so bindings[15] is cast to Button and passed first,
        // becoming the parent's btnAddKey.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityBluetoothKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The short, middle and long buttons sit in slots 7, 8 and 9 but are passed as 9, 8, 7,
        // because the parent orders its parameters by name.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.Switch) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Drops the root's tag after mapping; setRootTag then stores this binding on the root for
        // DataBindingUtil.getBinding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit covers the whole layout; the lock keeps writes and reads of the flag
                // consistent across calls.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work only while the bit set by invalidateAll has not yet been
            // cleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag completes the bind, since no view properties are driven by
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
