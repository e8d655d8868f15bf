/*
 * Concrete binding for item_add_car_header. It finds every view with an id in one walk of the
 * tree, passes them to the abstract parent, and afterwards tracks only a dirty flag. Construction
 * ends by invalidating, which schedules one pass of executeBindings. That pass has no expressions
 * to apply, so it only resets the flag to 0.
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
public class ItemAddCarHeaderBindingImpl extends ItemAddCarHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 belongs to the
        // root, so the ids take slots 1 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_rental_hint, 1);
        sViewsWithIds.put(R.id.etCarName, 2);
        sViewsWithIds.put(R.id.llCarModel, 3);
        sViewsWithIds.put(R.id.edAddCarModel, 4);
        sViewsWithIds.put(R.id.edAddCarJiaHao, 5);
        sViewsWithIds.put(R.id.ivFrameNum, 6);
        sViewsWithIds.put(R.id.edAddCarNo, 7);
        sViewsWithIds.put(R.id.tvBattery, 8);
        sViewsWithIds.put(R.id.ivLicense1, 9);
        sViewsWithIds.put(R.id.ivLicenseDel1, 10);
        sViewsWithIds.put(R.id.rlReload1, 11);
        sViewsWithIds.put(R.id.ivLicense2, 12);
        sViewsWithIds.put(R.id.ivLicenseDel2, 13);
        sViewsWithIds.put(R.id.rlReload2, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemAddCarHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 15 slots, one for the root and one for each of the 14 ids above. With
        // sIncludes null, no included layout gets a binding of its own.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemAddCarHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields. Each slot is cast for the parent parameter at the same
        // position, so the slot numbers here run out of order. For example, edAddCarJiaHao comes
        // first but sits in slot 5, and tvRentalHint comes last and sits in slot 1.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // The layout root must be a LinearLayout, or this cast fails.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root during inflation. setRootTag then stores this
        // binding on the root, so a later bind on the same view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit, and narrows them to the single
        // bit 1 before asking for a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of mDirtyFlags both take this object's monitor, so hasPendingBindings
        // and executeBindings see a consistent value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules executeBindings rather than running it here.
        requestRebind();
    }

    /**
     * Any non-zero value counts as pending, including the all-ones start value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variableId and any value, stores nothing, and always returns true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable is registered, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes the flags under the lock. No view is written.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
