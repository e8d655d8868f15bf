/*
 * Fills the four @BindView fields of DeviceStorePickerActivity by finding each id under a root
 * view. With the one-argument constructor that root is the window's decor view, and unbind sets
 * the fields back to null.
 */
package com.solnenix.twowheeler.activity.carmanage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceStorePickerActivity_ViewBinding implements Unbinder {
  private DeviceStorePickerActivity target;

  @UiThread
  public DeviceStorePickerActivity_ViewBinding(DeviceStorePickerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceStorePickerActivity_ViewBinding(DeviceStorePickerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it names
    // the field in the message.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.llscan = Utils.findRequiredViewAsType(source, R.id.llscan, "field 'llscan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceStorePickerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.rlv = null;
    target.srl = null;
    target.ll_empty = null;
    target.llscan = null;
  }
}
