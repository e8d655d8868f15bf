/*
 * Looks up the title divider, the recycler view and the no-data layout in
 * ServiceChoiceNetPointActivity's layout and stores them in its fields, and clears those fields on
 * unbind; no click listeners are set here.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ServiceChoiceNetPointActivity_ViewBinding implements Unbinder {
  private ServiceChoiceNetPointActivity target;

  public ServiceChoiceNetPointActivity_ViewBinding(ServiceChoiceNetPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceChoiceNetPointActivity_ViewBinding(ServiceChoiceNetPointActivity target,
      View source) {
    this.target = target;

    // The divider is bound as a plain View since no type is requested; the other two are cast and
    // throw if the type differs.
    target.vTitleLine = Utils.findRequiredView(source, R.id.vTitleLine, "field 'vTitleLine'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceChoiceNetPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTitleLine = null;
    target.rv = null;
    target.llNoData = null;
  }
}
