/*
 * Binds RetrievePwdInputPhoneActivity's phone field and next button by id and routes clicks on the
 * next and back views to its onClick. It keeps the clicked views so that unbind can detach their
 * listeners.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.view.ClearEditText;

public class RetrievePwdInputPhoneActivity_ViewBinding implements Unbinder {
  private RetrievePwdInputPhoneActivity target;

  private View tvNextView;
  private View backView;


  public RetrievePwdInputPhoneActivity_ViewBinding(RetrievePwdInputPhoneActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RetrievePwdInputPhoneActivity_ViewBinding(RetrievePwdInputPhoneActivity target, View source) {
    this.target = target;

    target.edPhone = Utils.findRequiredViewAsType(source, R.id.cet_phone, "field 'edPhone'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap on next does not start two registration checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_toback, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePwdInputPhoneActivity target = this.target;
    // Throws on a second call, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.tvNext = null;


    // Removing the listeners drops their captured reference to the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
