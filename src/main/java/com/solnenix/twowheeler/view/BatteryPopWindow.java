/*
 * Bottom popup built from pop_battery that lists dataList in a RecyclerView through
 * BatteryPopWindowAdapter, with item_installment as the row layout. A tap on a row is passed as
 * its position to the listener from setItemListener. The cancel view closes the popup.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.BatteryPopWindowAdapter;
import com.solnenix.twowheeler.bean.carmanage.BatteryInfoBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom list of battery specs. A tap reports the position; the caller dismisses.
 */
public class BatteryPopWindow extends BasePopupWindow {

    private ItemClickListener itemListener;

    public BatteryPopWindow(Context context, List<BatteryInfoBean.DataBean> dataList) {
        super(context);
        setContentView(R.layout.pop_battery);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_battery);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        BatteryPopWindowAdapter adapter = new BatteryPopWindowAdapter(getContext(), dataList, R.layout.item_installment);
        // The listener is read when the tap happens, so setItemListener may be called after
        // construction; taps made while no listener is set are ignored.
        adapter.setOnItemClickListener((view, position) -> {
            if (itemListener != null) {
                itemListener.onItemClick(position);
            }
        });
        rv.setAdapter(adapter);
        findViewById(R.id.tv_battery_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public BatteryPopWindow setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }


    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
