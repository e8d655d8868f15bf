/*
 * Holds a typed, final reference to each view of the order-payment layout that code needs, plus
 * static factories that either inflate that layout or attach to a tree already inflated. The
 * protected constructor sets every field exactly once, from views a subclass pulls out of the
 * layout. The inflate and bind overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those overloads call
 * ViewDataBinding with R.layout.activity_order_payment. No binding variables or expressions are
 * declared in this class.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

/**
 * Abstract: the subclass does the view lookup and the rebind cycle, and this class only carries
 * the references.
 */
@SuppressWarnings("all")
public abstract class ActivityOrderPaymentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOrderPay;

  /**
   * Separate from cbYj; the shown subclass fills the two checkboxes from different slots (53 and
   * 30).
   */
  @NonNull
  public final CheckBox cbSettlement;

  @NonNull
  public final CheckBox cbYj;

  @NonNull
  public final TextView emptyTextNotice;

  @NonNull
  public final RelativeLayout flOrderPaymentTop;

  @NonNull
  public final ImageView ivOrderPaymentBack;

  @NonNull
  public final ImageView ivSettlementPayState;

  @NonNull
  public final ImageView ivShowHide;

  @NonNull
  public final ImageView ivTotalBill;

  @NonNull
  public final ImageView ivYjPayState;

  @NonNull
  public final ImageView ivYjReturnState;

  @NonNull
  public final LinearLayout llInstalmentNum;

  @NonNull
  public final LinearLayout llLeaseBlock;

  @NonNull
  public final LinearLayout llSettlementBlock;

  /**
   * Distinct from llSettlementBlock. The shown subclass fills this field from the view with id
   * ll_settlementBlock, and llSettlementBlock from the id llSettlementBlock.
   */
  @NonNull
  public final LinearLayout llSettlementBlock1;

  @NonNull
  public final LinearLayout llSettlementtriangle;

  @NonNull
  public final LinearLayout llTotal;

  @NonNull
  public final LinearLayout llTriangle;

  @NonNull
  public final NestedScrollView nsvOrderPay;

  @NonNull
  public final RelativeLayout rlAccReturnTips;

  @NonNull
  public final RelativeLayout rlDepositAcc;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlOrderPaymentBottom;

  @NonNull
  public final RelativeLayout rlRental;

  @NonNull
  public final RelativeLayout rlSettlementAcc;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final RelativeLayout rlTotalBill;

  @NonNull
  public final RelativeLayout rlTotalBottom;

  @NonNull
  public final RelativeLayout rlYh;

  @NonNull
  public final RelativeLayout rlYj;

  @NonNull
  public final RelativeLayout rlYjReturn;

  /**
   * One of two RecyclerViews in the layout; no adapter or layout manager is set in this class.
   */
  @NonNull
  public final RecyclerView rvRentalOrder;

  @NonNull
  public final RecyclerView rvSettlementOrder;

  @NonNull
  public final TextView tvDepositAcc;

  @NonNull
  public final TextView tvDepositTips;

  @NonNull
  public final TextView tvDepositUnit;

  @NonNull
  public final TextView tvInstalmentNumTips;

  @NonNull
  public final TextView tvJsTips;

  @NonNull
  public final TextView tvLeaseAcc;

  @NonNull
  public final TextView tvLeaseBlock;

  @NonNull
  public final TextView tvLeaseBlockUnit;

  @NonNull
  public final TextView tvLeaseTips;

  @NonNull
  public final TextView tvLeaseUnit;

  @NonNull
  public final TextView tvOrderPayTitle;

  @NonNull
  public final TextView tvPayTips;

  @NonNull
  public final TextView tvPayTotal;

  @NonNull
  public final TextView tvSettlementAcc;

  @NonNull
  public final TextView tvSettlementBlock;

  @NonNull
  public final TextView tvSettlementBlockUnit;

  @NonNull
  public final TextView tvSettlementPrice;

  /**
   * The only view the shown subclass restyles during a binding pass: each pending rebind gives it
   * the font named by the font_semi_bold string.
   */
  @NonNull
  public final TextView tvToBePayPrice;

  @NonNull
  public final TextView tvToBeRentalPrice;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalDeposit;

  @NonNull
  public final TextView tvTotalLeasePrice;

  /**
   * Found by its id tvTotalPrice; unlike tvToBePayPrice, it gets no styling during binding.
   */
  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceTips;

  @NonNull
  public final TextView tvYj;

  @NonNull
  public final TextView tvYjReturn;

  @NonNull
  public final TextView tvYjT;

  @NonNull
  public final TextView tvYjTReturn;

  @NonNull
  public final TextView tvYjUnit;

  @NonNull
  public final TextView tvYjUnitReturn;

  /**
   * Declared as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * The subclass's super call fills these parameters by position. Adding, removing or reordering
   * one requires the same change there; otherwise two views of the same type trade places with no
   * compile error. _localFieldCount goes straight to ViewDataBinding and is 0 from the shown
   * subclass.
   */
  protected ActivityOrderPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOrderPay, CheckBox cbSettlement, CheckBox cbYj, TextView emptyTextNotice,
      RelativeLayout flOrderPaymentTop, ImageView ivOrderPaymentBack, ImageView ivSettlementPayState,
      ImageView ivShowHide, ImageView ivTotalBill, ImageView ivYjPayState, ImageView ivYjReturnState,
      LinearLayout llInstalmentNum, LinearLayout llLeaseBlock, LinearLayout llSettlementBlock,
      LinearLayout llSettlementBlock1, LinearLayout llSettlementtriangle, LinearLayout llTotal,
      LinearLayout llTriangle, NestedScrollView nsvOrderPay, RelativeLayout rlAccReturnTips,
      RelativeLayout rlDepositAcc, RelativeLayout rlEmpty, RelativeLayout rlOrderPaymentBottom,
      RelativeLayout rlRental, RelativeLayout rlSettlementAcc, RelativeLayout rlTotal,
      RelativeLayout rlTotalBill, RelativeLayout rlTotalBottom, RelativeLayout rlYh,
      RelativeLayout rlYj, RelativeLayout rlYjReturn, RecyclerView rvRentalOrder,
      RecyclerView rvSettlementOrder, TextView tvDepositAcc, TextView tvDepositTips,
      TextView tvDepositUnit, TextView tvInstalmentNumTips, TextView tvJsTips, TextView tvLeaseAcc,
      TextView tvLeaseBlock, TextView tvLeaseBlockUnit, TextView tvLeaseTips, TextView tvLeaseUnit,
      TextView tvOrderPayTitle, TextView tvPayTips, TextView tvPayTotal,
      TextView tvSettlementAcc, TextView tvSettlementBlock, TextView tvSettlementBlockUnit,
      TextView tvSettlementPrice, TextView tvToBePayPrice, TextView tvToBeRentalPrice,
      TextView tvTotal, TextView tvTotalDeposit, TextView tvTotalLeasePrice, TextView tvTotalPrice,
      TextView tvTotalPriceTips, TextView tvYj, TextView tvYjReturn, TextView tvYjT,
      TextView tvYjTReturn, TextView tvYjUnit, TextView tvYjUnitReturn, View viewLine) {
    // The base constructor runs first. Each assignment after it only stores a reference into a
    // final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOrderPay = btnOrderPay;
    this.cbSettlement = cbSettlement;
    this.cbYj = cbYj;
    this.emptyTextNotice = emptyTextNotice;
    this.flOrderPaymentTop = flOrderPaymentTop;
    this.ivOrderPaymentBack = ivOrderPaymentBack;
    this.ivSettlementPayState = ivSettlementPayState;
    this.ivShowHide = ivShowHide;
    this.ivTotalBill = ivTotalBill;
    this.ivYjPayState = ivYjPayState;
    this.ivYjReturnState = ivYjReturnState;
    this.llInstalmentNum = llInstalmentNum;
    this.llLeaseBlock = llLeaseBlock;
    this.llSettlementBlock = llSettlementBlock;
    this.llSettlementBlock1 = llSettlementBlock1;
    this.llSettlementtriangle = llSettlementtriangle;
    this.llTotal = llTotal;
    this.llTriangle = llTriangle;
    this.nsvOrderPay = nsvOrderPay;
    this.rlAccReturnTips = rlAccReturnTips;
    this.rlDepositAcc = rlDepositAcc;
    this.rlEmpty = rlEmpty;
    this.rlOrderPaymentBottom = rlOrderPaymentBottom;
    this.rlRental = rlRental;
    this.rlSettlementAcc = rlSettlementAcc;
    this.rlTotal = rlTotal;
    this.rlTotalBill = rlTotalBill;
    this.rlTotalBottom = rlTotalBottom;
    this.rlYh = rlYh;
    this.rlYj = rlYj;
    this.rlYjReturn = rlYjReturn;
    this.rvRentalOrder = rvRentalOrder;
    this.rvSettlementOrder = rvSettlementOrder;
    this.tvDepositAcc = tvDepositAcc;
    this.tvDepositTips = tvDepositTips;
    this.tvDepositUnit = tvDepositUnit;
    this.tvInstalmentNumTips = tvInstalmentNumTips;
    this.tvJsTips = tvJsTips;
    this.tvLeaseAcc = tvLeaseAcc;
    this.tvLeaseBlock = tvLeaseBlock;
    this.tvLeaseBlockUnit = tvLeaseBlockUnit;
    this.tvLeaseTips = tvLeaseTips;
    this.tvLeaseUnit = tvLeaseUnit;
    this.tvOrderPayTitle = tvOrderPayTitle;
    this.tvPayTips = tvPayTips;
    this.tvPayTotal = tvPayTotal;
    this.tvSettlementAcc = tvSettlementAcc;
    this.tvSettlementBlock = tvSettlementBlock;
    this.tvSettlementBlockUnit = tvSettlementBlockUnit;
    this.tvSettlementPrice = tvSettlementPrice;
    this.tvToBePayPrice = tvToBePayPrice;
    this.tvToBeRentalPrice = tvToBeRentalPrice;
    this.tvTotal = tvTotal;
    this.tvTotalDeposit = tvTotalDeposit;
    this.tvTotalLeasePrice = tvTotalLeasePrice;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceTips = tvTotalPriceTips;
    this.tvYj = tvYj;
    this.tvYjReturn = tvYjReturn;
    this.tvYjT = tvYjT;
    this.tvYjTReturn = tvYjTReturn;
    this.tvYjUnit = tvYjUnit;
    this.tvYjUnitReturn = tvYjUnitReturn;
    this.viewLine = viewLine;
  }

  /**
   * Uses the default component. With attachToParent true, the new tree is added to parent; with
   * false, parent only supplies layout params for the root.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates activity_order_payment through ViewDataBinding.inflateInternal and returns it typed
   * as this binding. The component argument may be null.
   */
  @Deprecated
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderPaymentBinding>inflateInternal(inflater, R.layout.activity_order_payment, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent layout params.
   */
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Equivalent to the four-argument form with parent null and attachToParent false.
   */
  @Deprecated
  @NonNull
  public static ActivityOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderPaymentBinding>inflateInternal(inflater, R.layout.activity_order_payment, null, false, component);
  }

  /**
   * For a view already inflated from activity_order_payment, such as a root set by setContentView;
   * uses the default component.
   */
  public static ActivityOrderPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id to ViewDataBinding.bind and casts the result; the cast throws if the
    // binding returned is of another type.
    return (ActivityOrderPaymentBinding)bind(component, view, R.layout.activity_order_payment);
  }
}
