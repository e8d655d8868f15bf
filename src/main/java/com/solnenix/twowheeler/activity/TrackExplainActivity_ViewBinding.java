/*
 * Binds TrackExplainActivity's annotated view fields to views found by id under a root view.
 * Clicks on four of those views go to onViewClicked through debouncing listeners, and unbind
 * undoes all of it. The one-argument constructor uses the window's decor view as the root. Each
 * clickable view is held in its own field so unbind can clear its listener. unbind works once; a
 * second call throws.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class TrackExplainActivity_ViewBinding implements Unbinder {
  private TrackExplainActivity target;

  private View view7f090142;

  private View view7f090098;

  private View view7f090099;

  private View view7f0902c2;

  public TrackExplainActivity_ViewBinding(TrackExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrackExplainActivity_ViewBinding(final TrackExplainActivity target, View source) {
    this.target = target;

    View view;
    // If no view with this id exists under source, this throws, and the description string names
    // the field and method in the error.
    view = Utils.findRequiredView(source, R.id.explain_imgLeft, "field 'explainImgLeft' and method 'onViewClicked'");
    target.explainImgLeft = Utils.castView(view, R.id.explain_imgLeft, "field 'explainImgLeft'", ImageView.class);
    view7f090142 = view;
    // The debouncing listener drops further clicks that arrive before the first one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPower, "field 'btnPower' and method 'onViewClicked'");
    target.btnPower = Utils.castView(view, R.id.btnPower, "field 'btnPower'", Button.class);
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // reltyop, flTips and tvPhoneBrand are bound only as fields and get no click listener.
    target.reltyop = Utils.findRequiredViewAsType(source, R.id.reltyop, "field 'reltyop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSelfStart, "field 'btnSelfStart' and method 'onViewClicked'");
    target.btnSelfStart = Utils.castView(view, R.id.btnSelfStart, "field 'btnSelfStart'", Button.class);
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTips = Utils.findRequiredViewAsType(source, R.id.fl_tips, "field 'flTips'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_phoneBrand, "field 'llPhoneBrand' and method 'onViewClicked'");
    target.llPhoneBrand = Utils.castView(view, R.id.ll_phoneBrand, "field 'llPhoneBrand'", LinearLayout.class);
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhoneBrand = Utils.findRequiredViewAsType(source, R.id.tv_phoneBrand, "field 'tvPhoneBrand'", TextView.class);
  }

  @Override
  public void unbind() {
    TrackExplainActivity target = this.target;
    // target being null marks the bindings as already cleared, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainImgLeft = null;
    target.btnPower = null;
    target.reltyop = null;
    target.btnSelfStart = null;
    target.flTips = null;
    target.llPhoneBrand = null;
    target.tvPhoneBrand = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
  }
}
