/*
 * Holds final public references to fifteen views of the activity_bluetooth_key layout: four
 * buttons, a platform Switch, a RecyclerView, an image, two containers and six text views. Callers
 * get an instance through the static inflate methods, which create the layout, or through the bind
 * methods, which wrap a tree already inflated. Both paths delegate to ViewDataBinding, which
 * builds the concrete subclass and sets these fields through the protected constructor.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;

public abstract class ActivityBluetoothKeyBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAddKey;

  @NonNull
  public final Button btnLong;

  @NonNull
  public final Button btnMiddle;

  @NonNull
  public final Button btnShort;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBluetoothKey;

  @NonNull
  public final RelativeLayout rlKeyBar;

  @NonNull
  public final RecyclerView rvBluetoothKey;

  /**
   * This is android.widget.Switch. Its checked state is not bound here, so code using the binding
   * reads and sets it directly.
   */
  @NonNull
  public final Switch switchBle;

  @NonNull
  public final TextView tvBlueKeyTitle;

  @NonNull
  public final TextView tvBluetoothKey;

  @NonNull
  public final TextView tvBluetoothKeyEmpty;

  @NonNull
  public final TextView tvBluetoothLockUnlock;

  @NonNull
  public final TextView tvDisLockUnlock;

  @NonNull
  public final TextView tvKeyNum;

  /**
   * Parameters are sorted by field name, not by slot. Several share a type (four Buttons, six
   * TextViews), so a subclass that passes two of them in swapped order still compiles but wires
   * the wrong view to a field.
   */
  protected ActivityBluetoothKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddKey, Button btnLong, Button btnMiddle, Button btnShort, ImageView ivBack,
      LinearLayout llBluetoothKey, RelativeLayout rlKeyBar, RecyclerView rvBluetoothKey,
      Switch switchBle, TextView tvBlueKeyTitle, TextView tvBluetoothKey,
      TextView tvBluetoothKeyEmpty, TextView tvBluetoothLockUnlock, TextView tvDisLockUnlock,
      TextView tvKeyNum) {
    // _localFieldCount goes to the base class before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddKey = btnAddKey;
    this.btnLong = btnLong;
    this.btnMiddle = btnMiddle;
    this.btnShort = btnShort;
    this.ivBack = ivBack;
    this.llBluetoothKey = llBluetoothKey;
    this.rlKeyBar = rlKeyBar;
    this.rvBluetoothKey = rvBluetoothKey;
    this.switchBle = switchBle;
    this.tvBlueKeyTitle = tvBlueKeyTitle;
    this.tvBluetoothKey = tvBluetoothKey;
    this.tvBluetoothKeyEmpty = tvBluetoothKeyEmpty;
    this.tvBluetoothLockUnlock = tvBluetoothLockUnlock;
    this.tvDisLockUnlock = tvDisLockUnlock;
    this.tvKeyNum = tvKeyNum;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityBluetoothKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBluetoothKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_bluetooth_key and lets the base class pick the matching binding
    // class for that layout id.
    return ViewDataBinding.<ActivityBluetoothKeyBinding>inflateInternal(inflater, R.layout.activity_bluetooth_key, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the returned root can be set as an activity's content view.
   */
  @NonNull
  public static ActivityBluetoothKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBluetoothKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null parent and attachToRoot false, with a caller-supplied
    // component.
    return ViewDataBinding.<ActivityBluetoothKeyBinding>inflateInternal(inflater, R.layout.activity_bluetooth_key, null, false, component);
  }

  /**
   * For a tree that already exists; no new views are created.
   */
  public static ActivityBluetoothKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBluetoothKeyBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_bluetooth_key tree, or the cast has no matching binding
    // to work with.
    return (ActivityBluetoothKeyBinding)bind(component, view, R.layout.activity_bluetooth_key);
  }
}
