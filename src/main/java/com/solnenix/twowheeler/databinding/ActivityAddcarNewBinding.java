/*
 * Holds final public references to views of the activity_addcar_new layout: an image, a container,
 * a RecyclerView and two text views. Callers obtain instances through the static inflate methods,
 * which create the tree, or the bind methods, which wrap an existing one. Both delegate to
 * ViewDataBinding, which builds the concrete subclass and fills these fields through the protected
 * constructor.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

public abstract class ActivityAddcarNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLeftAddCar;

  @NonNull
  public final RelativeLayout reltyop;

  @NonNull
  public final RecyclerView rvAddCar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTopEdit;

  /**
   * Stores each view once; _localFieldCount is handed to the base class unchanged.
   */
  protected ActivityAddcarNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgLeftAddCar, RelativeLayout reltyop, RecyclerView rvAddCar, TextView tvDelete,
      TextView tvTopEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLeftAddCar = imgLeftAddCar;
    this.reltyop = reltyop;
    this.rvAddCar = rvAddCar;
    this.tvDelete = tvDelete;
    this.tvTopEdit = tvTopEdit;
  }

  /**
   * With attachToRoot true the inflated tree is added to root immediately; with false, root only
   * contributes layout parameters.
   */
  @NonNull
  public static ActivityAddcarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddcarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddcarNewBinding>inflateInternal(inflater, R.layout.activity_addcar_new, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to place getRoot() wherever it belongs.
   */
  @NonNull
  public static ActivityAddcarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddcarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as inflating with a null parent and no attachment, but with an explicit binding
    // component.
    return ViewDataBinding.<ActivityAddcarNewBinding>inflateInternal(inflater, R.layout.activity_addcar_new, null, false, component);
  }

  /**
   * Wraps a view that was inflated elsewhere instead of creating a new tree.
   */
  public static ActivityAddcarNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddcarNewBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class result; view must be the root of an activity_addcar_new tree for the
    // layout id to match.
    return (ActivityAddcarNewBinding)bind(component, view, R.layout.activity_addcar_new);
  }
}
