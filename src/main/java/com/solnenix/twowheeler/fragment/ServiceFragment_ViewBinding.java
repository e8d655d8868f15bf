/*
 * Connects ServiceFragment to its inflated layout. Each @BindView field is looked up by id in
 * source and cast to its type. Each tile listed in @OnClick gets a DebouncingOnClickListener that
 * forwards to target.onClick. The constructor runs on the UI thread. unbind must be called once
 * when the view is torn down: it nulls the fragment's view fields and detaches every listener.
 */
package com.solnenix.twowheeler.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ServiceFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private ServiceFragment target;

    /**
     * Clicked views are kept so unbind can remove their listeners. The car repair and car rental
     * tiles have no field on the fragment, so these are the only references to them.
     */
    private View view7f0902b9;
    private View view7f0902b6;
    private View view7f0902b8;
    private View view7f0902c6;
    private View view7f090295;
    private View view7f090294;

    @UiThread
    public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
        this.target = target;

        View view;
        // The findRequiredView calls fail when the id is missing from the layout. The text
        // argument names the field or method in that failure message.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_my_net_dot, "field 'll_my_net_dot' and method 'onClick'");
        target.ll_my_net_dot = Utils.castView(view, R.id.ll_my_net_dot, "field 'll_my_net_dot'", LinearLayout.class);
        view7f0902b9 = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, otherwise it
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_paper, "field 'll_mine_paper' and method 'onClick'");
        target.ll_mine_paper = Utils.castView(view, R.id.ll_mine_paper, "field 'll_mine_paper'", LinearLayout.class);
        view7f0902b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_appointment, "field 'll_my_appointment' and method 'onClick'");
        target.ll_my_appointment = Utils.castView(view, R.id.ll_my_appointment, "field 'll_my_appointment'", LinearLayout.class);
        view7f0902b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'll_refresh' and method 'onClick'");
        target.ll_refresh = Utils.castView(view, R.id.ll_refresh, "field 'll_refresh'", LinearLayout.class);
        view7f0902c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_refresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'iv_refresh'", ImageView.class);
        // These two tiles are only click targets, so only their listener is set.
        view = Utils.findRequiredView(source, R.id.ll_car_repair, "method 'onClick'");
        view7f090295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_car_rental, "method 'onClick'");
        view7f090294 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceFragment target = this.target;
        // A second call throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from holding on to the old view hierarchy.
        target.rv = null;
        target.ll_my_net_dot = null;
        target.ll_mine_paper = null;
        target.ll_my_appointment = null;
        target.ll_empty = null;
        target.ll_refresh = null;
        target.iv_refresh = null;

        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f0902b6.setOnClickListener(null);
        view7f0902b6 = null;
        view7f0902b8.setOnClickListener(null);
        view7f0902b8 = null;
        view7f0902c6.setOnClickListener(null);
        view7f0902c6 = null;
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f090294.setOnClickListener(null);
        view7f090294 = null;
    }
}
