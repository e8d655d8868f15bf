/*
 * A TextView whose text color follows its enabled state.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class EnableTextView extends TextView {
    public EnableTextView(Context context) {
        super(context);
    }

    public EnableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Opaque #191919 when enabled, the same gray at 0x66 alpha (about 40%) when disabled; the
        // color is set only here, so the XML color holds until setEnabled runs.
        if (enabled) {
            setTextColor(Color.parseColor("#191919"));
        } else {
            setTextColor(Color.parseColor("#66191919"));
        }
    }
}
