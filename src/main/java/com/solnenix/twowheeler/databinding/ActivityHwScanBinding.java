/*
 * Declares the binding type for activity_hw_scan, which holds no view fields, along with its
 * static factories. The inflate overloads all reach ViewDataBinding.inflateInternal with
 * R.layout.activity_hw_scan and differ only in parent, attach flag and component. The bind
 * overloads return the binding for an already inflated tree of that layout.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

/**
 * Holds the views of activity_hw_scan that have an id. Every field is set once in the constructor.
 */
public abstract class ActivityHwScanBinding extends ViewDataBinding {
  /**
   * Forwards only to ViewDataBinding; no views are kept here.
   */
  protected ActivityHwScanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityHwScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHwScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot true adds the new tree to root.
    return ViewDataBinding.<ActivityHwScanBinding>inflateInternal(inflater, R.layout.activity_hw_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHwScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHwScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached tree with no parent layout params.
    return ViewDataBinding.<ActivityHwScanBinding>inflateInternal(inflater, R.layout.activity_hw_scan, null, false, component);
  }

  public static ActivityHwScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHwScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_hw_scan tree; the result is cast to this
    // type.
    return (ActivityHwScanBinding)bind(component, view, R.layout.activity_hw_scan);
  }
}
