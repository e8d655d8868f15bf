/*
 * Reports scroll changes of this NestedScrollView to one listener and flags when the scroll
 * position reaches the top or the bottom of its content. On each scroll change it first decides
 * top or bottom and calls onTop or onBottom, then forwards the raw coordinates with the current
 * top flag.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    /**
     * Null until setScrollViewListener is called; while null, onScrollChanged does no top or
     * bottom detection and no flag changes.
     */
    private ScrollViewListener scrollViewListener = null;
    /**
     * Keeps its last value while scrolling between the ends, so it is true when the top was
     * reached more recently than the bottom.
     */
    boolean isTop = false;
    boolean isBottom = false;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            if (getScrollY() == 0) {
                //顶部
                isTop = true;
                isBottom = false;
                scrollViewListener.onTop();
            } else {
                View view = getChildAt(0);
                if (view != null) {
                    // Exact equality: with a 2000-pixel child and an 800-pixel-tall view, the
                    // bottom is reported only at scrollY 1200.
                    if (view.getMeasuredHeight() == getScrollY() + getHeight()) {
                        //底部
                        isBottom = true;
                        isTop = false;
                        scrollViewListener.onBottom();
                    }
                }
            }

            //是否开启切换
            scrollViewListener.onScrollChanged(x, y, oldx, oldy, isTop);
        }

        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        isTop = false;
                        break;
                    case 1:
                        isBottom = false;
                        break;
                }
            }
        };

    }

    /**
     * Within one scroll event, onTop or onBottom fires before onScrollChanged.
     */
    public interface ScrollViewListener {
        //x,y为移动后的坐标，old为移动前的坐标
        void onScrollChanged(int x, int y, int oldx, int oldy, boolean switchable);

        void onTop();

        void onBottom();
    }
}
