/*
 * Binds the device-notification activity to its layout views. It fills four view fields of
 * MsgDeviceActivity and routes clicks on the back view to its OnClick method. unbind reverses all
 * of this.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gamerole.orcameralib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgDeviceActivity_ViewBinding implements Unbinder {
    private MsgDeviceActivity target;

    private View ivBackView;

    public MsgDeviceActivity_ViewBinding(MsgDeviceActivity target) {
        // Uses the window's decor view as the root in which the views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public MsgDeviceActivity_ViewBinding(final MsgDeviceActivity target, View source) {
        this.target = target;

        View view;
        // The title id comes from the imported library R class, which matches the id in the
        // activity's own annotation. The other ids use the app's R class.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.rv, "field 'rv'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, com.solnenix.twowheeler.R.id.ivBack, "method 'OnClick'");
        ivBackView = view;
        // The debouncing listener drops rapid repeat clicks, so OnClick, and with it finish, runs
        // once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MsgDeviceActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv = null;
        target.llEmpty = null;
        target.srl = null;

        // Removing the listener drops the click handler's reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
