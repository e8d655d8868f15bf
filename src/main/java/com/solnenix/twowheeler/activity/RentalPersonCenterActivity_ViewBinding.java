/*
 * Binds RentalPersonCenterActivity's header and order counters to its fields. Seven views get
 * debouncing listeners that all forward to target.onClick(View): the head image, four icons, the
 * order entry and the real-name row. onClick must branch on the view id to tell them apart. unbind
 * nulls the five fields, removes the seven listeners, and may be called only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RentalPersonCenterActivity_ViewBinding implements Unbinder {
  private RentalPersonCenterActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener. Six of them have no
   * activity field.
   */
  private View viewIvHead;

  private View viewIv1;

  private View viewIv2;

  private View viewIv3;

  private View viewIv4;

  private View viewTvOrder;

  private View viewLlRealName;

  public RentalPersonCenterActivity_ViewBinding(RentalPersonCenterActivity target) {
    // The decor view is the root, so the layout must be set before binding, or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public RentalPersonCenterActivity_ViewBinding(final RentalPersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // The layout id iv_head maps to the field ivHead, and error messages use the field name.
    // Renaming either side means updating this lookup.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user name and the three order-count texts are field bindings only, with no click
    // handling.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_un_confirm, "field 'tvUnConfirm'", TextView.class);
    target.tvUnGet = Utils.findRequiredViewAsType(source, R.id.tv_un_get, "field 'tvUnGet'", TextView.class);
    target.tvRenting = Utils.findRequiredViewAsType(source, R.id.tv_renting, "field 'tvRenting'", TextView.class);
    // iv1 to iv4 only route clicks. The activity keeps no reference to them, yet all four ids must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onClick'");
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onClick'");
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onClick'");
    viewIv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv4, "method 'onClick'");
    viewIv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_order and ll_real_name are click targets only and share the same onClick entry point.
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name, "method 'onClick'");
    viewLlRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RentalPersonCenterActivity target = this.target;
    // Since the first unbind sets target to null, a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUserName = null;
    target.tvUnConfirm = null;
    target.tvUnGet = null;
    target.tvRenting = null;

    // Each listener captures target, so all seven are removed to let the activity be collected.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
    viewIv4.setOnClickListener(null);
    viewIv4 = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewLlRealName.setOnClickListener(null);
    viewLlRealName = null;
  }
}
