/*
 * Lists service points with name, address and the straight-line distance from the location in
 * Constant.lat/lng to each point, measured with Baidu's DistanceUtil. A tap opens
 * ServiceNetPointDetailActivity for that point. The distance is worked out on every bind, so it
 * follows the current Constant location whenever rows are redrawn.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.ServiceNetPointDetailActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.common.Constant;

import java.util.List;

/**
 * Stores with their address and distance from the current location; a tap opens the store's
 * detail screen.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StoreViewHolder> {
    private final Activity activity;
    private final List<NetPointBean> list;

    public StoreAdapter(Activity activity, List<NetPointBean> list, boolean isMain) {
        this.activity = activity;
        // Kept by reference; changes to the list show only after the caller notifies the adapter.
        this.list = list;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        NetPointBean bean = list.get(position);
        holder.tvName.setText(bean.getStoreName());
        holder.tvAddress.setText(bean.getAddress());
        // Whole metres below 1 km, whole kilometres from there on.
        String distance = "-- --";
        // A latitude of exactly 0 on either side counts as no location and leaves the "-- --"
        // placeholder.
        if (Constant.lat != 0 && bean.getLat() != 0) {
            double d = DistanceUtil.getDistance(new LatLng(Constant.lat, Constant.lng), new LatLng(bean.getLat(), bean.getLng()));
            // Truncates rather than rounds: 1999.9 m shows "1km", 999.9 m shows "999m", and 0.4 m
            // shows "0m".
            distance = d >= 1000 ? (int) (d / 1000) + "km" : (int) d + "m";
        }
        holder.tvDistance.setText(distance);
        // The detail screen gets the row's bean under the extra key "bean".
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ServiceNetPointDetailActivity.class).putExtra("bean", bean)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvAddress;
        final TextView tvDistance;

        StoreViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_store_name);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvDistance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
