/*
 * Exposes the views of activity_order_acc as 30 public final fields: one CheckBox, five
 * RelativeLayouts, two LinearLayouts, 21 TextViews and a plain View. It also supplies static
 * factories for that layout. The inflate overloads funnel into ViewDataBinding.inflateInternal
 * with R.layout.activity_order_acc, and the bind overloads look up the binding for a tree of the
 * same layout. The constructor is the only place the fields are assigned, so a subclass must hand
 * over every view once, in parameter order.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of activity_order_acc that have an id. Every field is set once in the constructor.
 */
public abstract class ActivityOrderAccBinding extends ViewDataBinding {
  /**
   * The only checkable view the binding exposes; it is read or toggled directly, since no variable
   * drives it.
   */
  @NonNull
  public final CheckBox cbYj;

  @NonNull
  public final RelativeLayout flOrderPaymentTop;

  @NonNull
  public final LinearLayout llInstalmentNum;

  @NonNull
  public final LinearLayout llTriangle;

  @NonNull
  public final RelativeLayout rlDepositAcc;

  @NonNull
  public final RelativeLayout rlOrderPaymentBottom;

  @NonNull
  public final RelativeLayout rlTotalBill;

  @NonNull
  public final RelativeLayout rlYh;

  @NonNull
  public final TextView tvDeposit;

  @NonNull
  public final TextView tvDepositAcc;

  @NonNull
  public final TextView tvDepositTips;

  @NonNull
  public final TextView tvDepositUnit;

  @NonNull
  public final TextView tvInstalmentNum;

  @NonNull
  public final TextView tvInstalmentNumTips;

  @NonNull
  public final TextView tvLease;

  @NonNull
  public final TextView tvLeaseAcc;

  @NonNull
  public final TextView tvLeaseBlock;

  @NonNull
  public final TextView tvLeaseBlockTotalPrice;

  @NonNull
  public final TextView tvLeaseBlockUnit;

  @NonNull
  public final TextView tvLeaseTips;

  @NonNull
  public final TextView tvLeaseUnit;

  @NonNull
  public final TextView tvPayTips;

  @NonNull
  public final TextView tvPayTotal;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalPriceTips;

  @NonNull
  public final TextView tvYj;

  @NonNull
  public final TextView tvYjPrice;

  @NonNull
  public final TextView tvYjUnit;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Each view argument goes to the field of the same name. Most arguments share a type, such as
   * the 21 TextViews, so a swapped pair still compiles but points the fields at the wrong views.
   */
  protected ActivityOrderAccBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbYj, RelativeLayout flOrderPaymentTop, LinearLayout llInstalmentNum,
      LinearLayout llTriangle, RelativeLayout rlDepositAcc, RelativeLayout rlOrderPaymentBottom,
      RelativeLayout rlTotalBill, RelativeLayout rlYh, TextView tvDeposit, TextView tvDepositAcc,
      TextView tvDepositTips, TextView tvDepositUnit, TextView tvInstalmentNum,
      TextView tvInstalmentNumTips, TextView tvLease, TextView tvLeaseAcc, TextView tvLeaseBlock,
      TextView tvLeaseBlockTotalPrice, TextView tvLeaseBlockUnit, TextView tvLeaseTips,
      TextView tvLeaseUnit, TextView tvPayTips, TextView tvPayTotal, TextView tvTotal,
      TextView tvTotalPrice, TextView tvTotalPriceTips, TextView tvYj, TextView tvYjPrice,
      TextView tvYjUnit, View viewLine) {
    // _localFieldCount sets how many observable slots the parent reserves before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbYj = cbYj;
    this.flOrderPaymentTop = flOrderPaymentTop;
    this.llInstalmentNum = llInstalmentNum;
    this.llTriangle = llTriangle;
    this.rlDepositAcc = rlDepositAcc;
    this.rlOrderPaymentBottom = rlOrderPaymentBottom;
    this.rlTotalBill = rlTotalBill;
    this.rlYh = rlYh;
    this.tvDeposit = tvDeposit;
    this.tvDepositAcc = tvDepositAcc;
    this.tvDepositTips = tvDepositTips;
    this.tvDepositUnit = tvDepositUnit;
    this.tvInstalmentNum = tvInstalmentNum;
    this.tvInstalmentNumTips = tvInstalmentNumTips;
    this.tvLease = tvLease;
    this.tvLeaseAcc = tvLeaseAcc;
    this.tvLeaseBlock = tvLeaseBlock;
    this.tvLeaseBlockTotalPrice = tvLeaseBlockTotalPrice;
    this.tvLeaseBlockUnit = tvLeaseBlockUnit;
    this.tvLeaseTips = tvLeaseTips;
    this.tvLeaseUnit = tvLeaseUnit;
    this.tvPayTips = tvPayTips;
    this.tvPayTotal = tvPayTotal;
    this.tvTotal = tvTotal;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalPriceTips = tvTotalPriceTips;
    this.tvYj = tvYj;
    this.tvYjPrice = tvYjPrice;
    this.tvYjUnit = tvYjUnit;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActivityOrderAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the tree is added to root. With attachToRoot
    // false, root only provides layout params.
    return ViewDataBinding.<ActivityOrderAccBinding>inflateInternal(inflater, R.layout.activity_order_acc, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderAccBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached tree whose root has no parent-derived layout params.
    return ViewDataBinding.<ActivityOrderAccBinding>inflateInternal(inflater, R.layout.activity_order_acc, null, false, component);
  }

  public static ActivityOrderAccBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderAccBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_order_acc tree. The returned binding is
    // cast to this type.
    return (ActivityOrderAccBinding)bind(component, view, R.layout.activity_order_acc);
  }
}
