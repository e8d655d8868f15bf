/*
 * Binds MessageAndRemindActivity's back image and its two switches to the activity's fields and
 * sends back-image clicks to its OnClick method. The back view is found once, cast for the iv_back
 * field and kept in ivBackClickView so unbind can remove its listener. unbind also nulls the three
 * fields and throws on a second call.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class MessageAndRemindActivity_ViewBinding implements Unbinder {
  private MessageAndRemindActivity target;

  private View ivBackClickView;

  public MessageAndRemindActivity_ViewBinding(MessageAndRemindActivity target) {
    // Looks up views under the window's decor view, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public MessageAndRemindActivity_ViewBinding(MessageAndRemindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The switches get no listeners here; the activity attaches its own once loading starts.
    target.switch_car = Utils.findRequiredViewAsType(source, R.id.switch_car, "field 'switch_car'", Switch.class);
    target.switch_security = Utils.findRequiredViewAsType(source, R.id.switch_security, "field 'switch_security'", Switch.class);
  }

  @Override
  public void unbind() {
    MessageAndRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.switch_car = null;
    target.switch_security = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
