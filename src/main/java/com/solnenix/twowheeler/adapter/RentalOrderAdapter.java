/*
 * Shows rental orders in a RecyclerView, one row per RentalOrderBean, and reports taps to an
 * optional listener by position. onBindViewHolder fills the name, order number, stores, rounded
 * price, start and end dates with their years, and a day count. It also derives a display state
 * from the bean's deliver and order states, then chooses the status text and color from it. The
 * list reference given to the constructor is kept and read on each bind and count.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalOrderBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.DateUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class RentalOrderAdapter extends RecyclerView.Adapter<RentalOrderAdapter.RentalOrderViewHolder> {
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Read at tap time, so a listener set after binding still receives clicks; while it is null,
     * taps do nothing.
     */
    private OnClickListener onClickListener;
    private final List<RentalOrderBean> list;

    public RentalOrderAdapter(Activity activity, List<RentalOrderBean> list) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RentalOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RentalOrderViewHolder(layoutInflater.inflate(R.layout.item_rental_order, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RentalOrderAdapter.RentalOrderViewHolder holder, int position) {
        RentalOrderBean bean = list.get(position);
        holder.tvGoodsName.setText(bean.getTruckName());
        holder.tvOrderNum.setText(bean.getLeaseNumber());
        holder.tvGetStore.setText(bean.getProviderName());
        // The pick-up and return store fields both show the provider name.
        holder.tvRepayStore.setText(bean.getProviderName());
        holder.tvOrderPrice.setText("¥ " + BigDecimalUtils.round(bean.getLeaseMoney() + "", 2));
        // display state: 0 to confirm, 1 to pick up, 2 renting, 3 finished, 4 cancelled, -1 none
        int orderState = -1;
        // A null deliver state keeps -1 and so clears the label. The order state is read only for
        // deliver state 10, 20 or above 9990, and a null order state there would throw.
        if (bean.getDeliverState() != null) {
            if (bean.getDeliverState() == 10) {
                // Order states are compared with Double literals, so they must equal those values
                // as a Double. Under deliver state 10, 4.0 or 5.0 gives 4, 2.0 gives 1, 0.0 or 1.0
                // gives 0, and any other value such as 3.0 stays -1.
                if (bean.getOrderState().equals(4D) || bean.getOrderState().equals(5D)) {
                    orderState = 4;
                } else if (bean.getOrderState().equals(2D)) {
                    orderState = 1;
                } else if (bean.getOrderState().equals(0D) || bean.getOrderState().equals(1D)) {
                    orderState = 0;
                }
            } else if (bean.getDeliverState() == 20) {
                // Under deliver state 20 only order state 2.0 maps, to 2; anything else stays -1.
                if (bean.getOrderState().equals(2D)) {
                    orderState = 2;
                }
            } else if (bean.getDeliverState() > 9990) {
                // Every deliver state above 9990 is one group: 2.0 or 7.0 gives 2, and 3.0 or 6.0
                // gives 3. Deliver states other than 10, 20 or above 9990 reach no branch and stay
                // -1.
                if (bean.getOrderState().equals(2D) || bean.getOrderState().equals(7D)) {
                    orderState = 2;
                } else if (bean.getOrderState().equals(3D) || bean.getOrderState().equals(6D)) {
                    orderState = 3;
                }
            }
        }
        // For -1 the state label's text is cleared. States 1
        // and 2 share the highlight color; the rest use the grey one.
        if (orderState == 0) {
            holder.tvOrderState.setText("待确认");
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.color_858C99));
        } else if (orderState == 1) {
            holder.tvOrderState.setText("待取车");
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.color_FF28D89F));
        } else if (orderState == 2) {
            holder.tvOrderState.setText("租赁中");
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.color_FF28D89F));
        } else if (orderState == 3) {
            holder.tvOrderState.setText("已完成");
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.color_858C99));
        } else if (orderState == 4) {
            holder.tvOrderState.setText("已取消");
            holder.tvOrderState.setTextColor(activity.getResources().getColor(R.color.color_858C99));
        } else {
            // Rows are reused, so clearing stops an earlier order's label from showing; the text
            // color is left as the last bind set it.
            holder.tvOrderState.setText("");
        }
        // Both plan dates must be non-null and at least four characters long, because their first
        // four characters are taken as the year below and shorter input makes substring throw.
        String startT = bean.getPlanLeaseBeginAt();
        String endT = bean.getPlanLeaseEndAt();
        String start = DateUtil.formatDateToMonthDay(startT);
        holder.tvStartTime.setText(start);
        String end = DateUtil.formatDateToMonthDay(endT);
        holder.tvEndTime.setText(end);
        holder.tvStartYear.setText(startT.substring(0, 4) + "年");
        holder.tvEndYear.setText(endT.substring(0, 4) + "年");
        long dayCount = DateUtil.calculationDayCount(startT, endT);
        holder.tvDayCount.setText(dayCount + "天");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (onClickListener != null) {
                    // Passes the position this row had when it was bound; it matches the list
                    // index only while no items have moved without a rebind.
                    onClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * Taps are reported by list index, unlike the item and message adapters, whose listeners get
     * the bean.
     */
    public interface OnClickListener {
        void onItemClick(int position);
    }

    class RentalOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_start_year)
        TextView tvStartYear;
        @BindView(R.id.tv_day_count)
        TextView tvDayCount;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_end_year)
        TextView tvEndYear;
        @BindView(R.id.rl_date)
        RelativeLayout rlDate;
        @BindView(R.id.tv_get_store)
        TextView tvGetStore;
        @BindView(R.id.tv_repay_store)
        TextView tvRepayStore;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;


        public RentalOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
