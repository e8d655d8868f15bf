/*
 * Lists car brands with name and phone number under letter headers for an alphabetical index. Each
 * brand's section is the character code of the first letter of its code. A row shows the header
 * only when it is the first row of that section, so headers only line up with their rows when the
 * list is ordered by code.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.BrandBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 功能描述:车辆选择品牌
 */
public class SelectBrandAdapter extends BasedAdapter implements SectionIndexer {

    private List<BrandBean> mList;

    public SelectBrandAdapter(Context context, List<? extends Object> list) {
        super(context, list);
        // Unchecked cast: the list must hold only BrandBean items, or getView fails when reading
        // them.
        mList = (List<BrandBean>) list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_brand);
        }

        TextView tv_auto_brand = get(convertView, R.id.tv_auto_brand);
        TextView tv_auto_number = get(convertView, R.id.tv_auto_number);
        TextView tv_head = get(convertView, R.id.tv_navigation);
        BrandBean basePhoneConstant = mList.get(position);
        tv_auto_brand.setText(basePhoneConstant.getName());
        tv_auto_number.setText(basePhoneConstant.getPhoneNumber() + "   ");
        int section = getSectionForPosition(position);
        // E.g. with codes A, A, B, rows 0 and 2 show headers A and B and row 1 hides its header.
        // Hiding also resets recycled views.
        if (position == getPositionForSection(section)) {
            tv_head.setText(basePhoneConstant.getCode());
            tv_head.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_head, View.VISIBLE);
        } else {
            tv_head.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tv_head, View.GONE);
        }

        return convertView;
    }

    /*在ListView中指定的某一个分布第一次出现的位置 */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView costs a pass over the list; -1 means no brand
        // has that first letter.
        for (int i = 0; i < getCount(); i++) {
            BrandBean s = (BrandBean) getList().get(i);
            if (section == s.getCode().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    /* 根据ListView的当前位置获取分类的首字母的Char ascii值 */
    @Override
    public int getSectionForPosition(int position) {
        // The char widens to int, e.g. code "B" gives 66; an empty code would throw here.
        return ((BrandBean) getList().get(position)).getCode().charAt(0);

    }

    //判式首字母的Object值
    @Override
    public Object[] getSections() {
        return null;
    }

}
