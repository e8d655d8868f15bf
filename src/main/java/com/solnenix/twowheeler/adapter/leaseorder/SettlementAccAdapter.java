/*
 * Lists settlement line items as rows with a name and a signed amount, hiding the divider under
 * the last row. A name that Judge.p rejects shows as empty text and a rejected price as "0.00".
 * The constructor takes only the activity and the list, so no listener or view-only flag is set
 * here.
 */
package com.solnenix.twowheeler.adapter.leaseorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.leaseorder.RecordDetailBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class SettlementAccAdapter extends BaseRecyclerViewAdapter<RecordDetailBean.BillDetailsBean> {

    private static final String TAG = "SettlementAccAdapter";

    private OnAdapteItemClickListener lsn;
    private Activity mActivity;
    private boolean onlyLook;

    public SettlementAccAdapter(Activity mActivity, List<RecordDetailBean.BillDetailsBean> datas) {
        super(mActivity, datas, R.layout.item_settlement_acc);
        this.mActivity = mActivity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyViewHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myholder = (MyViewHolder) holder;
        RecordDetailBean.BillDetailsBean billsBean=datas.get(position);
        //隐藏最后一条数据的直线
        if (position == datas.size() - 1) {
            myholder.viewAccLine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(myholder.viewAccLine, View.GONE);
        } else {
            myholder.viewAccLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myholder.viewAccLine, View.VISIBLE);
        }
        myholder.tvAccName.setText(Judge.p(billsBean.getSkuName())?billsBean.getSkuName():"");
        // Bill type 1 shows the rounded price as is and any other type prefixes "-"; a rejected
        // price shows "0.00" with no sign for either type.
        if(billsBean.getBillType() ==1){
            myholder.tvAccPrice.setText(Judge.p(billsBean.getSkuPrice())?BigDecimalUtils.round(""+billsBean.getSkuPrice(),2):"0.00");
        }else{
            myholder.tvAccPrice.setText(Judge.p(billsBean.getSkuPrice())?"-"+BigDecimalUtils.round(""+billsBean.getSkuPrice(),2):"0.00");
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAccName;
        private TextView tvAccPrice;
        private View viewAccLine;


        public MyViewHolder(View view) {
            super(view);
            tvAccName = view.findViewById(R.id.tv_accName);
            tvAccPrice = view.findViewById(R.id.tvAccPrice);
            viewAccLine = view.findViewById(R.id.viewAccLine);

        }
    }

    public interface OnAdapteItemClickListener {
        void onItemClick(RecordDetailBean.BillsBean billsBean, int position, boolean isChecked);

    }

}
