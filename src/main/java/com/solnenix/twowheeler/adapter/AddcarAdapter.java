/*
 * Fills one row per device with its type name, device number, SIM number and store name. When
 * Judge.p rejects the SIM or store value, placeholder text is shown instead. Delete and store taps
 * go to the one listener set through setOnItemClickListener.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarBeviceListResponse;
import com.solnenix.twowheeler.utils.Judge;

/**
 * Devices being added to a car. Tapping a row's delete icon reports what 1, tapping its store
 * reports what 2, each with the index in the list.
 */
public class AddcarAdapter extends BaseRecyclerAdapter<CarBeviceListResponse.DataBean> {
    /**
     * Must be set before any row's delete icon or store name is tapped, because the click handlers
     * call it directly.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onClick(int what, int position);
    }

    public AddcarAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, CarBeviceListResponse.DataBean data, int position) {
        holder.bindTextView(R.id.tv_deviceName, data.getDeviceTypeName())
                .bindTextView(R.id.tv_deviceNum, data.getDeviceNumber())
                .bindTextView(R.id.tv_deviceSIM, Judge.p(data.getSimNumber()) ? data.getSimNumber() : "暂无数据")
                .bindTextView(R.id.tv_deviceStoreName, Judge.p(data.getStoreName()) ? data.getStoreName() : "请选择门店");
        // position is the list index captured at bind time. If the list changes without a rebind,
        // a tap reports the old index.
        holder.getView(R.id.ivDel).setOnClickListener(v -> mListener.onClick(1, position));
        holder.getView(R.id.tv_deviceStoreName).setOnClickListener(v -> mListener.onClick(2, position));
    }
}
