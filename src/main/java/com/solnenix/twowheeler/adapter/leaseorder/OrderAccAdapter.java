/*
 * Renders the bills of one bill group as rows with a name, amount, pay-state icon, optional due
 * and repayment dates, and a checkbox. Each bind first restores the name colour and the unit text,
 * colour and visibility to the layout values the holder captured, then applies the pay state, so a
 * recycled row does not keep a cancelled row's look. The group position from the constructor and
 * the order state from setOrderSate decide which label and which dates appear. Checkbox toggles
 * are written into the bill bean and forwarded to the listener with the bean and its row index
 * within this group.
 */
package com.solnenix.twowheeler.adapter.leaseorder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.leaseorder.RecordDetailBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.Judge;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class OrderAccAdapter extends BaseRecyclerViewAdapter<RecordDetailBean.BillsBean> {

    private static final String TAG = "OrderAccAdapter";

    private OnAdapteItemClickListener lsn;
    private Activity mActivity;
    /**
     * Index of this group in the parent list: 0 labels non-instalment bills 租赁账单, any other index
     * 续租账单.
     */
    private int groupPosition;
    /**
     * Taken once when the adapter is built, so the "due today" test compares against that day, not
     * the moment a row is bound.
     */
    private Date NowDate = new Date();
    /**
     * When true, checkboxes are hidden and no check listener is attached.
     */
    private boolean onlyLook;
    /**
     * Order state code; "3", "4" and "7" suppress both date views. setOrderSate does not redraw,
     * so rows already bound keep the old value until they bind again.
     */
    private String mOrderSate;

    public OrderAccAdapter(Activity mActivity, List<RecordDetailBean.BillsBean> datas, boolean onlyLook, int groupPosition, OnAdapteItemClickListener lsn) {
        super(mActivity, datas, R.layout.item_acc_order);
        this.mActivity = mActivity;
        this.lsn = lsn;
        this.onlyLook = onlyLook;
        this.groupPosition = groupPosition;
    }

    public void setOrderSate(String orderState){
        this.mOrderSate=orderState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyViewHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myholder = (MyViewHolder) holder;
        final RecordDetailBean.BillsBean billsBean = datas.get(position);
        // A bill with zero planned stages gets a group label; otherwise it shows its stage, e.g.
        // current stage 2 of 6 gives 第2/6期.
        if(billsBean.getPlanStages()==0){
            String billName = groupPosition != 0 ? "续租账单" : "租赁账单";
            myholder.tvAccName.setText(billName);
        }else{
            myholder.tvAccName.setText("第" + billsBean.getCurrentStage() + "/" + billsBean.getPlanStages() + "期");
        }
        // Both date parses below can throw ParseException; the catch ends the bind for that row,
        // so views after the failing parse are left as the recycled holder had them.
        try {
            GlobalKt.log(TAG, "position=" + position + "=" + (datas.size() - 1));
            //隐藏最后一条数据的直线
            if (position == datas.size() - 1) {
                myholder.viewAccLine.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.viewAccLine, View.GONE);
            } else {
                myholder.viewAccLine.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(myholder.viewAccLine, View.VISIBLE);
            }
            // Reset to visible and to the layout defaults, since the cancelled branch below hides
            // the price and restyles the unit view.
            myholder.tvAccPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(myholder.tvAccPrice, View.VISIBLE);
            myholder.ivAccPayState.setVisibility(View.VISIBLE);
            myholder.tvAccName.setTextColor(myholder.nameColors);
            myholder.tvAccUnit.setText(myholder.unitText);
            myholder.tvAccUnit.setTextColor(myholder.unitColors);
            myholder.tvAccUnit.setVisibility(myholder.unitVisibility);
            VdsAgent.onSetViewVisibility(myholder.tvAccUnit, myholder.unitVisibility);
            // Pay states 1 and 2 show the checkbox and the unpaid icon, 3 shows the paid icon and
            // keeps the checkbox's space while invisible, 5 hides price, dates and icon and shows
            // 已取消 in the unit view, and any other value hides the icon.
            if (billsBean.getPayState() == 1) { //待支付
                myholder.cbAcc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.VISIBLE);
                myholder.ivAccPayState.setVisibility(View.VISIBLE);
                myholder.ivAccPayState.setImageResource(R.mipmap.icon_nopay);
                myholder.tvAccHKDate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccHKDate, View.GONE);
            } else if (billsBean.getPayState() == 2) {
                myholder.cbAcc.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.VISIBLE);
                myholder.ivAccPayState.setImageResource(R.mipmap.icon_nopay);

            } else if (billsBean.getPayState() == 3) { //已支付
                myholder.cbAcc.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.INVISIBLE);
                myholder.ivAccPayState.setImageResource(R.mipmap.icon_pay);
            } else if (billsBean.getPayState() == 5) { //已取消
                myholder.cbAcc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.GONE);
                myholder.ivAccPayState.setVisibility(View.GONE);
                myholder.tvAccYHDate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccYHDate, View.GONE);
                myholder.tvAccHKDate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccHKDate, View.GONE);
                myholder.tvAccPrice.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccPrice, View.GONE);
                myholder.tvAccUnit.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(myholder.tvAccUnit, View.VISIBLE);
                myholder.tvAccUnit.setText("已取消");
                myholder.tvAccName.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));
                myholder.tvAccUnit.setTextColor(ContextCompat.getColor(mActivity, R.color.color_80000000));
            } else {
                myholder.cbAcc.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.INVISIBLE);
                myholder.ivAccPayState.setVisibility(View.GONE);
            }
            // Bill type 1 shows the amount as is, type 2 prefixes "-"; states 1 and 2 show the
            // unpaid remainder, other states the full bill amount, each passed through
            // BigDecimalUtils.round with scale 2.
            if (billsBean.getBillType() == 1) {
                if (billsBean.getPayState() == 1 || billsBean.getPayState() == 2) {
                    myholder.tvAccPrice.setText(BigDecimalUtils.round("" + billsBean.getUnpaidMoney(), 2));
                } else {
                    myholder.tvAccPrice.setText(BigDecimalUtils.round("" + billsBean.getBillMoney(), 2));
                }
            } else if (billsBean.getBillType() == 2) {
                if (billsBean.getPayState() == 1 || billsBean.getPayState() == 2) {
                    myholder.tvAccPrice.setText("-" +BigDecimalUtils.round(""+billsBean.getUnpaidMoney(), 2));
                } else {
                    myholder.tvAccPrice.setText("-" +BigDecimalUtils.round(""+billsBean.getBillMoney(), 2));
                }
            }
            // Dates are shown only for instalment bills (non-zero planStages) when the order state
            // is not "3", "4" or "7"; otherwise both date views are hidden.
            if (billsBean.getPlanStages() != 0&&!"7".equals(mOrderSate)&&!"3".equals(mOrderSate)&&!"4".equals(mOrderSate)) {
                if (Judge.p(billsBean.getPlanPayDate())) {
                    myholder.tvAccYHDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(myholder.tvAccYHDate, View.VISIBLE);
                    // The "T" between date and time is replaced with a space before parsing with
                    // sdf3, and the result is reformatted with sdf1 for display.
                    String dateStr = billsBean.getPlanPayDate().replace("T", " ");
                    String endTime = GlobalKt.getSdf1().format(GlobalKt.getSdf3().parse(dateStr));
                    // The due date is highlighted only for state 1 bills whose
                    // rentBillOverdueState is 2 or whose sdf1-formatted due date equals NowDate
                    // formatted the same way; all others use the muted colour.
                    if (billsBean.getPayState() == 1&& (billsBean.getRentBillOverdueState()==2||endTime.equals(GlobalKt.getSdf1().format(NowDate)))){
                        myholder.tvAccYHDate.setTextColor(ContextCompat.getColor(mActivity, R.color.color_ea8700));
                    }else{
                        myholder.tvAccYHDate.setTextColor(ContextCompat.getColor(mActivity, R.color.color_99191919));
                    }
                    myholder.tvAccYHDate.setText("应还日：" + endTime);
                } else {
                    myholder.tvAccYHDate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(myholder.tvAccYHDate, View.GONE);
                }
                if (Judge.p(billsBean.getCompletedAt())) {
                    myholder.tvAccHKDate.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(myholder.tvAccHKDate, View.VISIBLE);
                    String backDate = billsBean.getCompletedAt().replace("T", " ");
                    myholder.tvAccHKDate.setText("还款日：" + GlobalKt.getSdf1().format(GlobalKt.getSdf3().parse(backDate)));
                } else {
                    myholder.tvAccHKDate.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(myholder.tvAccHKDate, View.GONE);
                }
            } else {
                myholder.tvAccYHDate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccYHDate, View.GONE);
                myholder.tvAccHKDate.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.tvAccHKDate, View.GONE);
            }
            if (!onlyLook) {
                // The listener is cleared before setChecked so restoring this bean's stored state
                // on a recycled row does not fire the previous row's listener.
                myholder.cbAcc.setOnCheckedChangeListener(null);
                myholder.cbAcc.setChecked(billsBean.isChecked());
                myholder.cbAcc.setClickable(billsBean.isClickable());
                myholder.cbAcc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                        myholder.cbAcc.setChecked(isChecked);
                        // Storing the state in the bean lets it survive recycling, since each bind
                        // restores the checkbox from isChecked.
                        billsBean.setChecked(myholder.cbAcc.isChecked());
                        if (lsn != null) {
                            // position is the bind-time index captured by this closure and counts
                            // within this group's list, not the parent list.
                            lsn.onItemClick(billsBean, position, billsBean.isChecked());
                        }
                    }
                });
            } else {
                myholder.cbAcc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(myholder.cbAcc, View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAccName;
        private ImageView ivAccPayState;
        private TextView tvAccPrice, tvAccUnit;
        private CheckBox cbAcc;
        private TextView tvAccYHDate;
        private TextView tvAccHKDate;
        private View viewAccLine;
        /**
         * Layout defaults captured once when the holder is made; every bind restores them before
         * applying the pay state.
         */
        private ColorStateList nameColors, unitColors;
        private CharSequence unitText;
        private int unitVisibility;


        public MyViewHolder(View view) {
            super(view);
            tvAccName = view.findViewById(R.id.tv_accName);
            ivAccPayState = view.findViewById(R.id.ivAccPayState);
            tvAccPrice = view.findViewById(R.id.tvAccPrice);
            tvAccUnit = view.findViewById(R.id.tvAccUnit);
            cbAcc = view.findViewById(R.id.cbAcc);
            tvAccYHDate = view.findViewById(R.id.tvAccYHDate);
            tvAccHKDate = view.findViewById(R.id.tvAccHKDate);
            viewAccLine = view.findViewById(R.id.viewAccLine);
            nameColors = tvAccName.getTextColors();
            unitColors = tvAccUnit.getTextColors();
            unitText = tvAccUnit.getText();
            unitVisibility = tvAccUnit.getVisibility();

        }
    }

    /**
     * Called on each checkbox toggle with the bill, its index within the group and the new checked
     * state.
     */
    public interface OnAdapteItemClickListener {
        void onItemClick(RecordDetailBean.BillsBean billsBean, int position, boolean isChecked);

    }

}
