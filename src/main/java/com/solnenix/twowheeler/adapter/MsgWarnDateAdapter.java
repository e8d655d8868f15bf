/*
 * Lists warning messages grouped by date, in one of two modes fixed at construction: when the
 * warning list is null, the adapter works from the fence list instead. Each row shows the date and
 * builds an inner MsgWarnAdapter for that day's items. Taps from the inner list reach the listener
 * together with the outer row's position.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.MsgFenceDateBean;
import com.solnenix.twowheeler.bean.MsgWarnDateBean;
import com.solnenix.twowheeler.listener.IndexObjectListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;

import java.util.List;

public class MsgWarnDateAdapter extends RecyclerView.Adapter<MsgWarnDateAdapter.MsgWarnViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<MsgWarnDateBean> mList;
    private List<MsgFenceDateBean> mFenceList;
    private IndexObjectListener lsn;
    /**
     * The mode is chosen only by whether mList is null. An empty but non-null warning list still
     * selects warning mode and shows no rows.
     */
    private boolean isFenceType = false;

    public MsgWarnDateAdapter(Context mContext, List<MsgWarnDateBean> mList, List<MsgFenceDateBean> mFenceList, IndexObjectListener lsn) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        if (mList == null) {
            this.isFenceType = true;
            this.mFenceList = mFenceList;
        } else {
            this.isFenceType = false;
            this.mList = mList;
        }

        this.mList = mList;
        this.lsn = lsn;
    }

    @Override
    public MsgWarnViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        return new MsgWarnViewHolder(mLayoutInflater.inflate(R.layout.layout_msg_warn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgWarnViewHolder holder, int position) {
        // Both branches rebuild the inner layout manager and adapter on each bind, so a reused
        // holder shows only the current day.
        if (isFenceType) {
            MsgFenceDateBean item = mFenceList.get(position);
            holder.tvDate.setText(StringUtil.ifEmp(item.getDate()));
            holder.rv.setLayoutManager(new LinearLayoutManager(mContext));
            // Here null fills the warning-list argument, and the fence items go in the third
            // argument.
            holder.rv.setAdapter(new MsgWarnAdapter(mContext, null, item.getList(), o -> {
                if (Judge.p(lsn))
                    lsn.callback(position, o);
                return null;
            }));
            holder.rv.getAdapter().notifyDataSetChanged();
        } else {
            MsgWarnDateBean item = mList.get(position);
            holder.tvDate.setText(StringUtil.ifEmp(item.getDate()));
            holder.rv.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rv.setAdapter(new MsgWarnAdapter(mContext, item.getList(), o -> {
                if (Judge.p(lsn))
                    lsn.callback(position, o);
                return null;
            }));
            holder.rv.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the same mode as binding, and a null list of the active kind gives 0
        // rows.
        if (isFenceType) {
            return mFenceList != null ? mFenceList.size() : 0;
        } else {
            return mList != null ? mList.size() : 0;
        }

    }

    public class MsgWarnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.rv)
        RecyclerView rv;

        public MsgWarnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
