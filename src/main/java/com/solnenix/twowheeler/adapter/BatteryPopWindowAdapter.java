/*
 * Shows each battery entry's name as one row of a RecyclerView, using the layout id passed to the
 * base class. The base adapter creates rows through onCreateHolder and fills them through
 * onBindHolder, which reads the shared datas list by position. The divider under a row is hidden
 * only on the last row, so entries are separated but nothing follows the final one.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.carmanage.BatteryInfoBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class BatteryPopWindowAdapter extends BaseRecyclerViewAdapter<BatteryInfoBean.DataBean> {
  public BatteryPopWindowAdapter(Context context, List<BatteryInfoBean.DataBean> datas, int layoutId) {
    super(context, datas, layoutId);
  }

  @Override
  protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
    return new MyViewHolder(view);
  }

  @Override
  protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
    MyViewHolder myViewHolder = (MyViewHolder) holder;
    BatteryInfoBean.DataBean dataBean = datas.get(position);
    myViewHolder.tvItemInstallment.setText(dataBean.getBatteryName());
    // Uses the holder's adapter position; with 3 entries, only position 2 hides its divider. Each
    // visibility change is also passed to VdsAgent with the same value.
    if (myViewHolder.getAdapterPosition() == (datas.size() - 1)) {
      myViewHolder.viewItemInstallment.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(myViewHolder.viewItemInstallment, View.GONE);
    } else {
      myViewHolder.viewItemInstallment.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(myViewHolder.viewItemInstallment, View.VISIBLE);
    }
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {

    private final TextView tvItemInstallment;
    private final View viewItemInstallment;

    public MyViewHolder(View itemView) {
      super(itemView);
      tvItemInstallment = itemView.findViewById(R.id.tv_item_installment);
      viewItemInstallment = itemView.findViewById(R.id.view_item_installment);
    }
  }
}
