/*
 * Shows a list of bill groups, each row holding a nested RecyclerView that lists that group's
 * bills through an OrderAccAdapter. Each bind builds a new inner adapter from the group's list,
 * its index, the onlyLook flag and the stored order state, and forwards the inner checkbox events
 * to the listener given here. The first group hides the red tip image and every later group shows
 * it.
 */
package com.solnenix.twowheeler.adapter.leaseorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.leaseorder.RecordDetailBean;
import com.solnenix.twowheeler.common.GlobalKt;

import java.util.List;

public class OrderPaymentAdapter extends BaseRecyclerViewAdapter<List<RecordDetailBean.BillsBean>> {

    private static final String TAG = "OrderPaymentAdapter";
    private OrderAccAdapter.OnAdapteItemClickListener lsn;
    private Activity mActivity;
    private boolean onlyLook;
    /**
     * Handed to each inner adapter at bind time; setOrderSate does not refresh rows, so groups
     * already bound keep the old value until they bind again.
     */
    private String mOrderSate;

    public OrderPaymentAdapter(Activity mActivity, List<List<RecordDetailBean.BillsBean>> datas, boolean onlyLook, OrderAccAdapter.OnAdapteItemClickListener lsn) {
        super(mActivity, datas, R.layout.item_pay_order);
        this.mActivity = mActivity;
        this.lsn = lsn;
        this.onlyLook=onlyLook;
    }

    public void setOrderSate(String orderState){
        this.mOrderSate=orderState;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyViewHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int poisition) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        GlobalKt.log(TAG, "-0-" + poisition);
        if (poisition == 0) {
            myHolder.ivRentalRedTips.setVisibility(View.GONE);
        } else {
            myHolder.ivRentalRedTips.setVisibility(View.VISIBLE);
        }
        List<RecordDetailBean.BillsBean> list = datas.get(poisition);
        if (list.size() > 0) {
            myHolder.rv.setLayoutManager(new LinearLayoutManager(mActivity));

            // A fresh inner adapter per bind; passing the group index lets it label group 0 bills
            // differently from later groups.
            OrderAccAdapter accAdapter = new OrderAccAdapter(mActivity, list, onlyLook,poisition, new OrderAccAdapter.OnAdapteItemClickListener() {
                @Override
                public void onItemClick(RecordDetailBean.BillsBean billsBean, int position, boolean isChecked) {
                    // lsn is called without a null check, so the constructor needs a non-null
                    // listener; position here is the bill's index within its own group.
                    lsn.onItemClick(billsBean, position, isChecked);
                }
            });
            myHolder.rv.setAdapter(accAdapter);
            // Set after setAdapter, which works because the inner rows are bound on a later layout
            // pass and read the state then.
            accAdapter.setOrderSate(mOrderSate);

        } else {
            // An empty group clears the adapter so a recycled row does not keep showing the
            // previous group's bills.
            myHolder.rv.setAdapter(null);
        }
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv;
        private ImageView ivRentalRedTips;


        public MyViewHolder(View view) {
            super(view);
            rv = view.findViewById(R.id.rv_acc);
            ivRentalRedTips = view.findViewById(R.id.ivRentalRedTips);

        }
    }
}
