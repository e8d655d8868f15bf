/*
 * Lists rental stores for picking where a device is bound; each row shows name, address, distance
 * and whether binding is supported. Tapping a row that supports binding posts its
 * RentalNetPointBean on the default EventBus and finishes the hosting activity, so a subscriber
 * receives the chosen store. A tap on any other row only shows a toast. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalNetPointBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DevicePickerStoreAdapter extends RecyclerView.Adapter<DevicePickerStoreAdapter.StoreViewHolder> {
    private final Activity activity;
    private final List<RentalNetPointBean> list;
    private final LayoutInflater layoutInflater;
    private final boolean isMain;

    public DevicePickerStoreAdapter(Activity activity, List<RentalNetPointBean> list, boolean isMain) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.isMain = isMain;
        this.list = list;
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(layoutInflater.inflate(R.layout.item_list_rental_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        RentalNetPointBean bean = list.get(position);
        //门店名
        holder.tv_store_name.setText(StringUtil.isEmpty(bean.getStoreName()) ? "暂无名称" : bean.getStoreName());
        // Set on every bind so the click uses the bean now shown in this recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (bean.isOpenRent()) {
                    // The post comes before finish so a subscriber gets the store before the
                    // activity closes.
                    EventBus.getDefault().post(bean);
                    activity.finish();
                } else {
                    ToastUtils.showToasts(bean.getStoreName()+"暂不支持绑定");
                }
            }
        });

        holder.tv_address.setText(bean.getAddress());

        double distance = bean.getDistance();
        // Both views are made visible first because a recycled row may still hide them from an
        // earlier zero-distance store.
        holder.tv_distance.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.tv_distance, View.VISIBLE);
        holder.v_deliver.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.v_deliver, View.VISIBLE);
        // A distance of exactly 0 hides both the distance text and the v_deliver view.
        if (distance == 0) {
            holder.tv_distance.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_distance, View.GONE);
            holder.v_deliver.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.v_deliver, View.GONE);
        } else if (distance >= 1000) {
            String str = BigDecimalUtils.round(distance / 1000 + "", 2);
            holder.tv_distance.setText(str + "km");
        } else {
            String str = BigDecimalUtils.round(distance + "", 2);
            holder.tv_distance.setText(str + "m");
        }

        // Every branch sets background, text and colour, so no recycled row keeps another store's
        // status.
        if (bean.isOpenRent()) {
            holder.llStatus.setBackgroundResource(R.drawable.bg_green_corner50_left);
            holder.tvStatus.setText("支持绑定设备");
            holder.tvStatus.setTextColor(Color.parseColor("#FF05B97F"));

        } else {
            holder.llStatus.setBackgroundResource(R.drawable.bg_grey_corner50_left);
            holder.tvStatus.setText("暂不支持绑定设备");
            holder.tvStatus.setTextColor(Color.parseColor("#FF696969"));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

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
