/* Stand-in for XTabLayout (not served): a HorizontalScrollView holding a row of tab views. A click
 * on a tab's view selects it, and selection is reported to OnTabSelectedListener. No indicator. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public final class Tab {

        private final FrameLayout mView = new FrameLayout(getContext());
        private View mCustomView;

        private Tab() {
            mView.setOnClickListener(v -> select());
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            mView.removeAllViews();
            mView.addView(view);
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public int getPosition() {
            return mTabs.indexOf(this);
        }

        public boolean isSelected() {
            return mSelectedTab == this;
        }

        public void select() {
            selectTab(this);
        }
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelectedTab;
    private OnTabSelectedListener mListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mStrip = new LinearLayout(context);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    /** The first tab added is selected. */
    public void addTab(Tab tab) {
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mTabs.size() == 1) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mSelectedTab.getPosition();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /** Scrolls the strip to the tab at position + positionOffset; the selection is left as it is. */
    public void setScrollPosition(int position, float positionOffset, boolean updateIndicator) {
        // The offset is rounded to snap to the nearest tab, and that tab's left edge is scrolled
        // to. updateIndicator is ignored because this stub draws no indicator, whereas XTabLayout
        // moves its indicator when the flag is true.
        Tab tab = getTabAt(position + Math.round(positionOffset));
        if (tab != null) {
            smoothScrollTo(tab.mView.getLeft(), 0);
        }
    }

    private void selectTab(Tab tab) {
        Tab old = mSelectedTab;
        if (old == tab) {
            if (mListener != null) {
                mListener.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        if (old != null) {
            old.mView.setSelected(false);
            if (mListener != null) {
                mListener.onTabUnselected(old);
            }
        }
        tab.mView.setSelected(true);
        if (mListener != null) {
            mListener.onTabSelected(tab);
        }
    }
}
