/*
 * Lists installment options by SKU name. BaseRecyclerViewAdapter holds datas and inflates
 * viewLayoutId, while this class only creates MyViewHolder and binds each row's text and the
 * visibility of its view_item_installment view.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.InstallmentBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class InstallmentPopWindowAdapter extends BaseRecyclerViewAdapter<InstallmentBean.Data> {


    public InstallmentPopWindowAdapter(Context context, List<InstallmentBean.Data> datas, int viewLayoutId) {
        super(context, datas, viewLayoutId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
        return new MyViewHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Reads from the inherited datas list, indexed by the position the base adapter passes in.
        InstallmentBean.Data item = datas.get(position);
        myViewHolder.tvItemInstallment.setText(item.getSkuName());
        // The last row hides view_item_installment, so with 3 items only position 2 hides it.
        // Other rows set it visible again because holders are recycled.
        if(myViewHolder.getAdapterPosition() == datas.size() -1){
            myViewHolder.viewItemInstallment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myViewHolder.viewItemInstallment, View.GONE);
        }else{
            myViewHolder.viewItemInstallment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myViewHolder.viewItemInstallment, View.VISIBLE);
        }
    }

    /**
     * Looks up the row's two views once per holder, for reuse on every bind.
     */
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
