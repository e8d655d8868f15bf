/*
 * Looks up each view of the detail layout by id inside a source view, checks its type, and stores
 * it in the matching field of RepairOrderDetailActivity. unbind clears all of those fields again.
 * The one-argument constructor uses the activity window's decor view as the source, so the layout
 * must already be set when it runs.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class RepairOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RepairOrderDetailActivity target;

  public RepairOrderDetailActivity_ViewBinding(RepairOrderDetailActivity target) {
    // The decor view contains the content view, so ids from the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public RepairOrderDetailActivity_ViewBinding(RepairOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name when the id is missing or the view has another
    // type, so a layout that drops one of these ids fails at binding time.
    target.tvFail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tvFail'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.llGuide = Utils.findRequiredViewAsType(source, R.id.llGuide, "field 'llGuide'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvOderTime = Utils.findRequiredViewAsType(source, R.id.tv_oder_time, "field 'tvOderTime'", TextView.class);
    target.tvServicePerson = Utils.findRequiredViewAsType(source, R.id.tv_service_person, "field 'tvServicePerson'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    target.tvCarPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_plateNumber, "field 'tvCarPlateNumber'", TextView.class);
    target.tvConnName = Utils.findRequiredViewAsType(source, R.id.tv_conn_name, "field 'tvConnName'", TextView.class);
    target.tvConnPhone = Utils.findRequiredViewAsType(source, R.id.tv_conn_phone, "field 'tvConnPhone'", TextView.class);
    target.tvInfoDetail = Utils.findRequiredViewAsType(source, R.id.tv_info_detail, "field 'tvInfoDetail'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairOrderDetailActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so any code that uses them
    // after unbind sees null.
    target.tvFail = null;
    target.tvOk = null;
    target.llCall = null;
    target.tvDistance = null;
    target.llGuide = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvOderTime = null;
    target.tvServicePerson = null;
    target.tvCarName = null;
    target.tvCarModel = null;
    target.tvCarPlateNumber = null;
    target.tvConnName = null;
    target.tvConnPhone = null;
    target.tvInfoDetail = null;
    target.tvCancel = null;
    target.tvComplete = null;
  }
}
