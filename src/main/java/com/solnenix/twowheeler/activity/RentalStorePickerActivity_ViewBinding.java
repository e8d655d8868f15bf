/*
 * Binds the store picker's views and its refresh click in a ButterKnife-style binder. The
 * constructor looks up each view by id in the source view and assigns it to the activity's fields,
 * wiring the refresh row's click to the activity's OnClick. unbind clears those fields and the
 * click listener, and may run only once.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RentalStorePickerActivity_ViewBinding implements Unbinder {
    private RentalStorePickerActivity target;

    /**
     * Kept only so unbind can detach the click listener from the refresh row.
     */
    private View llRefreshView;

    public RentalStorePickerActivity_ViewBinding(RentalStorePickerActivity target) {
        // With no source given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RentalStorePickerActivity_ViewBinding(final RentalStorePickerActivity target, View source) {
        this.target = target;

        View view;
        target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.tv_loc = Utils.findRequiredViewAsType(source, R.id.tv_loc, "field 'tv_loc'", TextView.class);
        // The required lookup throws if the layout lacks this id, naming the field and the method
        // in its message.
        view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'll_refresh' and method 'OnClick'");
        target.ll_refresh = Utils.castView(view, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
        llRefreshView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before passing
        // one to OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        target.tv_refresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tv_refresh'", TextView.class);
    }

    @Override
    public void unbind() {
        RentalStorePickerActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv = null;
        target.srl = null;
        target.tv_loc = null;
        target.ll_refresh = null;
        target.ll_empty = null;
        target.iv_refresh = null;
        target.tv_refresh = null;

        llRefreshView.setOnClickListener(null);
        llRefreshView = null;
    }
}
