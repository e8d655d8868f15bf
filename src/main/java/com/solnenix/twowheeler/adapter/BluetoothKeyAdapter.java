/*
 * Lists Bluetooth key devices by phone name in a RecyclerView and hands delete taps back to the
 * screen through OnAdapteItemClickListener. The base adapter creates rows via onCreateHolder and
 * binds them via onBindHolder, which reads datas by position. The listener is given at
 * construction and is called from each row's delete icon with the device, its position and true.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.blue.BlueKeyDeviceBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class BluetoothKeyAdapter extends BaseRecyclerViewAdapter<BlueKeyDeviceBean> {
  private OnAdapteItemClickListener lsn;

  public BluetoothKeyAdapter(Context context, List<BlueKeyDeviceBean> datas, int layoutId, OnAdapteItemClickListener onAdapteItemClickListener) {
    super(context, datas, layoutId);
    this.lsn = onAdapteItemClickListener;
  }

  @Override
  protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View view, int viewType) {
    return new MyViewHolder(view);
  }

  @Override
  protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
    MyViewHolder myViewHolder = (MyViewHolder) holder;

    BlueKeyDeviceBean blueKeyDeviceBean = datas.get(position);
    myViewHolder.tvPhoneName.setText(blueKeyDeviceBean.getPhoneName());
    // The current-phone label and its tip are both shown only for the entry flagged as the current
    // mobile and hidden otherwise, so a recycled row never keeps a stale label; VdsAgent receives
    // the same visibility values.
    myViewHolder.tvCurPhone.setVisibility(blueKeyDeviceBean.isCurMobile() ? View.VISIBLE : View.GONE);
    VdsAgent.onSetViewVisibility(myViewHolder.tvCurPhone, blueKeyDeviceBean.isCurMobile() ? View.VISIBLE : View.GONE);
    myViewHolder.tvCurPhoneTips.setVisibility(blueKeyDeviceBean.isCurMobile() ? View.VISIBLE : View.GONE);
    VdsAgent.onSetViewVisibility(myViewHolder.tvCurPhoneTips, blueKeyDeviceBean.isCurMobile() ? View.VISIBLE : View.GONE);

    // A new listener replaces the previous one on every bind, so a tap always reports the device
    // and position bound last to this row.
    myViewHolder.ivBluetoothDel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The listener is used without a null check, so the constructor needs a non-null one.
        lsn.onItemClick(blueKeyDeviceBean, position, true);
      }
    });
  }

  class MyViewHolder extends RecyclerView.ViewHolder {
    private TextView tvPhoneName;
    private TextView tvCurPhone;
    private TextView tvCurPhoneTips;
    private ImageView ivBluetoothDel;

    public MyViewHolder(View itemView) {
      super(itemView);
      tvPhoneName = itemView.findViewById(R.id.tvPhoneName);
      tvCurPhone = itemView.findViewById(R.id.tvCurPhone);
      tvCurPhoneTips = itemView.findViewById(R.id.tvCurPhoneTips);
      ivBluetoothDel = itemView.findViewById(R.id.ivBluetoothDel);
    }
  }

  public interface OnAdapteItemClickListener {
    /**
     * In this adapter isDel is always true, since the delete icon is the only caller.
     */
    void onItemClick(BlueKeyDeviceBean data, int position, boolean isDel);
  }
}
