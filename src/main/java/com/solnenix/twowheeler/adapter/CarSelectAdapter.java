/*
 * Shows store vehicles in a RecyclerView as rows of name text, with selected entries drawn in
 * green. Each row's text comes from getCarText and its colour from the bean's isSelected flag. A
 * click on a row goes to the OnItemClickListener given at construction; the adapter itself keeps
 * no selection state, so the caller changes the beans and refreshes the list.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.StoreCarBean;
import com.solnenix.twowheeler.listener.OnItemClickListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class CarSelectAdapter extends RecyclerView.Adapter<CarSelectAdapter.CarSelectViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<StoreCarBean> mList;
    private OnItemClickListener lsn;

    public CarSelectAdapter(Context ctx, List<StoreCarBean> mList, OnItemClickListener lsn) {
        this.mLayoutInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
        this.mList = mList;
        this.lsn = lsn;
    }

    @Override
    public CarSelectAdapter.CarSelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CarSelectViewHolder(mLayoutInflater.inflate(R.layout.item_car_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CarSelectAdapter.CarSelectViewHolder holder, int position) {
        StoreCarBean bean = mList.get(position);
        if (bean.isSelected()) holder.tv.setTextColor(Color.parseColor("#25EC7D"));
        else holder.tv.setTextColor(Color.parseColor("#FF677587"));
        holder.tv.setText(getCarText(bean));
        // Reports the position captured at bind time together with the constant 1; lsn comes from
        // the constructor and is called without a null check.
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            lsn.onItemClick(position, 1);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public class CarSelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.v_split)
        View vSplit;

        public CarSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same rule as the vehicle list: "" for a missing bean, "爱车" plus StringUtil.getAfter of the
     * VIN with 6 for relation type 2, else the remark or "暂无名称" when it is empty.
     */
    private String getCarText(StoreCarBean carInfo) {
        if (Judge.n(carInfo)) return "";
        if (carInfo.getCarRelationType() == 2) {
            return "爱车" + StringUtil.getAfter(carInfo.getVinNumber(), 6);
        } else {
            return TextUtils.isEmpty(carInfo.getRemark()) ? "暂无名称" : carInfo.getRemark();
        }
    }
}
