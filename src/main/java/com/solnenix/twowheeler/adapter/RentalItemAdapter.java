/*
 * Displays rental item offers in a RecyclerView, one row per RentalItemBean, and hands a tapped
 * row's bean to an optional listener. onCreateViewHolder inflates item_rental_list, and
 * RentalItemViewHolder binds its views through ButterKnife. onBindViewHolder then fills the name,
 * picture, deposit text, rounded price and rental unit suffix from the bean at that position. The
 * adapter keeps the list reference it was given and reads it on every bind and count.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class RentalItemAdapter extends RecyclerView.Adapter<RentalItemAdapter.RentalItemViewHolder> {
    private List<RentalItemBean> list;
    private LayoutInflater layoutInflater;
    /**
     * Read when a row is tapped, not when it is bound, so it can be set or replaced at any time;
     * while it is null, taps do nothing.
     */
    private OnItemClickListener lickListener;
    private Activity activity;

    public RentalItemAdapter(Activity activity, List<RentalItemBean> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity=activity;
        this.list=list;
    }

    @Override
    public RentalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RentalItemViewHolder(layoutInflater.inflate(R.layout.item_rental_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RentalItemViewHolder holder, int position) {
        RentalItemBean itemBean = list.get(position);
        holder.tv_goods_name.setText(itemBean.getRentalSkuName());
        String leaseUnit = itemBean.getLeaseUnit();
        GlideUtils.showImageCircle2CacheHolder(activity,itemBean.getRentalMainPicture(),holder.iv_head,R.mipmap.icon_rental_car_head,R.mipmap.icon_rental_car_head);

        // Only a deposit equal to 0 shows the deposit-free label; any other value, negative
        // included, is appended after the yen sign in its string form.
        if (itemBean.getDeposit() == 0) {
            holder.tv_goods_pay_type.setText("免押金");
        } else {
            holder.tv_goods_pay_type.setText("押金：" + "¥ " + itemBean.getDeposit());
        }
        holder.tv_goods_price.setText("¥" +  BigDecimalUtils.round(itemBean.getStandardPrice()+"",2));

        // Only the exact lower-case "month" gives the per-month suffix; null or any other unit
        // gets the per-day one, and calling equals on the literal keeps a null unit from throwing.
        if ("month".equals(leaseUnit)) {
            holder.tv_standard.setText("/月");
        } else {
            holder.tv_standard.setText("/日");
        }
        // The listener gets the bean captured at bind time rather than a position.
        holder.itemView.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (lickListener != null) {
                lickListener.onItemCLick(itemBean);
            }
        });

    }

    public void setOnItemCLickListener(OnItemClickListener listener){
        this.lickListener=listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class RentalItemViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.tv_goods_name)
        TextView tv_goods_name;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_goods_pay_type)
        TextView tv_goods_pay_type;
        @BindView(R.id.tv_standard)
        TextView tv_standard;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        public RentalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemCLick(RentalItemBean beans);
    }
}
