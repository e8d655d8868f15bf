/*
 * Maps adapter positions to header, data and footer rows. Position 0 is the header when one is
 * set. The next mDatas.size() positions are data rows, followed by one footer row when a footer is
 * set. Header and footer rows reuse the single views passed in, while data rows inflate layoutId
 * and are filled by bindDatas. Each setter that changes the rows calls notifyDataSetChanged.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list kept by reference, with an optional header and footer row.
 * bindDatas gets the index in the list; the click listener gets the adapter position, which
 * counts the header.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Data rows use view type 0, which is distinct from both of these.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private final Context mContext;
    private final int layoutId;
    private List<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    private OnClickListener mListener;

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public BaseRecyclerAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.layoutId = layoutId;
    }

    public void setDatas(List<T> datas) {
        // The caller's list is kept as is, so later outside edits appear after the next notify.
        // Passing null makes getItemCount throw.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        // Appends to the current list, which may be the caller's own list from setDatas.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example with a header and 3 items: positions 1 to 3 map to indexes 0 to 2. Position 4
        // gives 4-1=3, which is not below 3, so it is the footer.
        return position - headerCount() < mDatas.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows get the same stored view instance each time; only data rows are
        // inflated fresh.
        View view = viewType == TYPE_HEADER ? mHeaderView : viewType == TYPE_FOOTER ? mFooterView
                : LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // A header or footer view without layout params gets full width and wrapped height.
        // Inflated rows already have params from their parent.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Header and footer rows get no binding and no click listener.
        if (getItemViewType(position) != 0) {
            return;
        }
        // With a header set, position 1 becomes index 0.
        int index = position - headerCount();
        bindDatas(holder, mDatas.get(index), index);
        if (mListener != null) {
            // The position is read when the tap happens and counts the header, so with a header
            // the first item reports 1, not 0.
            holder.itemView.setOnClickListener(v -> mListener.onClick(v, holder.getLayoutPosition()));
        }
    }

    @Override
    public int getItemCount() {
        // Example: a header, 5 items and a footer give 1 + 5 + 1 = 7.
        return headerCount() + mDatas.size() + (mFooterView == null ? 0 : 1);
    }

    protected abstract void bindDatas(BaseViewHolder holder, T data, int position);
}
