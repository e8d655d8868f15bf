/*
 * Shows bookable service times as titled sections, each holding a four-column grid of slots taken
 * from one ServiceTimeOutBean. Binding a section builds a fresh TimeItemAdapter for its slots and
 * keeps it in that section's field, so the inner adapters can reach each other. A click on a free
 * slot marks it in its own adapter and resets the selection in the other two stored adapters. It
 * then forwards the chosen ServiceTimeBean to the OnOutItemClickListener, if one is set, so the
 * selection moves between sections rather than adding up.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.ServiceTimeBean;
import com.solnenix.twowheeler.bean.ServiceTimeOutBean;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ChoiceServiceTimeAdapter extends RecyclerView.Adapter<ChoiceServiceTimeAdapter.TimeViewHolder> {
    private final LayoutInflater inflater;
    private final Activity activity;
    private final List<ServiceTimeOutBean> dataList;
    /**
     * There is one inner adapter per section: position 0, position 1, and position 2 or later.
     * Each is replaced whenever its section is bound again, and each stays null until that section
     * has been bound once.
     */
    private TimeItemAdapter timeItemAdapter1;
    private TimeItemAdapter timeItemAdapter2;
    private TimeItemAdapter timeItemAdapter3;
    private OnOutItemClickListener outItemClickListener;


    public ChoiceServiceTimeAdapter(final Activity activity, final List<ServiceTimeOutBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public TimeViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View inflate = inflater.inflate(R.layout.item_time_choice, parent, false);
        return new TimeViewHolder(inflate);
    }

    /**
     * Receives the slot chosen in any section; when it is unset, clicks still move the selection
     * but report nothing.
     */
    public void setOnOutItemClickListener(final OnOutItemClickListener listener) {
        this.outItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final TimeViewHolder holder, final int position) {
        final ServiceTimeOutBean serviceTimeOutBean = dataList.get(position);
        if (position == 0) {
            holder.tvTitle.setText("早上");
            final List<ServiceTimeBean> data = serviceTimeOutBean.getData();
            // An empty section keeps its row but hides it with GONE. VISIBLE is set back
            // explicitly because the holder may be recycled from a hidden row, and each change is
            // also passed to VdsAgent.
            if (data.size() == 0) {
                holder.itemView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.VISIBLE);
            }
            // A new inner adapter is made on every bind, so this section's selection starts at -1
            // again whenever it is rebound, for example after scrolling.
            timeItemAdapter1 = new TimeItemAdapter(activity, data);
            // Clears the afternoon and evening selections before reporting the morning slot, which
            // keeps the choice to one section.
            timeItemAdapter1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final ServiceTimeBean bean) {
                    if (timeItemAdapter2 != null) {
                        timeItemAdapter2.mPosition = -1;
                        timeItemAdapter2.notifyDataSetChanged();
                    }
                    if (timeItemAdapter3 != null) {
                        timeItemAdapter3.mPosition = -1;
                        timeItemAdapter3.notifyDataSetChanged();
                    }
                    if (outItemClickListener != null) {
                        outItemClickListener.onItemClick(bean);
                    }
                }
            });
            holder.rlv.setLayoutManager(new GridLayoutManager(activity, 4));
            holder.rlv.setAdapter(timeItemAdapter1);
        } else if (position == 1) {
            holder.tvTitle.setText("下午");
            final List<ServiceTimeBean> data2 = serviceTimeOutBean.getData();
            if (data2.size() == 0) {
                holder.itemView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.VISIBLE);
            }
            timeItemAdapter2 = new TimeItemAdapter(activity, data2);
            // Same as the morning handler, but it clears the morning and evening adapters; the
            // evening handler below clears the other two in the same way.
            timeItemAdapter2.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final ServiceTimeBean bean) {
                    if (timeItemAdapter1 != null) {
                        timeItemAdapter1.mPosition = -1;
                        timeItemAdapter1.notifyDataSetChanged();
                    }
                    if (timeItemAdapter3 != null) {
                        timeItemAdapter3.mPosition = -1;
                        timeItemAdapter3.notifyDataSetChanged();
                    }
                    if (outItemClickListener != null) {
                        outItemClickListener.onItemClick(bean);
                    }
                }
            });
            holder.rlv.setLayoutManager(new GridLayoutManager(activity, 4));
            holder.rlv.setAdapter(timeItemAdapter2);
        } else {
            holder.tvTitle.setText("晚上");
            final List<ServiceTimeBean> data3 = serviceTimeOutBean.getData();
            if (data3.size() == 0) {
                holder.itemView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.itemView, View.VISIBLE);
            }
            timeItemAdapter3 = new TimeItemAdapter(activity, data3);
            timeItemAdapter3.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(final ServiceTimeBean bean) {
                    if (timeItemAdapter2 != null) {
                        timeItemAdapter2.mPosition = -1;
                        timeItemAdapter2.notifyDataSetChanged();
                    }
                    if (timeItemAdapter1 != null) {
                        timeItemAdapter1.mPosition = -1;
                        timeItemAdapter1.notifyDataSetChanged();
                    }
                    if (outItemClickListener != null) {
                        outItemClickListener.onItemClick(bean);
                    }
                }
            });
            holder.rlv.setLayoutManager(new GridLayoutManager(activity, 4));
            holder.rlv.setAdapter(timeItemAdapter3);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds one section, its title and the nested grid; ButterKnife.bind fills both fields on
     * construction.
     */
    class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rlv)
        RecyclerView rlv;

        public TimeViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Public callback through which the user of this adapter gets the chosen slot.
     */
    public interface OnOutItemClickListener {
        void onItemClick(ServiceTimeBean bean);
    }

    /**
     * Inner adapter for one section's slots; it tracks which row is selected and reports a click
     * through its package-level listener.
     */
    class TimeItemAdapter extends RecyclerView.Adapter<TimeItemViewHolder> {
        Activity activity;
        List<ServiceTimeBean> arrayList;
        /**
         * Index of the selected slot in arrayList, or -1 for none; the outer adapter writes -1
         * here to clear this section.
         */
        int mPosition = -1;
        LayoutInflater itemInflater;
        private OnItemClickListener listener;

        public TimeItemAdapter(final Activity activity, final List<ServiceTimeBean> arrayList) {
            this.activity = activity;
            this.arrayList = arrayList;
            this.itemInflater = LayoutInflater.from(activity);
        }

        @Override
        public TimeItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final View view = inflater.inflate(R.layout.item_time_item_choice, parent, false);
            final TimeItemViewHolder holder = new TimeItemViewHolder(view);
            // The handler is attached once per created holder and reads the holder's current
            // adapter position at click time, so it still points at the right row after the holder
            // is reused.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    VdsAgent.onClick(this, view);
                    final ServiceTimeBean bean = arrayList.get(holder.getAdapterPosition());
                    // Free places are maxNumber minus nowNumber. With max 4 and now 4 the result
                    // is 0, so the slot counts as full and only a toast is shown.
                    final int i = bean.getMaxNumber() - bean.getNowNumber();
                    if (i <= 0) {
                        ToastUtils.showToasts("预约时间已满");
                    } else {
                        mPosition = holder.getAdapterPosition();
                        // The background is set at once, and then notifyDataSetChanged rebinds
                        // every row so the previous choice goes back to normal.
                        holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_item_time_checked));
                        // The listener must be set before any click; the outer adapter sets it
                        // right after building this adapter.
                        listener.onItemClick(arrayList.get(mPosition));
                        notifyDataSetChanged();
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(final TimeItemViewHolder holder, final int position) {
            final ServiceTimeBean bean = arrayList.get(position);
            final String appointmentAt = bean.getAppointmentAt();
            // Keeps the text between the first 'T' and the last three characters, so a value
            // ending in 'T09:30:00' shows as '09:30'. With no 'T', indexOf gives -1 and the cut
            // starts at index 0.
            final String substring = appointmentAt.substring(appointmentAt.indexOf("T")+1, appointmentAt.length()-3);

            holder.tv_time.setText(substring);

            final int i = bean.getMaxNumber() - bean.getNowNumber();
            // Full slots always get the normal background and the full-state colours, even when
            // mPosition points at them.
            if (i <= 0) {
                holder.tv_state.setText("满");
                holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_item_time_normal));
                holder.tv_state.setTextColor(activity.getResources().getColor(R.color.color_FFFF664A));
                holder.tv_state.setBackgroundColor(activity.getResources().getColor(R.color.color_24FF664A));
            } else {
                holder.tv_state.setText("有位");
                // Both branches set every colour because a recycled holder may still carry the
                // selected look from another row.
                if (position == mPosition) {
                    holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_item_time_checked));
                    holder.tv_state.setTextColor(activity.getResources().getColor(R.color.white));
                    holder.tv_state.setBackgroundColor(activity.getResources().getColor(R.color.color_FF28D89F));

                } else {
                    holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.bg_item_time_normal));
                    holder.tv_state.setTextColor(activity.getResources().getColor(R.color.color_677587));
                    holder.tv_state.setBackgroundColor(activity.getResources().getColor(R.color.color_FFF6F7FC));
                }
            }
        }


        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Holds one slot cell: tv_time shows the cut time and tv_state the full or available label.
     */
    class TimeItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_state)
        TextView tv_state;

        public TimeItemViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Package-level callback between an inner adapter and the outer adapter's per-section
     * handlers.
     */
    interface OnItemClickListener {
        void onItemClick(ServiceTimeBean bean);
    }
}
