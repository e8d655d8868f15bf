/*
 * Shows a list of strings, one per row, each row holding a text view and a divider view that is
 * hidden on the last row so dividers only separate rows. Rows are bound from the list passed to
 * setDatas, which also redraws the whole list.
 */
package com.solnenix.twowheeler.adapter.blue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class BlueTimePopWindowAdapter extends BaseRecyclerViewAdapter<String> {


    /**
     * onBindHolder reads this field, not the list handed to the constructor, so setDatas must run
     * before any row is bound.
     */
    private List<String> datas;

    public BlueTimePopWindowAdapter(Context context, List<String> datas, int layoutResId) {
        super(context, datas, layoutResId);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyViewHolder(v);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        String pay = datas.get(position);
        myHolder.tvItemInstallment.setText(pay);
        // Uses the holder's adapter position rather than the bind argument; with 3 strings, row 2
        // hides its divider and rows 0 and 1 show it.
        if (myHolder.getAdapterPosition() == datas.size() - 1) {
            myHolder.viewItemInstallment.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myHolder.viewItemInstallment, View.GONE);
        } else {
            // The visible branch is needed because a holder that was last may be recycled into a
            // middle row.
            myHolder.viewItemInstallment.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myHolder.viewItemInstallment, View.VISIBLE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemInstallment;
        private final View viewItemInstallment;

        public MyViewHolder(View view) {
            super(view);
            tvItemInstallment = view.findViewById(R.id.tv_item_installment);
            viewItemInstallment = view.findViewById(R.id.view_item_installment);
        }
    }
}
