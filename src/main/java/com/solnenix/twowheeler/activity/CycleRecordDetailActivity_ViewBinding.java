/*
 * Connects CycleRecordDetailActivity to its layout. The constructor looks up llNoInternet and the
 * two clickable views by id and keeps them, routing their clicks through DebouncingOnClickListener
 * to target.onClick. unbind undoes this exactly once, clearing the target, the field and both
 * listeners. The one-argument constructor searches the window's decor view, so the layout must be
 * set first.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class CycleRecordDetailActivity_ViewBinding implements Unbinder {

  private CycleRecordDetailActivity target;

  private View view2131624127;

  private View view2131624505;

  public CycleRecordDetailActivity_ViewBinding(CycleRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CycleRecordDetailActivity_ViewBinding(final CycleRecordDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from the layout, naming the field in the message.
    target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_listDetail_back, "method 'onClick'");
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "method 'onClick'");
    view2131624505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CycleRecordDetailActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoInternet = null;

    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624505.setOnClickListener(null);
    view2131624505 = null;
  }
}
