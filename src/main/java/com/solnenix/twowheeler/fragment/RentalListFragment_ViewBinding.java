/*
 * Binds RentalListFragment's list, empty-state layout and refresh layout by id from its inflated
 * view through Butter Knife, throwing at bind time if any of them is missing or of another type.
 * unbind nulls the three fields and throws if called a second time.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RentalListFragment_ViewBinding implements Unbinder {
  private RentalListFragment target;

  public RentalListFragment_ViewBinding(RentalListFragment target, View source) {
    this.target = target;

    target.rlvContent = Utils.findRequiredViewAsType(source, R.id.rlv_content, "field 'rlvContent'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl'", SmartRefreshLayout.class);
  }

  /**
   * Clearing target first is what makes a repeated unbind fail.
   */
  @Override
  public void unbind() {
    RentalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvContent = null;
    target.llNoData = null;
    target.srl = null;
  }
}
