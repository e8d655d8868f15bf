/*
 * Connects MsgServiceActivity's view fields and its back-button handler to the layout, and undoes
 * that on unbind. The constructor looks up each required view by id in the source view, then
 * registers a debouncing click listener that forwards to target.OnClick. unbind clears those
 * fields and the listener, and it may run only once.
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

public class MsgServiceActivity_ViewBinding implements Unbinder {
    private MsgServiceActivity target;

    private View ivBackView;
    public MsgServiceActivity_ViewBinding(MsgServiceActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MsgServiceActivity_ViewBinding(final MsgServiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the source or
        // the view has a different type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.rv, "field 'rv'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, com.solnenix.twowheeler.R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, com.solnenix.twowheeler.R.id.ivBack, "method 'OnClick'");
        ivBackView = view;
        // The debouncing listener drops a second click that comes right after the first, so a
        // quick double tap on back calls finish() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MsgServiceActivity target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv = null;
        target.llEmpty = null;
        target.srl = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
