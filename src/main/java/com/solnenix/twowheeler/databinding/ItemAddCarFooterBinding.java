/*
 * Exposes the five id-bearing views of item_add_car_footer as public final fields and offers
 * static factories that inflate that layout or bind an existing tree of it. Every inflate overload
 * reaches ViewDataBinding.inflateInternal with R.layout.item_add_car_footer, and the bind
 * overloads use the same layout id. The result is cast to this type.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of item_add_car_footer that have an id. Every field is set once in the constructor.
 */
public abstract class ItemAddCarFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final LinearLayout llAddMoreDevice;

  @NonNull
  public final RelativeLayout relSave;

  @NonNull
  public final TextView tvAddDeviceEmpty;

  @NonNull
  public final TextView tvaddcar;

  /**
   * _localFieldCount sets the parent's observable slot count. The views are stored in the order
   * given, so the two TextView arguments must not be swapped.
   */
  protected ItemAddCarFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOk, LinearLayout llAddMoreDevice, RelativeLayout relSave,
      TextView tvAddDeviceEmpty, TextView tvaddcar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOk = ivOk;
    this.llAddMoreDevice = llAddMoreDevice;
    this.relSave = relSave;
    this.tvAddDeviceEmpty = tvAddDeviceEmpty;
    this.tvaddcar = tvaddcar;
  }

  @NonNull
  public static ItemAddCarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddCarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the footer tree to root. Otherwise root only
    // supplies layout params, if it is non-null.
    return ViewDataBinding.<ItemAddCarFooterBinding>inflateInternal(inflater, R.layout.item_add_car_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddCarFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddCarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false return a detached tree without parent layout params.
    return ViewDataBinding.<ItemAddCarFooterBinding>inflateInternal(inflater, R.layout.item_add_car_footer, null, false, component);
  }

  public static ItemAddCarFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddCarFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_add_car_footer tree; the result is cast to
    // this type.
    return (ItemAddCarFooterBinding)bind(component, view, R.layout.item_add_car_footer);
  }
}
