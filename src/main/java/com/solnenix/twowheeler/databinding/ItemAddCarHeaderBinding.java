/*
 * Gives typed access to the views with ids in the item_add_car_header layout, plus static ways to
 * obtain it. The inflate overloads build the layout through ViewDataBinding.inflateInternal. The
 * bind overloads attach to a view already inflated from that layout. Overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(). The concrete subclass collects each view and
 * hands them to the protected constructor in parameter order, so the field list, the constructor
 * parameters and the subclass call must change together.
 */
package com.solnenix.twowheeler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds the views of item_add_car_header that have an id. Every field is set once in the constructor.
 */
public abstract class ItemAddCarHeaderBinding extends ViewDataBinding {
  @NonNull
  public final EditText edAddCarJiaHao;

  /**
   * Declared as a TextView, unlike the three EditText fields near it, so the subclass casts its
   * view to TextView for this slot.
   */
  @NonNull
  public final TextView edAddCarModel;

  @NonNull
  public final EditText edAddCarNo;

  @NonNull
  public final EditText etCarName;

  @NonNull
  public final ImageView ivFrameNum;

  @NonNull
  public final ImageView ivLicense1;

  @NonNull
  public final ImageView ivLicense2;

  @NonNull
  public final ImageView ivLicenseDel1;

  @NonNull
  public final ImageView ivLicenseDel2;

  @NonNull
  public final LinearLayout llCarModel;

  @NonNull
  public final RelativeLayout rlReload1;

  @NonNull
  public final RelativeLayout rlReload2;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvRentalHint;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0. The view
   * parameters come in alphabetical order of field name, from edAddCarJiaHao to tvRentalHint, and
   * the subclass must supply its casts in that same order.
   */
  protected ItemAddCarHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edAddCarJiaHao, TextView edAddCarModel, EditText edAddCarNo, EditText etCarName,
      ImageView ivFrameNum, ImageView ivLicense1, ImageView ivLicense2, ImageView ivLicenseDel1,
      ImageView ivLicenseDel2, LinearLayout llCarModel, RelativeLayout rlReload1,
      RelativeLayout rlReload2, TextView tvBattery, TextView tvRentalHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edAddCarJiaHao = edAddCarJiaHao;
    this.edAddCarModel = edAddCarModel;
    this.edAddCarNo = edAddCarNo;
    this.etCarName = etCarName;
    this.ivFrameNum = ivFrameNum;
    this.ivLicense1 = ivLicense1;
    this.ivLicense2 = ivLicense2;
    this.ivLicenseDel1 = ivLicenseDel1;
    this.ivLicenseDel2 = ivLicenseDel2;
    this.llCarModel = llCarModel;
    this.rlReload1 = rlReload1;
    this.rlReload2 = rlReload2;
    this.tvBattery = tvBattery;
    this.tvRentalHint = tvRentalHint;
  }

  /**
   * Uses the default component, so a component set through DataBindingUtil.setDefaultComponent
   * reaches this binding without being passed in.
   */
  @NonNull
  public static ItemAddCarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_add_car_header under root. A non-null root supplies layout params even
   * when attachToRoot is false.
   */
  @Deprecated
  @NonNull
  public static ItemAddCarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAddCarHeaderBinding>inflateInternal(inflater, R.layout.item_add_car_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root has no layout params until a caller
   * adds it somewhere.
   */
  @NonNull
  public static ItemAddCarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the four-argument inflate with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemAddCarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAddCarHeaderBinding>inflateInternal(inflater, R.layout.item_add_car_header, null, false, component);
  }

  public static ItemAddCarHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the binding found for this layout id is an ItemAddCarHeaderBinding.
   */
  @Deprecated
  public static ItemAddCarHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAddCarHeaderBinding)bind(component, view, R.layout.item_add_car_header);
  }
}
