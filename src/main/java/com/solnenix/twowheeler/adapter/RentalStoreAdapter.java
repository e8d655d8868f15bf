/*
 * Shows a list of rental stores, each row giving name, address, distance and whether the store
 * offers rentals. Each holder inflates its row once and binds its views through ButterKnife, and
 * onBindViewHolder fills the row from the bean at that position. Tapping a row posts that store's
 * bean on the default EventBus and then finishes the activity, so the choice reaches whichever
 * subscriber takes a RentalNetPointBean.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:租赁门店adapter
 **/

public class RentalStoreAdapter extends RecyclerView.Adapter<RentalStoreAdapter.StoreViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Held by reference: item count and binding read it directly, so changes to it only show after
     * a notify call.
     */
    private final List<RentalNetPointBean> list;
    private final Activity activity;
    private final boolean isMain;

    public RentalStoreAdapter(Activity context, List<RentalNetPointBean> list,boolean isMain) {
        layoutInflater = LayoutInflater.from(context);
        this.activity=context;
        this.isMain=isMain;
        this.list = list;
    }


    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(layoutInflater.inflate(R.layout.item_list_rental_store, parent, false));

    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        final RentalNetPointBean rentalNetPointBean = list.get(position);
        // 门店名称
        holder.tv_store_name.setText(StringUtil.isEmpty(rentalNetPointBean.getStoreName()) ? "暂无名称" : rentalNetPointBean.getStoreName());
        // The bean is captured as final, so the listener posts exactly the store bound here before
        // the activity is finished.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(rentalNetPointBean);
                activity.finish();
            }
        });


        // 门店地址
        holder.tv_address.setText(rentalNetPointBean.getAddress());
        // 门店距离
        double distance = rentalNetPointBean.getDistance();

        // 距离保留两位小数，为0时隐藏
        holder.tv_distance.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
        holder.v_deliver.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.v_deliver, View.VISIBLE);

        // Distance is compared against exact zero, which hides both the distance text and
        // v_deliver. At 1000 or more it is divided by 1000 and shown in km: e.g. 2345.0 becomes
        // the string "2.345", is rounded by BigDecimalUtils.round to two places, then gets "km".
        // Below 1000, e.g. 850.5, it stays in metres and gets "m".
        if (distance == 0) {
            holder.tv_distance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_distance, View.GONE);
            holder.v_deliver.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.v_deliver, View.GONE);
        } else if(distance>=1000){
            String distanceStr = "" + distance / 1000;
            distanceStr = BigDecimalUtils.round(distanceStr, 2);
            holder.tv_distance.setText(distanceStr + "km");
        }else{
            String distanceStr = "" + distance;
            distanceStr = BigDecimalUtils.round(distanceStr, 2);
            holder.tv_distance.setText(distanceStr + "m");
        }

        // A green background and text mark stores with rental service, and grey marks the rest.
        // Both branches set all three properties, so recycled rows never keep the previous store's
        // style.
        if(rentalNetPointBean.isOpenRent()){
            holder.llStatus.setBackgroundResource(R.drawable.bg_green_corner50_left);
            holder.tvStatus.setText("提供租赁服务");
            holder.tvStatus.setTextColor(Color.parseColor("#FF05B97F"));
        }else{
            holder.llStatus.setBackgroundResource(R.drawable.bg_grey_corner50_left);
            holder.tvStatus.setText("无租赁服务");
            holder.tvStatus.setTextColor(Color.parseColor("#FF696969"));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the six row views. ButterKnife.bind fills them from itemView when the holder is
     * created, so every field is set before the first onBindViewHolder.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_store_name)
        TextView tv_store_name;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.v_deliver)
        View v_deliver;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.llStatus)
        LinearLayout llStatus;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        public StoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
