/*
 * Gives typed access to the two LinearLayouts with ids in item_car_detail_footer, and static ways
 * to obtain them by inflating the layout or by binding a view already inflated from it. Calls
 * without a component pass DataBindingUtil.getDefaultComponent(), and the concrete subclass
 * supplies both views through the protected constructor.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of item_car_detail_footer that have an id. Every field is set once in the constructor.
 */
public abstract class ItemCarDetailFooterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRentalInfo;

  @NonNull
  public final LinearLayout llRentalList;

  /**
   * The subclass passes 0 for _localFieldCount and the two layouts in this order, llRentalInfo
   * first.
   */
  protected ItemCarDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llRentalInfo, LinearLayout llRentalList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llRentalInfo = llRentalInfo;
    this.llRentalList = llRentalList;
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  @NonNull
  public static ItemCarDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_car_detail_footer. A non-null root supplies layout params even when
   * attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static ItemCarDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarDetailFooterBinding>inflateInternal(inflater, R.layout.item_car_detail_footer, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ItemCarDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarDetailFooterBinding>inflateInternal(inflater, R.layout.item_car_detail_footer, null, false, component);
  }

  /**
   * Creates no views. The view must be the root of an inflated item_car_detail_footer.
   */
  public static ItemCarDetailFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarDetailFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for this layout id is an
    // ItemCarDetailFooterBinding.
    return (ItemCarDetailFooterBinding)bind(component, view, R.layout.item_car_detail_footer);
  }
}
