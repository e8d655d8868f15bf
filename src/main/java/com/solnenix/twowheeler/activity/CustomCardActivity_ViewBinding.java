/*
 * Finds the three switches of the custom card screen in a root view and stores them in the
 * activity's fields, then clears them again on unbind. Each lookup is required and typed, so a
 * missing id, or a view that is not a ToggleButton, makes the constructor fail. unbind may be
 * called only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.view.ToggleButton;

public class CustomCardActivity_ViewBinding implements Unbinder {
  private CustomCardActivity target;

  public CustomCardActivity_ViewBinding(CustomCardActivity target) {
    // Searches the whole window through its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCardActivity_ViewBinding(CustomCardActivity target, View source) {
    this.target = target;

    target.tbCarControl = Utils.findRequiredViewAsType(source, R.id.tbCarControl, "field 'tbCarControl'", ToggleButton.class);
    target.tbWarnMsg = Utils.findRequiredViewAsType(source, R.id.tbWarnMsg, "field 'tbWarnMsg'", ToggleButton.class);
    target.tbCarSet = Utils.findRequiredViewAsType(source, R.id.tbCarSet, "field 'tbCarSet'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    CustomCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbCarControl = null;
    target.tbWarnMsg = null;
    target.tbCarSet = null;
  }
}
