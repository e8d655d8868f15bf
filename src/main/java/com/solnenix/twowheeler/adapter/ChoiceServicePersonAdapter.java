/*
 * Lets the user choose a service technician from a list whose first row is a fixed "随机安排" (random
 * arrangement) option. The adapter shows one more row than dataList holds, so adapter position p
 * shows dataList.get(p - 1) and position 0 never reads the list. mPosition holds the selected row,
 * 0 by default so the random option starts out selected. A click stores the holder's current
 * adapter position and calls notifyDataSetChanged, after which onBindViewHolder gives the selected
 * row the stroked background and green name and resets the others.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.ServicePersonBean;
import com.solnenix.twowheeler.utils.DisplayUtil;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * 选择技师
 */
public class ChoiceServicePersonAdapter extends RecyclerView.Adapter<ChoiceServicePersonAdapter.PersonViewHolder> {
    private final Activity activity;
    private final LayoutInflater inflater;
    private final ArrayList<ServicePersonBean> dataList;
    /**
     * Selected adapter position, with 0 meaning the random option rather than the first
     * technician.
     */
    public int mPosition = 0;

    public ChoiceServicePersonAdapter(Activity activity, ArrayList<ServicePersonBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_person_choice, parent, false);
        PersonViewHolder holder = new PersonViewHolder(view);
        // The listener is attached once per holder, so it reads getAdapterPosition at click time
        // rather than a position from binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Restyles the clicked row at once; the rebind started by notifyDataSetChanged
                // then applies the same style and clears the row selected before.
                holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_write_corner14_stroke));
                holder.tvName.setTextColor(activity.getResources().getColor(R.color.color_FF28D89F));
                mPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder holder, int position) {
        // The random row shows the hint, hides the count block and uses a 23dp top margin, so the
        // list starts with a gap above it; the other rows use a top margin of 0, and every row has
        // 15dp side margins and a 12dp bottom margin.
        if (position == 0) {
            holder.tvName.setText("随机安排");
            holder.tvHint.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvHint, View.VISIBLE);
            holder.llInfoRight.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llInfoRight, View.GONE);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(holder.itemView.getLayoutParams());
            layoutParams.setMargins(DisplayUtil.dip2px(activity,15), DisplayUtil.dip2px(activity,23), DisplayUtil.dip2px(activity,15), DisplayUtil.dip2px(activity,12));
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
        } else {
            // Shifted by one because position 0 is the random row; for example, position 3 shows
            // dataList item 2.
            ServicePersonBean bean = dataList.get(position - 1);
            holder.tvName.setText(bean.getStaffName());
            holder.tvHint.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvHint, View.GONE);
            GlideUtils.showImageCircle(activity, holder.ivHead, bean.getPhotoUrl(), R.mipmap.icon_man_head, R.mipmap.icon_man_head);
            holder.llInfoRight.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llInfoRight, View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(holder.itemView.getLayoutParams());
            layoutParams.setMargins(DisplayUtil.dip2px(activity,15), 0, DisplayUtil.dip2px(activity,15), DisplayUtil.dip2px(activity,12));
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(layoutParams));
            // Shows the technician's total workload, for example 2 waiting + 1 confirmed + 3
            // arrived displays "6".
            int count = bean.getWaitConfirmedNum() + bean.getConfirmedNum() + bean.getArrivedNum();
            holder.tvPersonCount.setText(count + "");
        }
        // Applied on every bind so recycled holders drop the highlight from their previous
        // position.
        if (position == mPosition) {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_write_corner14_stroke));
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.color_FF28D89F));
        } else {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_write_corner14));
            holder.tvName.setTextColor(activity.getResources().getColor(R.color.color_191919));
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the random option, so an empty dataList still shows one row.
        return dataList.size() + 1;
    }

    class PersonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_hint)
        TextView tvHint;
        @BindView(R.id.tv_person_count)
        TextViewBarlowCondensedSemiBoldItalic tvPersonCount;
        @BindView(R.id.ll_info_right)
        LinearLayout llInfoRight;

        public PersonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
