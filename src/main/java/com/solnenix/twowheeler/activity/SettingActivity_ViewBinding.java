/*
 * Binds SettingActivity's title, dot view and exit button to its fields. It sends taps on ten
 * views to the activity's single OnClick, each call passing the tapped view: back, exit, version,
 * safety, about, feedback, privacy agreement, message reminder, rights and service agreement. Each
 * view is also kept here so unbind can remove its listener. unbind can only be called once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One field per clickable view. They exist so unbind can detach each listener; nine of these ten
   * views have no field on the activity.
   */
  private View viewTvLeft;

  private View viewBtnExit;

  private View viewRelVerson;

  private View viewRelSafe;

  private View viewRelAbout;

  private View viewRlfeedback;

  private View viewRlprivacyagreement;

  private View viewRlmessageremind;

  private View viewRlrights;

  private View viewRlServiceAgreement;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws if its id is missing from the layout or has the wrong type, so the layout
   * must contain all thirteen ids.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Bound as a plain View, so a view of any type with this id is accepted.
    target.vPoint = Utils.findRequiredViewAsType(source, R.id.vPoint, "field 'vPoint'", View.class);
    View view;
    // The description names only the method because this view has no activity field. The text
    // shows up in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.tvLeft, "method 'OnClick'");
    viewTvLeft = view;
    // DebouncingOnClickListener keeps one shared enabled flag for all its instances. A tap here
    // therefore also blocks taps on the other bound views until the posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The exit view is both a field and a click target, so it is found once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'OnClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The version, safety, about, feedback, privacy, reminder, rights and service-agreement views
    // follow the same pattern. Each is found, remembered for unbind, and sent to OnClick.
    view = Utils.findRequiredView(source, R.id.relVerson, "method 'OnClick'");
    viewRelVerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relSafe, "method 'OnClick'");
    viewRelSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relAbout, "method 'OnClick'");
    viewRelAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'OnClick'");
    viewRlfeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_agreement, "method 'OnClick'");
    viewRlprivacyagreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_remind, "method 'OnClick'");
    viewRlmessageremind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rights, "method 'OnClick'");
    viewRlrights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlServiceAgreement, "method 'OnClick'");
    viewRlServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Once target is nulled below, any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these three views have activity fields; the remaining views are released through the
    // stored references that follow.
    target.tvTitle = null;
    target.btnExit = null;
    target.vPoint = null;

    // Each listener holds the activity, so removing it keeps the views from keeping the activity
    // reachable.
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewRelVerson.setOnClickListener(null);
    viewRelVerson = null;
    viewRelSafe.setOnClickListener(null);
    viewRelSafe = null;
    viewRelAbout.setOnClickListener(null);
    viewRelAbout = null;
    viewRlfeedback.setOnClickListener(null);
    viewRlfeedback = null;
    viewRlprivacyagreement.setOnClickListener(null);
    viewRlprivacyagreement = null;
    viewRlmessageremind.setOnClickListener(null);
    viewRlmessageremind = null;
    viewRlrights.setOnClickListener(null);
    viewRlrights = null;
    viewRlServiceAgreement.setOnClickListener(null);
    viewRlServiceAgreement = null;
  }
}
