/*
 * Connects a PersonViewHolder to the views of a technician row. The constructor looks up five
 * required views in the inflated row, the person count being a
 * TextViewBarlowCondensedSemiBoldItalic, and assigns them to the holder. ButterKnife's
 * findRequiredViewAsType throws when an id is absent from the layout, so the row layout must
 * contain all of them. unbind clears every reference and marks the binding as used by nulling
 * target.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;

public class ChoiceServicePersonAdapter$PersonViewHolder_ViewBinding implements Unbinder {
    private ChoiceServicePersonAdapter.PersonViewHolder target;

    public ChoiceServicePersonAdapter$PersonViewHolder_ViewBinding(ChoiceServicePersonAdapter.PersonViewHolder target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'tvPersonCount'", TextViewBarlowCondensedSemiBoldItalic.class);
        target.llInfoRight = Utils.findRequiredViewAsType(source, R.id.ll_info_right, "field 'llInfoRight'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChoiceServicePersonAdapter.PersonViewHolder target = this.target;
        // The target is nulled before the fields, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvName = null;
        target.tvHint = null;
        target.tvPersonCount = null;
        target.llInfoRight = null;
    }
}
