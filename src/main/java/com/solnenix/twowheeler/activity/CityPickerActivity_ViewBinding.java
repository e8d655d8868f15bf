/*
 * Butter Knife binding for CityPickerActivity: the constructor looks up the title, back button and
 * indexable layout in the source view and assigns them to the activity's package-visible fields.
 * It also routes back-button clicks through a debouncing listener to OnClick. The one-argument
 * constructor uses the window's decor view as source. unbind clears those fields and the listener,
 * and works once; a second call throws IllegalStateException.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnenix.twowheeler.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CityPickerActivity_ViewBinding implements Unbinder {
    private CityPickerActivity target;

    /**
     * Keeps the back button so that unbind can remove its click listener.
     */
    private View view2131296659;

    public CityPickerActivity_ViewBinding(CityPickerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTV'", TextView.class);
        // Throws if back_iv is absent from the source view.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIV' and method 'OnClick'");
        target.mBackIV = Utils.castView(view, R.id.back_iv, "field 'mBackIV'", ImageView.class);
        view2131296659 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.indexableLayout = Utils.findRequiredViewAsType(source, R.id.indexableLayout, "field 'indexableLayout'", IndexableLayout.class);
    }

    @Override
    public void unbind() {
        CityPickerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTV = null;
        target.mBackIV = null;
        target.indexableLayout = null;

        view2131296659.setOnClickListener(null);
        view2131296659 = null;
    }
}
