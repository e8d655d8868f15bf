/*
 * Binds the two text views of a time-slot cell into a TimeItemViewHolder's fields and clears them
 * again; unbind can succeed only once per binding, because it drops its target first.
 */
package com.solnenix.twowheeler.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

public class ChoiceServiceTimeAdapter$TimeItemViewHolder_ViewBinding implements Unbinder {
    private ChoiceServiceTimeAdapter.TimeItemViewHolder target;

    public ChoiceServiceTimeAdapter$TimeItemViewHolder_ViewBinding(ChoiceServiceTimeAdapter.TimeItemViewHolder target,
                                                                   View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of another type makes the lookup fail
        // instead of leaving the field null.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoiceServiceTimeAdapter.TimeItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_time = null;
        target.tv_state = null;
    }
}
