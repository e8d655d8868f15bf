/*
 * Gives typed access to the ImageView and RecyclerView with ids in item_pay_order, and static ways
 * to obtain them by inflating the layout or by binding an already inflated root. Overloads without
 * a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass supplies both
 * views through the protected constructor.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of item_pay_order that have an id. Every field is set once in the constructor.
 */
public abstract class ItemPayOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRentalRedTips;

  @NonNull
  public final RecyclerView rvAcc;

  /**
   * The subclass passes 0 for _localFieldCount and the views in this order, ivRentalRedTips then
   * rvAcc.
   */
  protected ItemPayOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRentalRedTips, RecyclerView rvAcc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRentalRedTips = ivRentalRedTips;
    this.rvAcc = rvAcc;
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  @NonNull
  public static ItemPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_pay_order. A non-null root supplies layout params even when
   * attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static ItemPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPayOrderBinding>inflateInternal(inflater, R.layout.item_pay_order, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPayOrderBinding>inflateInternal(inflater, R.layout.item_pay_order, null, false, component);
  }

  /**
   * Creates no views. The view must be the root of an inflated item_pay_order.
   */
  public static ItemPayOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPayOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for this layout id is an ItemPayOrderBinding.
    return (ItemPayOrderBinding)bind(component, view, R.layout.item_pay_order);
  }
}
