/*
 * Connects SafeActivity to its layout: it looks up the three text views and writes them into the
 * activity's fields, and attaches click listeners to four rows that all call the activity's
 * OnClick. The clickable views are kept in fields so unbind can detach their listeners and null
 * everything, and unbind may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  private View relPhoneView;

  private View relUpdatePwdView;

  private View relCancelView;

  private View ivBackView;

  public SafeActivity_ViewBinding(SafeActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout
    // must be set first or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSafePhone = Utils.findRequiredViewAsType(source, R.id.tvSafePhone, "field 'tvSafePhone'", TextView.class);
    target.tvPwdUpdate = Utils.findRequiredViewAsType(source, R.id.tvPwdUpdate, "field 'tvPwdUpdate'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.relPhone, "method 'OnClick'");
    relPhoneView = view;
    // The debouncing listener drops a click that arrives before the previous click's posted reset,
    // so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relUpdatePwd, "method 'OnClick'");
    relUpdatePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_cancel, "method 'OnClick'");
    relCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvSafePhone = null;
    target.tvPwdUpdate = null;

    relPhoneView.setOnClickListener(null);
    relPhoneView = null;
    relUpdatePwdView.setOnClickListener(null);
    relUpdatePwdView = null;
    relCancelView.setOnClickListener(null);
    relCancelView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
