/*
 * Connects ServiceNetPointDetailActivity to its layout in ButterKnife style: the constructor finds
 * each view by id under source, casts it into the matching activity field, and gives ivGuide,
 * tvCall, tv_repair and ivBack a click listener that forwards to the activity's OnClick. unbind
 * reverses all of it, so an instance binds once and can be unbound once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.PicturePager;

public class ServiceNetPointDetailActivity_ViewBinding implements Unbinder {
  private ServiceNetPointDetailActivity target;

  /**
   * The four click views are held here so unbind can remove their listeners.
   */
  private View ivGuideClickView;

  private View tvCallClickView;

  private View tv_repairClickView;

  /**
   * ivBack has no field in the activity, so this is its only reference.
   */
  private View ivBackClickView;

  public ServiceNetPointDetailActivity_ViewBinding(ServiceNetPointDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceNetPointDetailActivity_ViewBinding(final ServiceNetPointDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message; none of these views is optional.
    target.picturePager = Utils.findRequiredViewAsType(source, R.id.picturePager, "field 'picturePager'", PicturePager.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivGuide, "field 'ivGuide' and method 'OnClick'");
    target.ivGuide = Utils.castView(view, R.id.ivGuide, "field 'ivGuide'", ImageView.class);
    ivGuideClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main loop has moved on, so a
    // quick double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvTel, "field 'tvTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "field 'tvCall' and method 'OnClick'");
    target.tvCall = Utils.castView(view, R.id.tvCall, "field 'tvCall'", TextView.class);
    tvCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repair, "field 'tv_repair' and method 'OnClick'");
    target.tv_repair = Utils.castView(view, R.id.tv_repair, "field 'tv_repair'", TextView.class);
    tv_repairClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlTel = Utils.findRequiredViewAsType(source, R.id.rlTel, "field 'rlTel'", RelativeLayout.class);
    // v is bound as a plain View, since no type is requested.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceNetPointDetailActivity target = this.target;
    // A second unbind throws instead of clearing again; target is nulled first so this instance
    // keeps no reference to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picturePager = null;
    target.tvName = null;
    target.iv = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.ivGuide = null;
    target.tvDistance = null;
    target.tvTel = null;
    target.tvCall = null;
    target.tv_repair = null;
    target.rlTel = null;
    target.v = null;

    ivGuideClickView.setOnClickListener(null);
    ivGuideClickView = null;
    tvCallClickView.setOnClickListener(null);
    tvCallClickView = null;
    tv_repairClickView.setOnClickListener(null);
    tv_repairClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
