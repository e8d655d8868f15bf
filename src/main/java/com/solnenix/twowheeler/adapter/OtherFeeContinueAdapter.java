/*
 * Shows the extra fees of one rental-continuation record as rows of a name and a price, and serves
 * as the nested list inside RentalContinueRecordAdapter. Each bind reads one ProviderDetailsBean
 * at the given position and writes its sku name and price into the holder's two TextViews.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalContinueRecordBean;

import java.util.ArrayList;

/**
 * @Description : 其它费用
 */
public class OtherFeeContinueAdapter extends RecyclerView.Adapter<OtherFeeContinueAdapter.OtherViewHolder> {

    /**
     * Stored as the caller passed it, with no copy, so the caller must notify this adapter after
     * changing it; a null list makes getItemCount throw.
     */
    private final ArrayList<RentalContinueRecordBean.ProviderDetailsBean> feeList;
    private final LayoutInflater inflater;
    private final Activity activity;

    public OtherFeeContinueAdapter(Activity activity, ArrayList<RentalContinueRecordBean.ProviderDetailsBean> list) {
        this.feeList = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public OtherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_rental_other_fee, parent, false);
        return new OtherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherViewHolder holder, int position) {

        RentalContinueRecordBean.ProviderDetailsBean bean = feeList.get(position);
        // The price goes through String.valueOf with no two-place rounding, unlike the rental fee
        // in the parent list.
        holder.tvFee.setText("¥ " + String.valueOf(bean.getSkuPrice()));
        holder.tvName.setText(bean.getSkuName());
    }

    @Override
    public int getItemCount() {
        return feeList.size();
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_fee)
        TextView tvFee;

        public OtherViewHolder(View itemView) {
            super(itemView);
            // Looks up tvName and tvFee through the matching _ViewBinding class before any bind
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
