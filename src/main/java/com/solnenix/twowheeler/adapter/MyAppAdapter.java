/*
 * Fills a grid of app entries from ItemBean data, using CommonAdapter with the item_grid layout.
 * Each cell gets the item's name and default icon, and its flag image is hidden.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.ItemBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyAppAdapter extends CommonAdapter<ItemBean> {

    private List<ItemBean> datalist;

    public MyAppAdapter(Context context, List<ItemBean> datalist){
        super(context, R.layout.item_grid, datalist);
        this.datalist = datalist;
    }

    @Override
    protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
        ImageView iv_flag = holder.getView(R.id.iv_flag);
        // The flag is hidden on every bind, so no cell shows it, whether new or reused.
        iv_flag.setVisibility(View.GONE);
        holder.setText(R.id.tv_name,itemBean.getName());
        holder.setImageResource(R.id.iv_icon, itemBean.getDefaultIcon());

    }
}
