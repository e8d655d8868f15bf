/*
 * Wraps the layout_code_dialog layout, which exposes no view fields. The only access is the root
 * through the ViewDataBinding base. The inflate and bind overloads create or attach to that
 * layout, and those without a component use DataBindingUtil.getDefaultComponent().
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
 * Holds the views of layout_code_dialog that have an id. Every field is set once in the constructor.
 */
public abstract class LayoutCodeDialogBinding extends ViewDataBinding {
  /**
   * Takes no view parameters. The subclass passes 0 for _localFieldCount.
   */
  protected LayoutCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component from DataBindingUtil.
   */
  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.layout_code_dialog. A non-null root supplies layout params even when
   * attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutCodeDialogBinding>inflateInternal(inflater, R.layout.layout_code_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutCodeDialogBinding>inflateInternal(inflater, R.layout.layout_code_dialog, null, false, component);
  }

  /**
   * Creates no views. The view must be the root of an inflated layout_code_dialog.
   */
  public static LayoutCodeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the binding found for this layout id is a LayoutCodeDialogBinding.
    return (LayoutCodeDialogBinding)bind(component, view, R.layout.layout_code_dialog);
  }
}
