/*
 * Lists payment methods as rows with a label, a logo and a checkbox the user cannot toggle
 * directly. Only the row whose index equals the stored position is shown checked. updatePosition
 * changes that index and rebinds every row, and each bind writes the result into the bean's check
 * flag, so a bean reflects the selection only once its row has been bound.
 */
package com.solnenix.twowheeler.adapter.leaseorder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.leaseorder.PayTypeBean;

import java.util.List;

public class PaymentAdapter extends BaseRecyclerViewAdapter<PayTypeBean.DataBean> {

    private static final String TAG = "PaymentAdapter";

    private OnAdapteItemClickListener lsn;
    private Activity mActivity;
    /**
     * Selected row index; a value outside the list leaves every row unchecked.
     */
    private int mposition;
    public PaymentAdapter(Activity mActivity, List<PayTypeBean.DataBean> datas, int layoutResId,int position) {
        super(mActivity, datas, layoutResId);
        this.mActivity = mActivity;
        this.lsn=lsn;
        this.mposition=position;
    }

    /**
     * Rebinds every row so the old selection clears and the new one appears.
     */
    public void updatePosition(int position){
        mposition=position;
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View v, int viewType) {
        return new MyViewHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        final PayTypeBean.DataBean dataBean = datas.get(position);
        // Names containing these words map to fixed labels and icons. Any other name shows its own
        // name and no icon.
        if (dataBean.getRelDataName().contains("微信")){
            myHolder.tvPayName.setText("微信支付");
            myHolder.ivPayLogo.setImageResource(R.mipmap.icon_wx);
        }else if(dataBean.getRelDataName().contains("支付宝")){
            myHolder.tvPayName.setText("支付宝");
            myHolder.ivPayLogo.setImageResource(R.mipmap.icon_zhifubao);
        }else{
            myHolder.tvPayName.setText(dataBean.getRelDataName());
            myHolder.ivPayLogo.setImageDrawable(null);
        }
        // Not clickable, so the selection changes only through updatePosition.
        myHolder.cbPay.setClickable(false);
        // E.g. with 3 methods and mposition 1, row 1 gets check true and rows 0 and 2 get false.
        if(mposition==position){
            dataBean.setCheck(true);
        }else{
            dataBean.setCheck(false);
        }
        myHolder.cbPay.setChecked(dataBean.isCheck());
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbPay;
        private ImageView ivPayLogo;
        private TextView tvPayName;

        public MyViewHolder(View view) {
            super(view);
            cbPay = view.findViewById(R.id.cbPay);
            ivPayLogo = view.findViewById(R.id.ivPayLogo);
            tvPayName = view.findViewById(R.id.tvPayName);
        }
    }

    public interface OnAdapteItemClickListener {
        void onItemClick(PayTypeBean.DataBean dataBean, int position, boolean isChecked);

    }
}
