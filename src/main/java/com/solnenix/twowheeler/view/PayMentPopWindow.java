/*
 * A popup built on BasePopupWindow that shows the amount due and lists payment types with one row
 * marked as chosen. It hands the chosen type to a PaymentSelectListener when the pay button is
 * pressed. The three-argument constructor stores the list and amount and inflates pop_payment
 * before initRecycleView, which reads both and finds its views in that content. Tapping a row only
 * moves the selection, and nothing is reported until pay is pressed.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.leaseorder.PaymentAdapter;
import com.solnenix.twowheeler.bean.leaseorder.PayTypeBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.FastClickUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PayMentPopWindow extends BasePopupWindow {


    private static final String TAG = "PayMentPopWindow";

    private Context context;

    private List<PayTypeBean.DataBean> dataList = new ArrayList<>();

    public PayMentPopWindow.PaymentSelectListener itemListener;

    private int mposition = 0;

    private String totalMoney = "0.00";

    private PayTypeBean.DataBean curBean;


    public PayMentPopWindow(Context context) {
        super(context);
    }


    public PayMentPopWindow(Context context, List<PayTypeBean.DataBean> dataList, String totalMoney) {
        super(context);
        this.dataList.clear();
        this.dataList = dataList;
        this.context = context;
        setContentView(onCreateContentView());
        // totalMoney must be assigned before initRecycleView, which writes it into the price label
        // and the button text; for "12.50" the button reads 确认支付12.50元.
        this.totalMoney = totalMoney;
        initRecycleView();

    }

    private void initRecycleView() {

        TextView tvPayPrice = (TextView) findViewById(R.id.tvPayPrice);
        RecyclerView rv_installment = (RecyclerView) findViewById(R.id.rvPayment);
        Button btnPay = (Button) findViewById(R.id.btnPay);
        LinearLayoutManager ms = new LinearLayoutManager(context);
        PaymentAdapter mAdapter = new PaymentAdapter(getContext(), dataList, R.layout.item_payment, mposition);
        rv_installment.setLayoutManager(ms);
        rv_installment.setAdapter(mAdapter);

        tvPayPrice.setText(totalMoney);
        btnPay.setText("确认支付"+totalMoney+"元");

        ImageView close = (ImageView) findViewById(R.id.ivPaymentClose);
        // mposition starts at 0, so the first payment type is the initial choice; with a null or
        // empty list, curBean stays null and a pay press passes null.
        if(dataList!=null&&dataList.size()>0){
            curBean = dataList.get(mposition);
        }

        close.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
        mAdapter.setOnItemClickListener((view, position) -> {


            curBean = dataList.get(position);
            GlobalKt.log(TAG,"支付弹框="+position+"="+curBean);
            mposition = position;

            // The adapter gets the new position so that it can redraw which row is marked as
            // chosen.
            mAdapter.updatePosition(position);
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A press is ignored when FastClickUtil's isFastClick returns true. This handler
                // does not dismiss the popup, and itemListener must already be set.
                if(!FastClickUtil.getInstance().isFastClick()){
                    itemListener.onItemClick(curBean);
                }

            }
        });
    }

    public PayMentPopWindow setItemListener(PayMentPopWindow.PaymentSelectListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    // BasePopup 3 takes its content through setContentView.
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_payment);
    }

    public interface PaymentSelectListener {
        void onItemClick(PayTypeBean.DataBean bean);
    }
}
