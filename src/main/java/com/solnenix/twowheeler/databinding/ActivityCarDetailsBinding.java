/*
 * Exposes the five id-bearing views of activity_car_details as public final fields and offers
 * static factories that either inflate that layout or bind an existing tree of it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.activity_car_details, and both
 * bind overloads pass the same layout id. The concrete binding built for that layout is returned
 * cast to this type.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of activity_car_details that have an id. Every field is set once in the constructor.
 */
public abstract class ActivityCarDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgedLeft;

  @NonNull
  public final LinearLayout llNormalCar;

  @NonNull
  public final RecyclerView rvCarDetail;

  @NonNull
  public final TextView tvRemoveBindingNormal;

  @NonNull
  public final TextView tvSetCommonCar;

  /**
   * _localFieldCount tells the parent how many observable slots to reserve. The views are stored
   * exactly as passed, so callers must keep this parameter order.
   */
  protected ActivityCarDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgedLeft, LinearLayout llNormalCar, RecyclerView rvCarDetail,
      TextView tvRemoveBindingNormal, TextView tvSetCommonCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgedLeft = imgedLeft;
    this.llNormalCar = llNormalCar;
    this.rvCarDetail = rvCarDetail;
    this.tvRemoveBindingNormal = tvRemoveBindingNormal;
    this.tvSetCommonCar = tvSetCommonCar;
  }

  /**
   * Uses the default DataBindingComponent set through DataBindingUtil, which is null unless one
   * was set.
   */
  @NonNull
  public static ActivityCarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new tree is added to root. With root null,
    // no layout params are taken from a parent.
    return ViewDataBinding.<ActivityCarDetailsBinding>inflateInternal(inflater, R.layout.activity_car_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree comes back detached and without parent-derived
    // layout params.
    return ViewDataBinding.<ActivityCarDetailsBinding>inflateInternal(inflater, R.layout.activity_car_details, null, false, component);
  }

  public static ActivityCarDetailsBinding bind(@NonNull View view) {
    // Looks the binding up with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_car_details tree. The result is cast to
    // this type.
    return (ActivityCarDetailsBinding)bind(component, view, R.layout.activity_car_details);
  }
}
