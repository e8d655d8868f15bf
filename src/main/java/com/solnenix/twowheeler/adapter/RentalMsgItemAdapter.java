/*
 * Lists service notification messages in a RecyclerView and passes the tapped message's bean to an
 * optional listener. Each message's title, content and creation time go into an
 * item_adapter_rental_msg row. Rows are created in onCreateViewHolder and filled in
 * onBindViewHolder from the list given to the constructor, whose reference the adapter keeps.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.MsgServiceNotificationBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class RentalMsgItemAdapter extends RecyclerView.Adapter<RentalMsgItemAdapter.RentalViewHolder> {
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    private List<MsgServiceNotificationBean> dataList;
    private OnItemClickListener itemClickListener;

    public RentalMsgItemAdapter(Activity activity, List<MsgServiceNotificationBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_adapter_rental_msg, parent, false);
        return new RentalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RentalViewHolder holder, int position) {
        MsgServiceNotificationBean bean=dataList.get(position);
        holder.tvName.setText(bean.getMessageTile());
        holder.tvContent.setText(bean.getMessageContent());
        // Every "T" in the creation time becomes a space, so an ISO-style date-time reads as date
        // then time; a null creation time throws here.
        holder.tvTime.setText(bean.getCreatedAt().replace("T"," "));
        // The handler is attached only if a listener is already set when the row binds. Rows bound
        // earlier get none until they are rebound, and a recycled row keeps whatever handler it
        // had.
        if (itemClickListener!=null){
            holder.itemView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                itemClickListener.onItemClick(bean);
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.itemClickListener=listener;
    }

    public interface OnItemClickListener{
        void onItemClick(MsgServiceNotificationBean bean);
    }

    class RentalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(com.gamerole.orcameralib.R.id.tvContent)
        TextView tvContent;
        public RentalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
