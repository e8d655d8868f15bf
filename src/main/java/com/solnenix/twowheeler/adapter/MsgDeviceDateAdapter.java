/*
 * Shows device messages grouped by date. Each outer row displays a date header and holds an inner
 * list, filled from that day's messages by a fresh MsgDeviceAdapter. A tap reported by the inner
 * adapter goes up to the listener given at construction, along with the outer row's position, so
 * the caller learns both the day and the message object.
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
import com.solnenix.twowheeler.bean.MsgDeviceDateBean;
import com.solnenix.twowheeler.listener.IndexObjectListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;

import java.util.List;

public class MsgDeviceDateAdapter extends RecyclerView.Adapter<MsgDeviceDateAdapter.MsgDeviceViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<MsgDeviceDateBean> mList;
    /**
     * This may be absent; clicks are forwarded only when Judge.p(lsn) passes.
     */
    private IndexObjectListener lsn;

    public MsgDeviceDateAdapter(Context mContext, List<MsgDeviceDateBean> mList, IndexObjectListener lsn) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.lsn = lsn;
    }

    @Override
    public MsgDeviceViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        return new MsgDeviceViewHolder(mLayoutInflater.inflate(R.layout.layout_msg_warn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MsgDeviceViewHolder holder, int position) {
        // This line is not reached for a null list, because getItemCount reports 0 rows then.
        MsgDeviceDateBean item = mList.get(position);
        holder.tvDate.setText(StringUtil.ifEmp(item.getDate()));
        holder.rv.setLayoutManager(new LinearLayoutManager(mContext));
        // A new layout manager and inner adapter are set on every bind, so a reused holder never
        // keeps an earlier day's messages. The lambda keeps the position from this bind, so it
        // reports that value even if rows shift later without a rebind.
        holder.rv.setAdapter(new MsgDeviceAdapter(mContext, item.getList(), o -> {
            if (Judge.p(lsn))
                lsn.callback(position, o);
            return null;
        }));
        holder.rv.getAdapter().notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class MsgDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.rv)
        RecyclerView rv;

        public MsgDeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
