/*
 * Holds final public references to 31 views of the activity_bluetooth_set layout. Fields come in
 * families named after four toggles (fortify, power off, over speed, quake), each with an ll and
 * an rl container, an icon, a MySwitch and a text view. Fortify and power off also carry a
 * ChangeTime container and a time text view, while the bluetooth key family has two images and a
 * text view but no switch. Instances come from the static inflate or bind methods, which delegate
 * to ViewDataBinding and reach the protected constructor with the views.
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
import com.solnenix.twowheeler.view.switchbtn.MySwitch;

public abstract class ActivityBluetoothSetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBlueFortifyIcon;

  @NonNull
  public final ImageView ivBluePowerOffIcon;

  @NonNull
  public final ImageView ivOverSpeedIcon;

  @NonNull
  public final ImageView ivbBluetoothIcon;

  @NonNull
  public final ImageView ivbBluetoothRight;

  @NonNull
  public final ImageView ivbQuakeIcon;

  @NonNull
  public final LinearLayout llBlueFortify;

  @NonNull
  public final LinearLayout llBlueFortifyChangeTime;

  @NonNull
  public final LinearLayout llBluePowerOff;

  @NonNull
  public final LinearLayout llBluePowerOffChangeTime;

  @NonNull
  public final LinearLayout llOverSpeed;

  @NonNull
  public final LinearLayout llQuake;

  @NonNull
  public final RelativeLayout rlBar;

  @NonNull
  public final RelativeLayout rlBlueFortify;

  @NonNull
  public final RelativeLayout rlBluePowerOff;

  @NonNull
  public final RelativeLayout rlBluetoothKey;

  @NonNull
  public final RelativeLayout rlOverSpeed;

  @NonNull
  public final RelativeLayout rlquake;

  /**
   * MySwitch comes from the project's view.switchbtn package, not android.widget; any subclass
   * must pass that exact type for all four switch fields.
   */
  @NonNull
  public final MySwitch switchFortify;

  @NonNull
  public final MySwitch switchOverSpeed;

  @NonNull
  public final MySwitch switchPowerOff;

  @NonNull
  public final MySwitch switchQuake;

  @NonNull
  public final TextView tvBlueFortifyTxt;

  @NonNull
  public final TextView tvBluePowerOffTxt;

  @NonNull
  public final TextView tvBlueSetTitle;

  @NonNull
  public final TextView tvBluetoothTxt;

  @NonNull
  public final TextView tvFortifyTime;

  @NonNull
  public final TextView tvOverSpeedTxt;

  @NonNull
  public final TextView tvPowerOffTime;

  @NonNull
  public final TextView tvQuakeTxt;

  /**
   * Takes 31 views ordered by field name. Many share a type (seven ImageViews, six LinearLayouts,
   * six RelativeLayouts, four MySwitch, eight TextViews), so two swapped arguments of the same
   * type still compile but attach a view to the wrong row's field.
   */
  protected ActivityBluetoothSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivBlueFortifyIcon, ImageView ivBluePowerOffIcon,
      ImageView ivOverSpeedIcon, ImageView ivbBluetoothIcon, ImageView ivbBluetoothRight,
      ImageView ivbQuakeIcon, LinearLayout llBlueFortify, LinearLayout llBlueFortifyChangeTime,
      LinearLayout llBluePowerOff, LinearLayout llBluePowerOffChangeTime, LinearLayout llOverSpeed,
      LinearLayout llQuake, RelativeLayout rlBar, RelativeLayout rlBlueFortify,
      RelativeLayout rlBluePowerOff, RelativeLayout rlBluetoothKey, RelativeLayout rlOverSpeed,
      RelativeLayout rlquake, MySwitch switchFortify, MySwitch switchOverSpeed,
      MySwitch switchPowerOff, MySwitch switchQuake, TextView tvBlueFortifyTxt,
      TextView tvBluePowerOffTxt, TextView tvBlueSetTitle, TextView tvBluetoothTxt,
      TextView tvFortifyTime, TextView tvOverSpeedTxt, TextView tvPowerOffTime,
      TextView tvQuakeTxt) {
    // _localFieldCount is handed to the base class unchanged before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivBlueFortifyIcon = ivBlueFortifyIcon;
    this.ivBluePowerOffIcon = ivBluePowerOffIcon;
    this.ivOverSpeedIcon = ivOverSpeedIcon;
    this.ivbBluetoothIcon = ivbBluetoothIcon;
    this.ivbBluetoothRight = ivbBluetoothRight;
    this.ivbQuakeIcon = ivbQuakeIcon;
    this.llBlueFortify = llBlueFortify;
    this.llBlueFortifyChangeTime = llBlueFortifyChangeTime;
    this.llBluePowerOff = llBluePowerOff;
    this.llBluePowerOffChangeTime = llBluePowerOffChangeTime;
    this.llOverSpeed = llOverSpeed;
    this.llQuake = llQuake;
    this.rlBar = rlBar;
    this.rlBlueFortify = rlBlueFortify;
    this.rlBluePowerOff = rlBluePowerOff;
    this.rlBluetoothKey = rlBluetoothKey;
    this.rlOverSpeed = rlOverSpeed;
    this.rlquake = rlquake;
    this.switchFortify = switchFortify;
    this.switchOverSpeed = switchOverSpeed;
    this.switchPowerOff = switchPowerOff;
    this.switchQuake = switchQuake;
    this.tvBlueFortifyTxt = tvBlueFortifyTxt;
    this.tvBluePowerOffTxt = tvBluePowerOffTxt;
    this.tvBlueSetTitle = tvBlueSetTitle;
    this.tvBluetoothTxt = tvBluetoothTxt;
    this.tvFortifyTime = tvFortifyTime;
    this.tvOverSpeedTxt = tvOverSpeedTxt;
    this.tvPowerOffTime = tvPowerOffTime;
    this.tvQuakeTxt = tvQuakeTxt;
  }

  /**
   * Supplies DataBindingUtil's default component. With attachToRoot false, root is used only for
   * layout parameters and the caller adds the view.
   */
  @NonNull
  public static ActivityBluetoothSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBluetoothSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_bluetooth_set through the base class, which chooses the concrete
    // binding for that layout id.
    return ViewDataBinding.<ActivityBluetoothSetBinding>inflateInternal(inflater, R.layout.activity_bluetooth_set, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the returned root is detached and ready for setContentView.
   */
  @NonNull
  public static ActivityBluetoothSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBluetoothSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like inflating with a null parent and no attachment, but with an explicit component.
    return ViewDataBinding.<ActivityBluetoothSetBinding>inflateInternal(inflater, R.layout.activity_bluetooth_set, null, false, component);
  }

  /**
   * Wraps an already inflated tree with the default component rather than creating new views.
   */
  public static ActivityBluetoothSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBluetoothSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class result; view must be the root of an activity_bluetooth_set tree for the
    // lookup by layout id to yield this type.
    return (ActivityBluetoothSetBinding)bind(component, view, R.layout.activity_bluetooth_set);
  }
}
