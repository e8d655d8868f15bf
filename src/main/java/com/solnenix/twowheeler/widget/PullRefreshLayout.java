package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that refresh drawables (RefreshDrawable) belong to. Nothing in the app places one or
 * drives a refresh, so it is a plain FrameLayout.
 */
public class PullRefreshLayout extends FrameLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
