/*
 * Expandable list of second-level car choices. Each group is a CarBrandSecChild whose head name
 * forms the header, and its children are the ChildCarBean items of its child car list, shown by
 * name. getChild and getChildrenCount read both levels from the base adapter's list.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.CarBrandSecChild;
import com.solnenix.twowheeler.bean.ChildCarBean;

import java.util.List;

public class SelectBrandSecExpandAdapter extends BasedExpandableListAdapter {

    public SelectBrandSecExpandAdapter(List<CarBrandSecChild> list, Context context) {
        super(list, context);
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflate(R.layout.item_second_headname);
        }
        TextView tv_headName = get(view, R.id.tv_headName);
        CarBrandSecChild brandYear = (CarBrandSecChild) getGroup(i);
        tv_headName.setText(brandYear.getHeadName());
        view.setClickable(true);
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflate(R.layout.item_second_child);
        }
        ChildCarBean childCarBean = (ChildCarBean) getChild(i, i1);
        TextView tv_typename = get(view, R.id.tv_second_child_name);
        tv_typename.setText(childCarBean.getName());
        return view;
    }

    @Override
    public Object getChild(int i, int i1) {
        // i indexes the group in the base list and i1 the item in that group's child list. Both
        // must be in range, and the child list must not be null.
        CarBrandSecChild brandYear = (CarBrandSecChild) getList().get(i);
        return brandYear.getChildCarList().get(i1);
    }

    @Override
    public int getChildrenCount(int i) {
        CarBrandSecChild brandYear = (CarBrandSecChild) getList().get(i);
        return brandYear.getChildCarList().size();
    }
}
