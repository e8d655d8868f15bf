/*
 * Generated ButterKnife binding for BandPhoneSecondActivity. The constructor looks up six views in
 * a source hierarchy and stores them in the activity's fields. It gives the back image, the
 * confirm layout and the second code button click listeners that forward to target.OnClick. unbind
 * then clears the fields and removes those listeners, and it may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class BandPhoneSecondActivity_ViewBinding implements Unbinder {
  private BandPhoneSecondActivity target;

  /**
   * These three clickable views are kept here so that unbind can remove the listeners set on them;
   * the activity's own fields are nulled separately.
   */
  private View imgLeftClickView;

  private View relTrueClickView;

  private View btnSecondYzmClickView;

  /**
   * Searches from the activity window's decor view, so the activity's content view must already be
   * set when this runs.
   */
  public BandPhoneSecondActivity_ViewBinding(BandPhoneSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent or the view has another type, and the quoted
   * description names the field in that error.
   */
  public BandPhoneSecondActivity_ViewBinding(final BandPhoneSecondActivity target, View source) {
    this.target = target;

    View view;
    target.edBandSecondPhone = Utils.findRequiredViewAsType(source, R.id.bandtel_BandSecondPhone, "field 'edBandSecondPhone'", EditText.class);
    target.edBandSecondYzm = Utils.findRequiredViewAsType(source, R.id.bandtel_edBandSecondYzm, "field 'edBandSecondYzm'", EditText.class);
    // A single lookup serves both the field and the listener; the same view is then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.bandtel_imgLeft, "field 'imgLeft' and method 'OnClick'");
    target.imgLeft = Utils.castView(view, R.id.bandtel_imgLeft, "field 'imgLeft'", ImageView.class);
    imgLeftClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks, and target.OnClick receives
    // the clicked view so it can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bandtel_relTrue, "field 'relTrue' and method 'OnClick'");
    target.relTrue = Utils.castView(view, R.id.bandtel_relTrue, "field 'relTrue'", RelativeLayout.class);
    relTrueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.bandtelIvOk = Utils.findRequiredViewAsType(source, R.id.bandtel_ivOk, "field 'bandtelIvOk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bandtel_btnSecondYzm, "field 'btnBandSecondYzm' and method 'OnClick'");
    target.btnBandSecondYzm = Utils.castView(view, R.id.bandtel_btnSecondYzm, "field 'btnBandSecondYzm'", TextView.class);
    btnSecondYzmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BandPhoneSecondActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edBandSecondPhone = null;
    target.edBandSecondYzm = null;
    target.imgLeft = null;
    target.relTrue = null;
    target.bandtelIvOk = null;
    target.btnBandSecondYzm = null;

    // Removing the listeners drops the anonymous classes that captured target, so these views no
    // longer reach the activity.
    imgLeftClickView.setOnClickListener(null);
    imgLeftClickView = null;
    relTrueClickView.setOnClickListener(null);
    relTrueClickView = null;
    btnSecondYzmClickView.setOnClickListener(null);
    btnSecondYzmClickView = null;
  }
}
