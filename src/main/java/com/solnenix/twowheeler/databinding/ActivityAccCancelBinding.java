/*
 * Holds final public references to views of the activity_acc_cancel layout, so callers reach the
 * check box, images, containers and text views without looking each one up by id. The static
 * inflate methods create the layout, and the bind methods wrap a view tree that already exists.
 * Both routes go through the ViewDataBinding base class, which builds the concrete subclass and
 * passes the views in through the protected constructor.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnenix.twowheeler.R;

public abstract class ActivityAccCancelBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbCancel;

  @NonNull
  public final ImageView imgLeftCancel;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RelativeLayout reltyop;

  @NonNull
  public final RelativeLayout rlOk;

  @NonNull
  public final TextView tvAccountCancel;

  @NonNull
  public final TextView tvLogoutService;

  @NonNull
  public final TextView tvOk;

  /**
   * Each view is assigned once and cannot be replaced later; _localFieldCount goes to the base
   * class unchanged.
   */
  protected ActivityAccCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbCancel, ImageView imgLeftCancel, ImageView ivOk, RelativeLayout reltyop,
      RelativeLayout rlOk, TextView tvAccountCancel, TextView tvLogoutService, TextView tvOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCancel = cbCancel;
    this.imgLeftCancel = imgLeftCancel;
    this.ivOk = ivOk;
    this.reltyop = reltyop;
    this.rlOk = rlOk;
    this.tvAccountCancel = tvAccountCancel;
    this.tvLogoutService = tvLogoutService;
    this.tvOk = tvOk;
  }

  /**
   * Fills in the default component from DataBindingUtil. With attachToRoot false, root only
   * supplies layout parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccCancelBinding>inflateInternal(inflater, R.layout.activity_acc_cancel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root can be handed straight to
   * setContentView.
   */
  @NonNull
  public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccCancelBinding>inflateInternal(inflater, R.layout.activity_acc_cancel, null, false, component);
  }

  public static ActivityAccCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccCancelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated activity_acc_cancel tree, because the
    // base class resolves the binding by that layout id.
    return (ActivityAccCancelBinding)bind(component, view, R.layout.activity_acc_cancel);
  }
}
