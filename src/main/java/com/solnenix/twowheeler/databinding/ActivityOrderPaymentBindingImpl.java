/*
 * Builds the order-payment binding from an inflated tree. A static table maps 63 view ids to slots
 * 2 to 64, and mapBindings fills a 65-slot array. The private constructor passes slots 1 to 64 to
 * the parent by position and keeps slot 0, the root layout, here. No variables or observable
 * fields are bound, so the only binding work is giving tvToBePayPrice the semi-bold typeface.
 * invalidateAll sets the single dirty bit and requests a rebind, and executeBindings consumes that
 * bit under the object lock.
 */
package com.solnenix.twowheeler.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnenix.twowheeler.R;

public class ActivityOrderPaymentBindingImpl extends ActivityOrderPaymentBinding  {

    /**
     * Stays null: no included layouts are mapped.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slot 1 has no entry: it is the view found by its binding tag, later cast to TextView and
     * passed as tvToBePayPrice. Ids with similar names keep separate slots, for example
     * llSettlementBlock at 46 and ll_settlementBlock at 50.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_order_payment_top, 2);
        sViewsWithIds.put(R.id.ivOrderPaymentBack, 3);
        sViewsWithIds.put(R.id.tvOrderPayTitle, 4);
        sViewsWithIds.put(R.id.nsvOrderPay, 5);
        sViewsWithIds.put(R.id.rlTotalBill, 6);
        sViewsWithIds.put(R.id.rl_yh, 7);
        sViewsWithIds.put(R.id.ivShowHide, 8);
        sViewsWithIds.put(R.id.tv_total, 9);
        sViewsWithIds.put(R.id.rl_total, 10);
        sViewsWithIds.put(R.id.view_line, 11);
        sViewsWithIds.put(R.id.tv_instalmentNumTips, 12);
        sViewsWithIds.put(R.id.ll_instalmentNum, 13);
        sViewsWithIds.put(R.id.tvTotalPrice, 14);
        sViewsWithIds.put(R.id.ll_triangle, 15);
        sViewsWithIds.put(R.id.tv_depositTips, 16);
        sViewsWithIds.put(R.id.tv_depositUnit, 17);
        sViewsWithIds.put(R.id.tvTotalDeposit, 18);
        sViewsWithIds.put(R.id.tv_leaseTips, 19);
        sViewsWithIds.put(R.id.tv_leaseUnit, 20);
        sViewsWithIds.put(R.id.tvTotalLeasePrice, 21);
        sViewsWithIds.put(R.id.ivTotalBill, 22);
        sViewsWithIds.put(R.id.tv_depositAcc, 23);
        sViewsWithIds.put(R.id.rl_depositAcc, 24);
        sViewsWithIds.put(R.id.rl_yj, 25);
        sViewsWithIds.put(R.id.tv_yj_t, 26);
        sViewsWithIds.put(R.id.ivYjPayState, 27);
        sViewsWithIds.put(R.id.tvYjUnit, 28);
        sViewsWithIds.put(R.id.tvYj, 29);
        sViewsWithIds.put(R.id.cbYj, 30);
        sViewsWithIds.put(R.id.rl_yj_return, 31);
        sViewsWithIds.put(R.id.tv_yj_t_return, 32);
        sViewsWithIds.put(R.id.iv_yj_returnState, 33);
        sViewsWithIds.put(R.id.tvYjUnit_return, 34);
        sViewsWithIds.put(R.id.tvYj_return, 35);
        sViewsWithIds.put(R.id.tv_leaseAcc, 36);
        sViewsWithIds.put(R.id.rlRental, 37);
        sViewsWithIds.put(R.id.tv_leaseBlock, 38);
        sViewsWithIds.put(R.id.ll_leaseBlock, 39);
        sViewsWithIds.put(R.id.tv_leaseBlockUnit, 40);
        sViewsWithIds.put(R.id.tvToBeRentalPrice, 41);
        sViewsWithIds.put(R.id.rvRentalOrder, 42);
        sViewsWithIds.put(R.id.tv_settlementAcc, 43);
        sViewsWithIds.put(R.id.rlAccReturnTips, 44);
        sViewsWithIds.put(R.id.rlSettlementAcc, 45);
        sViewsWithIds.put(R.id.llSettlementBlock, 46);
        sViewsWithIds.put(R.id.tv_settlementBlock, 47);
        sViewsWithIds.put(R.id.llSettlementtriangle, 48);
        sViewsWithIds.put(R.id.ivSettlementPayState, 49);
        sViewsWithIds.put(R.id.ll_settlementBlock, 50);
        sViewsWithIds.put(R.id.tv_settlementBlockUnit, 51);
        sViewsWithIds.put(R.id.tvSettlementPrice, 52);
        sViewsWithIds.put(R.id.cbSettlement, 53);
        sViewsWithIds.put(R.id.rvSettlementOrder, 54);
        sViewsWithIds.put(R.id.rl_order_payment_bottom, 55);
        sViewsWithIds.put(R.id.rl_totalBottom, 56);
        sViewsWithIds.put(R.id.tv_totalPriceTips, 57);
        sViewsWithIds.put(R.id.ll_total, 58);
        sViewsWithIds.put(R.id.tv_payTips, 59);
        sViewsWithIds.put(R.id.tv_payTotal, 60);
        sViewsWithIds.put(R.id.tv_jsTips, 61);
        sViewsWithIds.put(R.id.btnOrderPay, 62);
        sViewsWithIds.put(R.id.rlEmpty, 63);
        sViewsWithIds.put(R.id.empty_text_notice, 64);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * All bits set at first, so hasPendingBindings is true until the first pass. The constructor's
     * invalidateAll then narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityOrderPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 65 is the highest slot, 64, plus one. A new id mapped to slot 65 would also need this
        // count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 65, sIncludes, sViewsWithIds));
    }
    private ActivityOrderPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. The cast list must follow the parent constructor's parameter
        // order exactly; for example, bindings[62] is cast to Button and becomes btnOrderPay.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[62]
            , (android.widget.CheckBox) bindings[53]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.TextView) bindings[64]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[56]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the markers on the root and the tagged price view after mapping; setRootTag then
        // records this binding on root.
        this.mboundView0.setTag(null);
        this.tvToBePayPrice.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the typeface is set without any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares this lock with executeBindings, so a concurrent invalidation is either consumed
        // by the current pass or left for the next one.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, reports work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true comes back for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Take and reset the flags in one locked step; a later invalidateAll sets 0x1 again and
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The font_semi_bold string is looked up through the view's own resources and turned
            // into a typeface by FontBinding.convertStringToFace. With flags 0x1 it runs; after a
            // pass has reset the flags to 0, it is skipped.
            this.tvToBePayPrice.setTypeface(com.solnenix.twowheeler.widget.font.FontBinding.convertStringToFace(tvToBePayPrice.getResources().getString(R.string.font_semi_bold)));
        }
    }
}
