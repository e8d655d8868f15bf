/*
 * Shows an order's extra fee items, one row per OrderItemsBean, each with the item name and its
 * price prefixed with "¥ ".
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.OderDetailBean;

import java.util.ArrayList;

public class OtherFeeAdapter  extends RecyclerView.Adapter<OtherFeeAdapter.OtherViewHolder> {

    /**
     * This list must not be null, because getItemCount reads its size without a check.
     */
    private final ArrayList<OderDetailBean.OrderItemsBean> feeList;
    private final LayoutInflater inflater;
    private final Activity activity;

    public OtherFeeAdapter(Activity activity, ArrayList<OderDetailBean.OrderItemsBean> feeList) {
        this.feeList = feeList;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public OtherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OtherViewHolder(inflater.inflate(R.layout.item_rental_other_fee,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull OtherViewHolder holder, int position) {
        OderDetailBean.OrderItemsBean bean = feeList.get(position);
        // The price is appended exactly as getSkuPrice returns it, with no formatting; a price of
        // 12.5 shows as "¥ 12.5".
        holder.tvFee.setText("¥ "+bean.getSkuPrice());
        holder.tvName.setText(bean.getSkuName());
    }

    @Override
    public int getItemCount() {
        return feeList.size();
    }

    /**
     * This class has package access, so OtherViewHolder cannot be named outside this package.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_fee)
        TextView tvFee;

        public OtherViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
