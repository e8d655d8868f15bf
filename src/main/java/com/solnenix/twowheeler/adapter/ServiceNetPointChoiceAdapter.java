/*
 * Lists service points for the user to pick one, keeping a single selected row. Tapping a row
 * stores its position, gives it the stroked background, calls the listener with code 0 and
 * refreshes the whole list. On rebind, only the row whose position equals the stored one keeps the
 * stroke. The detail text opens the service point detail screen with the bean and a "from" extra
 * of "choice".
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.ServiceNetPointDetailActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.listener.OnItemClickListener;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ServiceNetPointChoiceAdapter extends RecyclerView.Adapter<ServiceNetPointChoiceAdapter.ServiceNetPointViewHolder> {

    private List<NetPointBean> mList;

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private OnItemClickListener lsn;
    /**
     * Selected adapter position; -1 means nothing is selected yet.
     */
    private int mPosition=-1;
    public ServiceNetPointChoiceAdapter(Context context, List<NetPointBean> list, OnItemClickListener lsn) {
        mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = list;
        this.lsn = lsn;
    }


    @Override
    public ServiceNetPointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceNetPointViewHolder(mLayoutInflater.inflate(R.layout.item_service_net_point_choice, parent, false));

    }

    @Override
    public void onBindViewHolder(ServiceNetPointViewHolder holder, int position) {
        final NetPointBean backBean = mList.get(position);
        holder.tvName.setText(backBean.getStoreName());
        String city = backBean.getProName();
        String cityName = backBean.getCityName();
        String address = backBean.getAddress();
        if (backBean.getProName() != null) {
            backBean.getProName().contains("市");
        }

        holder.tvAddress.setText(StringUtil.ifEmp(address));

        holder.tvDetail.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                Intent intent = new Intent(mContext, ServiceNetPointDetailActivity.class);
                intent.putExtra("from","choice");
                // Passing the bean as an extra requires NetPointBean to be Serializable or
                // Parcelable.
                intent.putExtra("bean", backBean);
                mContext.startActivity(intent);
        });
        holder.itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // 记录选中位置并刷新选中背景
            mPosition=holder.getAdapterPosition();
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_write_corner14_stroke));
            if (Judge.p(lsn)) {
                lsn.onItemClick(position, 0);
            }
           // Rebinding every row lets the previously selected row drop back to the plain
           // background.
           notifyDataSetChanged();
        });
       // Both branches set a background, so recycled views never keep another row's selection
       // look.
       if(mPosition==position) {
           holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_write_corner14_stroke));
       }else {
           holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_write_corner14));
       }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }


    public class ServiceNetPointViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_detail)
        TextView tvDetail;
        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public ServiceNetPointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
