/*
 * Frame that creates its own PullRefreshListView in code and fills itself with it. Callers reach
 * the list through getPullToRefreshListView to set an adapter or a refresh listener.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that holds a PullRefreshListView filling it. showState(0) shows the list; any other state
 * hides it.
 */
public class PullToRefreshFrameLayout extends FrameLayout {

    private final PullRefreshListView listView;

    public PullToRefreshFrameLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new PullRefreshListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public PullRefreshListView getPullToRefreshListView() {
        return listView;
    }

    public void showState(int state) {
        // GONE instead of INVISIBLE, so the hidden list takes no layout space.
        listView.setVisibility(state == 0 ? VISIBLE : GONE);
    }
}
