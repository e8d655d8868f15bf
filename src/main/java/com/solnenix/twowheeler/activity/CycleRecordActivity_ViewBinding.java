/*
 * Connects CycleRecordActivity to its layout: it looks up the four bound view fields and the back
 * and retry views in a given root view, routing their clicks to the activity's OnClick. unbind
 * nulls those fields and removes the click listeners.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CycleRecordActivity_ViewBinding implements Unbinder {
    private CycleRecordActivity target;

    private View view2131296750;

    private View view2131296678;

    public CycleRecordActivity_ViewBinding(CycleRecordActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public CycleRecordActivity_ViewBinding(final CycleRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist and have the given type; the quoted text names the
        // field in the error message.
        target.rcvCycleRecord = Utils.findRequiredViewAsType(source, R.id.rcv_cycle_record, "field 'rcvCycleRecord'", RecyclerView.class);
        target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'OnClick'");
        view2131296750 = view;
        // Both click listeners extend ButterKnife's DebouncingOnClickListener, and both pass the
        // clicked view to the same OnClick method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.internet_refreshbtn, "method 'OnClick'");
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CycleRecordActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvCycleRecord = null;
        target.llNoInternet = null;
        target.llEmpty = null;
        target.srlRefresh = null;

        // Listeners are removed from the two stored views so they no longer refer to the activity.
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
    }
}
