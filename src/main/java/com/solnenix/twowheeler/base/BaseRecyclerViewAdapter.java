/*
 * Base for lists built from one layout. onCreateViewHolder inflates layoutId into parent without
 * attaching and hands the view to the subclass's onCreateHolder. onBindViewHolder attaches the tap
 * handler first, then calls onBindHolder. datas may be replaced or changed by subclasses through
 * the protected field, and the adapter must then be notified.
 */
package com.solnenix.twowheeler.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list kept by reference; every row is inflated from one layout. A
 * row tap goes to the item click listener with the row's position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> datas;
    private final int layoutId;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(parent, LayoutInflater.from(mContext).inflate(layoutId, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A listener set after rows are bound reaches only rows bound later; earlier rows keep no
        // handler until they rebind.
        if (listener != null) {
            // Reads the position at tap time rather than at bind time, so moves and inserts are
            // followed. It can be RecyclerView.NO_POSITION (-1) while a layout is pending.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        }
        onBindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType);

    protected abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);
}
