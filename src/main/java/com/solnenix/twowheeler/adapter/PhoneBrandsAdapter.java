/*
 * Renders phone brands in a selection dialog, where each row shows the brand name and a tick image
 * that is visible only when the brand's isIscheck flag is set.
 */
package com.solnenix.twowheeler.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.PhoneBrandEntity;

public class PhoneBrandsAdapter extends BaseRecyclerAdapter<PhoneBrandEntity> {
    public PhoneBrandsAdapter(Context context) {
        super(context, R.layout.dialog_item_brand);
    }

    @Override
    protected void bindDatas(BaseViewHolder holder, PhoneBrandEntity data, int position) {
        holder.bindTextView(R.id.tv_select, data.getName());
        ImageView iv = (ImageView) holder.getView(R.id.iv_select);
        // Both branches set the visibility, so a reused row never keeps the previous brand's tick.
        if (data.isIscheck()) {
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }
    }
}
