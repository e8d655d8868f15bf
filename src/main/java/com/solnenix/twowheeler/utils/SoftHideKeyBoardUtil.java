package com.solnenix.twowheeler.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * For full-screen pages, where adjustResize does not work: the content is shrunk to the part of
 * the window the soft keyboard leaves visible, and given back its height when the keyboard goes.
 */
public class SoftHideKeyBoardUtil {
    private final View mChild;
    private final FrameLayout.LayoutParams mParams;
    private int mLastUsable;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mParams = (FrameLayout.LayoutParams) mChild.getLayoutParams();
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom;
        if (usable == mLastUsable) return;
        int full = mChild.getRootView().getHeight();
        // A difference of over a quarter of the screen is a keyboard, not a system bar.
        mParams.height = full - usable > full / 4 ? usable : FrameLayout.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
        mLastUsable = usable;
    }
}
