/*
 * Shows third-level car choices as a plain list, setting each row's name from the ChildCarBean at
 * its position and reusing convertView when one is given.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.ChildCarBean;

import java.util.List;

public class SelectBrandThirdAdapter extends BasedAdapter {

    public SelectBrandThirdAdapter(Context context, List<? extends Object> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_third_child);
        }
        TextView tv_auto_brand = get(convertView, R.id.tv_third_child_name);
        TextView tv_third_year = get(convertView, R.id.tv_third_year);
        // Items are cast to ChildCarBean, so the list passed in must hold only that type.
        ChildCarBean carDisplacement = (ChildCarBean) getList().get(position);
        tv_auto_brand.setText(carDisplacement.getName());
        return convertView;
    }
}
