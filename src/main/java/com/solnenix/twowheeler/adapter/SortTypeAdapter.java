/*
 * Shows strings as tappable rows and colours green the row equal to curItem, with every other row
 * white. setCurItem moves the highlight and rebinds every row. A tap only reports the position, so
 * the caller must call setCurItem itself for the highlight to follow the tap.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.listener.OnItemClickListener;

import java.util.List;

/**
 * Choices of a pop-up list; the current one is drawn green. A tap reports its position.
 */
public class SortTypeAdapter extends RecyclerView.Adapter<SortTypeAdapter.SortViewHolder> {
    private final Context mContext;
    private final List<String> mList;
    private final OnItemClickListener lsn;
    /**
     * Null until setCurItem runs, so no row is green at first. item.equals(null) is false, but
     * each item in mList must be non-null.
     */
    private String curItem;

    public SortTypeAdapter(Context context, List<String> list, OnItemClickListener lsn) {
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }

    public void setCurItem(String curItem) {
        this.curItem = curItem;
        // The old and new highlighted rows are not known by position, so the whole list is
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sort_type, parent, false));
    }

    @Override
    public void onBindViewHolder(SortViewHolder holder, int position) {
        String item = mList.get(position);
        holder.tvSortType.setText(item);
        holder.tvSortType.setTextColor(ContextCompat.getColor(mContext, item.equals(curItem) ? R.color.color_FF28D89F : R.color.white));
        // Reports the position captured at bind time, plus a fixed second argument of 0.
        holder.itemView.setOnClickListener(v -> lsn.onItemClick(position, 0));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSortType;

        SortViewHolder(View itemView) {
            super(itemView);
            tvSortType = itemView.findViewById(R.id.tvSortType);
        }
    }
}
