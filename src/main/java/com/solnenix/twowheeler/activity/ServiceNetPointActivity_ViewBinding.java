/*
 * Wires ServiceNetPointActivity's @BindView fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, the two-argument
 * one searches any given root, and each lookup throws if the id is absent or the view has the
 * wrong type. unbind works once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ServiceNetPointActivity_ViewBinding implements Unbinder {
    private ServiceNetPointActivity target;

    public ServiceNetPointActivity_ViewBinding(ServiceNetPointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceNetPointActivity_ViewBinding(ServiceNetPointActivity target, View source) {
        this.target = target;

        target.vTitleLine = Utils.findRequiredView(source, R.id.vTitleLine, "field 'vTitleLine'");
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.llscan = Utils.findRequiredViewAsType(source, R.id.llscan, "field 'llscan'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ServiceNetPointActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared first so that a repeated unbind hits the check above.
        this.target = null;

        target.vTitleLine = null;
        target.rv = null;
        target.llNoData = null;
        target.llscan = null;
    }
}
