/*
 * Binds the order-accessory layout. At construction, mapBindings walks the inflated tree into a
 * 31-slot array. Slots 1 to 30 are cast and handed to the superclass constructor, and slot 0, the
 * root layout, is kept here. No variables or observable fields are bound, so the only binding work
 * is setting the typeface on tvTotalPrice. invalidateAll marks that work dirty and requests a
 * rebind, and executeBindings later takes and clears the dirty bits under the object lock.
 */
package com.solnenix.twowheeler.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnenix.twowheeler.R;

public class ActivityOrderAccBindingImpl extends ActivityOrderAccBinding  {

    /**
     * Always null: the layout maps no included layouts, but mapBindings still takes this argument.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slot 1 is the
     * TextView that mapBindings finds by its binding tag rather than by id. The highest slot, 30,
     * is why the array has 31 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_order_payment_top, 2);
        sViewsWithIds.put(R.id.rl_totalBill, 3);
        sViewsWithIds.put(R.id.rl_yh, 4);
        sViewsWithIds.put(R.id.tv_total, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.tv_instalmentNumTips, 7);
        sViewsWithIds.put(R.id.ll_instalmentNum, 8);
        sViewsWithIds.put(R.id.tv_instalmentNum, 9);
        sViewsWithIds.put(R.id.ll_triangle, 10);
        sViewsWithIds.put(R.id.tv_depositTips, 11);
        sViewsWithIds.put(R.id.tv_depositUnit, 12);
        sViewsWithIds.put(R.id.tv_deposit, 13);
        sViewsWithIds.put(R.id.tv_leaseTips, 14);
        sViewsWithIds.put(R.id.tv_leaseUnit, 15);
        sViewsWithIds.put(R.id.tv_lease, 16);
        sViewsWithIds.put(R.id.tv_depositAcc, 17);
        sViewsWithIds.put(R.id.rl_depositAcc, 18);
        sViewsWithIds.put(R.id.tv_yj, 19);
        sViewsWithIds.put(R.id.tv_yjUnit, 20);
        sViewsWithIds.put(R.id.tv_yjPrice, 21);
        sViewsWithIds.put(R.id.cb_yj, 22);
        sViewsWithIds.put(R.id.tv_leaseAcc, 23);
        sViewsWithIds.put(R.id.tv_leaseBlock, 24);
        sViewsWithIds.put(R.id.tv_leaseBlockUnit, 25);
        sViewsWithIds.put(R.id.tv_leaseBlockTotalPrice, 26);
        sViewsWithIds.put(R.id.rl_order_payment_bottom, 27);
        sViewsWithIds.put(R.id.tv_totalPriceTips, 28);
        sViewsWithIds.put(R.id.tv_payTips, 29);
        sViewsWithIds.put(R.id.tv_payTotal, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so a pass is pending even before the constructor's invalidateAll
     * narrows it to 0x1. Bit 0x1 is the only bit that executeBindings reads.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderAccBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object array of 31 slots from root; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityOrderAccBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing observable is tracked. The casts are matched to
        // the superclass parameters by position only, so swapping two slots of the same type
        // compiles but wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags on the root and on the tagged TextView removes the markers mapBindings
        // used; setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        this.tvTotalPrice.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the font is applied without the caller doing anything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the same lock that executeBindings uses, so an invalidation racing a
        // binding pass is not lost.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than calling it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and the result is true for every id passed in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so an invalidateAll arriving after
        // this block sets 0x1 again and causes a fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Reads the font name from the font_semi_bold string and converts it with
            // FontBinding.convertStringToFace. With flags 0x1 this runs; with flags 0 it is
            // skipped.
            this.tvTotalPrice.setTypeface(com.solnenix.twowheeler.widget.font.FontBinding.convertStringToFace(tvTotalPrice.getResources().getString(R.string.font_semi_bold)));
        }
    }
}
