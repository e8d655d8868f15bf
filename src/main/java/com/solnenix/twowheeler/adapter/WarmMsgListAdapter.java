/*
 * Binds warning rows from one of two lists: WarmMsgBean alarms when msgList is non-null, and
 * SingleIdFenceBean fence alarms only when it is null. Alarm rows take their kind name from
 * MainActivity.tabList by matching the alarm type. Every fence row is titled "围栏预警". A tap reports
 * only the bound position to the listener set by setOnItemClickListener, so the caller looks the
 * row up in its own list.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.MainActivity;
import com.solnenix.twowheeler.bean.SingleIdFenceBean;
import com.solnenix.twowheeler.bean.WarmMsgBean;
import com.solnenix.twowheeler.bean.WarmTabBean;

import java.util.List;

/**
 * Warnings of one kind: single alarms when msgList is given, fence alarms otherwise. A tap reports
 * the row's index.
 */
public class WarmMsgListAdapter extends RecyclerView.Adapter<WarmMsgListAdapter.WarmViewHolder> {
    private final Context mContext;
    private final List<WarmMsgBean> msgList;
    private final List<SingleIdFenceBean> fenceList;
    /**
     * Optional; taps made while no listener is set are ignored.
     */
    private OnItemClickListener lsn;

    public interface OnItemClickListener {
        void itemClick(int pos);
    }

    public WarmMsgListAdapter(Context context, List<WarmMsgBean> msgList, List<SingleIdFenceBean> fenceList) {
        this.mContext = context;
        this.msgList = msgList;
        this.fenceList = fenceList;
    }

    public void setOnItemClickListener(OnItemClickListener lsn) {
        this.lsn = lsn;
    }

    @Override
    public WarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WarmViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_warm_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(WarmViewHolder holder, int position) {
        if (msgList != null) {
            WarmMsgBean bean = msgList.get(position);
            // The kind's name is the title of the warning tab with the same type.
            String name = "";
            // The loop does not stop at a match, so if several tabs share a type the last one's
            // title wins. No match leaves the name blank, and the row reads just "预警".
            for (WarmTabBean tab : MainActivity.tabList) {
                // Each tab's warn type must be non-null, or this equals call throws.
                if (tab.getWarnType().equals(bean.getAlarmType())) {
                    name = tab.getTitle();
                }
            }
            holder.tvName.setText(name + "预警");
            holder.tvTime.setText(bean.getAlarmTime());
            holder.tvContent.setText(bean.getAddress());
        } else {
            SingleIdFenceBean bean = fenceList.get(position);
            holder.tvName.setText("围栏预警");
            holder.tvTime.setText(bean.getAlarmTime());
            holder.tvContent.setText(bean.getAddress());
        }
        holder.itemView.setOnClickListener(v -> {
            if (lsn != null) {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                lsn.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When msgList is null, fenceList must be non-null, or counting throws. An empty non-null
        // msgList still takes precedence and gives 0 rows.
        return msgList != null ? msgList.size() : fenceList.size();
    }

    static class WarmViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvTime;
        final TextView tvContent;

        WarmViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
        }
    }
}
