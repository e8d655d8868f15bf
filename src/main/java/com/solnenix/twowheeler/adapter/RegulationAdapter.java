/*
 * Binds PlaceBean items into item_regulation rows of a list, writing getNum into tvItemPerson and
 * getAct into tvItemType.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.PlaceBean;

import java.util.List;

public class RegulationAdapter extends BasedAdapter {

    public RegulationAdapter(Context context, List<PlaceBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A convertView handed back by the list is reused as it is, and inflation happens only
        // when none is offered.
        if (view == null) {
            view = this.inflate(R.layout.item_regulation);
        }
        // Every list element must be a PlaceBean, or this cast throws ClassCastException.
        final PlaceBean data = (PlaceBean) this.getList().get(position);
        TextView person = (TextView) get(view, R.id.tvItemPerson);
        TextView type = (TextView) get(view, R.id.tvItemType);
        person.setText(data.getNum());
        type.setText(data.getAct());
        return view;

    }
}
