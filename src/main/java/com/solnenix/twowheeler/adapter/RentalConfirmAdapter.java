/*
 * Lists rental cost items in one of two modes chosen by type. With type 1, every price is plain
 * text, and binding the last row sends the full total to the OnCostChangeListener with a null
 * selection. With any other type, each price sits on a checkbox. Each toggle adds to or subtracts
 * from serviceCost, updates selectedList and reports both to the listener. If no listener is set
 * when the last type-1 row binds, no total is sent for that bind.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalCostBean;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

/**
 * @Description : 确认租金
 */
public class RentalConfirmAdapter extends RecyclerView.Adapter<RentalConfirmAdapter.RentalViewHolder> {

    private final LayoutInflater layoutInflater;
    /**
     * Holds the beans that are checked now; rebinding reads it to restore each checkbox, and the
     * same list object is handed to the listener.
     */
    private ArrayList<RentalCostBean> selectedList = new ArrayList<>();
    /**
     * Recomputed from the whole list when the last type-1 row is bound.
     */
    private float baseCost = 0f;
    /**
     * Running sum of checked prices, changed only by checkbox toggles and never reset inside this
     * adapter.
     */
    private float serviceCost = 0f;
    private final int type;
    private ArrayList<RentalCostBean> dataList;
    private OnCostChangeListener changeListener;
    private final Activity activity;

    public RentalConfirmAdapter(Activity activity, int type, ArrayList<RentalCostBean> list) {
        this.activity = activity;
        this.type = type;
        this.dataList = list;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public RentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_rental_cost, parent, false);
        return new RentalViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(RentalViewHolder holder, int position) {
        RentalCostBean costBean = dataList.get(position);
        holder.tvCostName.setText(costBean.getSkuName());


        if (type == 1) {
            holder.cbCost.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.cbCost, View.GONE);
            holder.tvCost.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvCost, View.VISIBLE);
            holder.tvCost.setText("¥  " + BigDecimalUtils.round(costBean.getEffectPrice() + "", 2));
            // The last row can bind more than once while scrolling, so the total is rebuilt from
            // zero each time instead of added to; prices 10.5 and 20 give 30.5 on every such bind.
            if (position == dataList.size() - 1 && changeListener != null) {
                baseCost = 0f;
                for (RentalCostBean bean : dataList) baseCost += bean.getEffectPrice();
                changeListener.onCostChange(baseCost, null);
            }
        } else {
            holder.cbCost.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.cbCost, View.VISIBLE);
            holder.tvCost.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvCost, View.GONE);
            holder.cbCost.setText("¥  " + BigDecimalUtils.round(costBean.getEffectPrice() + "", 2));
            // Detaching the old listener first stops setChecked from running the toggle logic of
            // whichever bean this reused row showed before.
            holder.cbCost.setOnCheckedChangeListener(null);
            holder.cbCost.setChecked(selectedList.contains(costBean));
            // The tag carries the price, so the listener adds or subtracts the same amount that
            // the checkbox shows.
            holder.cbCost.setTag(costBean.getEffectPrice());
            holder.cbCost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        serviceCost += (double) buttonView.getTag();
                        selectedList.add(costBean);
                    } else {
                        // Clearing the default flag stops the defaultSelected check below from
                        // checking this row again when it rebinds.
                        costBean.setDefaultSelected(false);
                        serviceCost -= (double) buttonView.getTag();
                        selectedList.remove(costBean);
                    }
                    if (changeListener != null) {
                        changeListener.onCostChange(serviceCost, selectedList);
                    }
                }
            });
            // Runs after the listener is attached, so a default item is added and counted once. If
            // the item is already in selectedList, the box is already checked, setChecked changes
            // nothing and the item is not counted a second time.
            if (costBean.isDefaultSelected()) holder.cbCost.setChecked(true);
        }
    }

    class RentalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cost_name)
        TextView tvCostName;
        @BindView(R.id.cb_cost)
        CheckBox cbCost;
        @BindView(R.id.tv_cost)
        TextView tvCost;

        public RentalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnCostChangeListener(OnCostChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnCostChangeListener {
        void onCostChange(float money, ArrayList<RentalCostBean> selected);
    }
}
