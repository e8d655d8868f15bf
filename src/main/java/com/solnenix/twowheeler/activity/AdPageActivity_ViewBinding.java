/*
 * Binds AdPageActivity's skip button to its btn_skip field and routes its clicks to OnClick.
 * unbind undoes both.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class AdPageActivity_ViewBinding implements Unbinder {
  private AdPageActivity target;

  private View view2131296420;

  public AdPageActivity_ViewBinding(AdPageActivity target) {
    // Without a separate source view, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AdPageActivity_ViewBinding(final AdPageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_skip_ad_count, "field 'btn_skip' and method 'OnClick'");
    target.btn_skip = Utils.castView(view, R.id.btn_skip_ad_count, "field 'btn_skip'", Button.class);
    view2131296420 = view;
    // The debouncing listener drops a click that comes in quick succession after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdPageActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_skip = null;

    view2131296420.setOnClickListener(null);
    view2131296420 = null;
  }
}
