/*
 * Lists service points with name, address and distance from the current location, and reports taps
 * through an OnItemClickListener. Each bind computes the distance with DistanceUtil from the
 * shared Constant.lat and Constant.lng and the store's own coordinates, showing "-- --" when
 * either side is missing. Taps on the call area, the guide area and the row itself call the
 * listener with the row position and codes 1, 2 and 0.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.listener.OnItemClickListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ServiceNetPointAdapter extends RecyclerView.Adapter<ServiceNetPointAdapter.ServiceNetPointViewHolder> {

    private List<NetPointBean> mList;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * May be null; every click handler checks it with Judge.p before calling it.
     */
    private OnItemClickListener lsn;

    public ServiceNetPointAdapter(Context context, List<NetPointBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }


    @Override
    public ServiceNetPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceNetPointViewHolder(mLayoutInflater.inflate(R.layout.item_service_net_point, parent, false));

    }

    @Override
    public void onBindViewHolder(ServiceNetPointViewHolder holder, int position) {
        final NetPointBean backBean = mList.get(position);
        holder.tvName.setText(backBean.getStoreName());
        String city = backBean.getProName();
        String cityName = backBean.getCityName();
        String address = backBean.getAddress();
        if (backBean.getProName() != null) {
            backBean.getProName().contains("市");
        }

        // A Constant.lat of 0 or Double.MIN_VALUE is taken as no known location.
        if (Constant.lat != 0 && Double.MIN_VALUE != Constant.lat) {
            //计算距离
            if (Judge.p(backBean.getLat()) && Judge.p(backBean.getLng())) {
                String unit = "m";//距离单位
                LatLng p1 = new LatLng(Constant.lat, Constant.lng);
                LatLng p2 = new LatLng(backBean.getLat(), backBean.getLng());
                // Distance in metres between the current position and the store.
                double distance = DistanceUtil.getDistance(p1, p2);

                if (distance >= 1000) {
                    unit = "km";//距离单位
                    distance = distance / 1000;
                }
                // From 1000 m the value is in km. The fraction is cut off, not rounded, by keeping
                // the text before the dot: 1534.7 m becomes 1.5347 and shows "1km", and 999.9
                // shows "999m".
                String dis = String.valueOf(distance);
                if (Judge.p(dis)) {
                    if (dis.contains(".")) {
                        holder.tvDistance.setText(dis.split("\\.")[0] + unit);
                    } else {
                        holder.tvDistance.setText(dis + unit);
                    }
                } else {
                    holder.tvDistance.setText("-- --");
                }
            } else {
                holder.tvDistance.setText("-- --");
            }
        }else {
            holder.tvDistance.setText("-- --");
        }

        holder.tvAddress.setText(StringUtil.ifEmp(address));
        // The listener gets the position captured at bind time, not the holder's current adapter
        // position.
        holder.llCall.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (Judge.p(lsn)) {
                lsn.onItemClick(position, 1);
            }
        });

        holder.llGuide.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (Judge.p(lsn)) {
                lsn.onItemClick(position, 2);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if (Judge.p(lsn)) {
                lsn.onItemClick(position, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    public class ServiceNetPointViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.llCall)
        LinearLayout llCall;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.llGuide)
        LinearLayout llGuide;
        @BindView(R.id.v)
        View v;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public ServiceNetPointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
