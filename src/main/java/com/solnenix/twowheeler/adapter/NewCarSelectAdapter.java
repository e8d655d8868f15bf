/*
 * Lists the user's cars for selection. The row at selectedIndex is drawn in the highlight color,
 * the others in the normal color, and every row but the last shows a divider. Labels come from
 * getCarText, and a tap reports the row's position to OnItemClickListener with 1 as the second
 * argument. Only the constructor sets the selected index.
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
import com.solnenix.twowheeler.bean.HaveDeviceUserCarInfoBean;
import com.solnenix.twowheeler.listener.OnItemClickListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class NewCarSelectAdapter extends RecyclerView.Adapter<NewCarSelectAdapter.CarSelectViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<HaveDeviceUserCarInfoBean.DataBean> mList;
    private OnItemClickListener lsn;
    /**
     * The selected index is compared with each holder's adapter position; an index outside the
     * list highlights no row.
     */
    private int selectedIndex = 0;

    public NewCarSelectAdapter(Context mContext, List<HaveDeviceUserCarInfoBean.DataBean> mList, int index, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;
        this.selectedIndex = index;
    }

    @Override
    public CarSelectViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new CarSelectViewHolder(mLayoutInflater.inflate(R.layout.item_new_car_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CarSelectViewHolder holder, final int position) {
        final HaveDeviceUserCarInfoBean.DataBean item = mList.get(position);
        // Both colors are set explicitly, so a reused holder does not keep the highlight from an
        // earlier row.
        if (holder.getAdapterPosition() == selectedIndex) {
            holder.tv.setTextColor(Color.parseColor("#FF28D89F"));
        }else{
            holder.tv.setTextColor(Color.parseColor("#FF677587"));
        }
        holder.tv.setText(getCarText(item));
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // The listener is called without a check, so lsn must be non-null whenever rows can be
            // tapped.
            lsn.onItemClick(position, 1);
        });
        // For example, with three cars the row at position 2 hides its divider, while rows 0 and 1
        // show theirs.
        if(holder.getAdapterPosition() == mList.size() - 1){
            holder.vSplit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.vSplit, View.GONE);
        } else {
            holder.vSplit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.vSplit, View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class CarSelectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv)
        TextView tv;
        @BindView(R.id.vSplit)
        View vSplit;

        public CarSelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns an empty string when Judge.n(item) passes. Otherwise, cars with relation type 2 get
     * a fixed prefix plus StringUtil.getAfter(vin, 6), and other cars show their remark, or a
     * fixed placeholder when the remark is null or empty.
     */
    private String getCarText(HaveDeviceUserCarInfoBean.DataBean item) {
        if (Judge.n(item)) return "";

        return (item.getCarRelationType() == 2 ?
                "爱车" + StringUtil.getAfter(item.getVinNumber(), 6) :
                (TextUtils.isEmpty(item.getRemark()) ? "暂无名称" : item.getRemark()));
    }

}
