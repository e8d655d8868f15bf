/*
 * Gives typed access to the thirteen views with ids in item_car_detail_header. The inflate
 * overloads create the layout through ViewDataBinding.inflateInternal. The bind overloads wrap a
 * view already inflated from it. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The concrete subclass collects the views and passes them
 * to the protected constructor in parameter order, so the fields, the parameters and the subclass
 * call must stay aligned.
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
 * Holds the views of item_car_detail_header that have an id. Every field is set once in the constructor.
 */
public abstract class ItemCarDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageUpdate;

  @NonNull
  public final ImageView imgCarIcon;

  @NonNull
  public final ImageView ivLicense1;

  @NonNull
  public final ImageView ivLicense2;

  @NonNull
  public final LinearLayout llCommonCarEquipment;

  @NonNull
  public final RelativeLayout rlLicense1;

  @NonNull
  public final RelativeLayout rlLicense2;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvChassisNumber;

  /**
   * tvMyCarNO and tvMyCarxi are both plain TextViews, filled from the ids tvMyCarNO and tvMyCarxi.
   */
  @NonNull
  public final TextView tvMyCarNO;

  @NonNull
  public final TextView tvMyCarxi;

  @NonNull
  public final TextView tvNoImg;

  /**
   * Filled from the id tv_plate_number. Ids with underscores map to camel-case fields, as
   * tv_chassis_number does for tvChassisNumber.
   */
  @NonNull
  public final TextView tvPlateNumber;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. The view
   * parameters come in alphabetical order of field name, from imageUpdate to tvPlateNumber, which
   * is the order the subclass supplies its casts in.
   */
  protected ItemCarDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageUpdate, ImageView imgCarIcon, ImageView ivLicense1, ImageView ivLicense2,
      LinearLayout llCommonCarEquipment, RelativeLayout rlLicense1, RelativeLayout rlLicense2,
      TextView tvBattery, TextView tvChassisNumber, TextView tvMyCarNO, TextView tvMyCarxi,
      TextView tvNoImg, TextView tvPlateNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageUpdate = imageUpdate;
    this.imgCarIcon = imgCarIcon;
    this.ivLicense1 = ivLicense1;
    this.ivLicense2 = ivLicense2;
    this.llCommonCarEquipment = llCommonCarEquipment;
    this.rlLicense1 = rlLicense1;
    this.rlLicense2 = rlLicense2;
    this.tvBattery = tvBattery;
    this.tvChassisNumber = tvChassisNumber;
    this.tvMyCarNO = tvMyCarNO;
    this.tvMyCarxi = tvMyCarxi;
    this.tvNoImg = tvNoImg;
    this.tvPlateNumber = tvPlateNumber;
  }

  /**
   * Uses the default component, so one set through DataBindingUtil.setDefaultComponent applies
   * here.
   */
  @NonNull
  public static ItemCarDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_car_detail_header under root. A non-null root supplies layout params
   * even when attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static ItemCarDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarDetailHeaderBinding>inflateInternal(inflater, R.layout.item_car_detail_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving layout params to whoever adds the root
   * later.
   */
  @NonNull
  public static ItemCarDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument inflate with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemCarDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarDetailHeaderBinding>inflateInternal(inflater, R.layout.item_car_detail_header, null, false, component);
  }

  public static ItemCarDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the binding found for this layout id is an
   * ItemCarDetailHeaderBinding.
   */
  @Deprecated
  public static ItemCarDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarDetailHeaderBinding)bind(component, view, R.layout.item_car_detail_header);
  }
}
