/*
 * Builds the activity_car_details binding: a static table maps five view ids to slots 1 to 5, the
 * constructor gathers the views into a six-slot array, hands them to the parent in its parameter
 * order, tags the root and marks the binding dirty. invalidateAll, hasPendingBindings and
 * executeBindings share one dirty-flag long under this object's lock. With no variables, a rebind
 * changes no view.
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
public class ActivityCarDetailsBindingImpl extends ActivityCarDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, so these five ids take slots 1 to 5 and the array needs
        // six entries.
        sViewsWithIds.put(R.id.imgedLeft, 1);
        sViewsWithIds.put(R.id.rv_car_detail, 2);
        sViewsWithIds.put(R.id.ll_normal_car, 3);
        sViewsWithIds.put(R.id.tv_set_common_car, 4);
        sViewsWithIds.put(R.id.tv_remove_binding_normal, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCarDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 must exceed the largest slot in sViewsWithIds, or a mapped view would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCarDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow parameter order: bindings[1] is the first view, bindings[3] the second,
        // and the RecyclerView comes from bindings[2].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the layout placed on the root for mapBindings.
        this.mboundView0.setTag(null);
        // Registers this binding on root so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Placed after all assignments so the scheduled rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were passed to the parent, so no observable can trigger this.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so clearing the flag is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
