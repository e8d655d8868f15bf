/*
 * A ListView that measures tall enough to show every row and lets a vertical overscroll bounce go
 * up to 80 dp past the top or bottom. The limit is converted to pixels once at construction and
 * then substituted for the vertical limit in each overScrollBy call.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;

/**
 * 自定义LY布局 使listView达到滑动到顶部或底部的弹跳效果
 */

public class MyCustomLy extends ListView {


    private static final int MAXHEIGHTLY = 80;//回弹最大距离
    private int mMaxYOverscrollDistance;
    private Context mContext;

    public MyCustomLy(Context context) {
        super(context);
        // mContext must be set before initView runs, because initView reads the display density
        // through it.
        this.mContext = context;
        initView();
    }

    public MyCustomLy(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        //获取屏幕密度  设置回弹距离
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // For example, at density 3.0 the limit is 80 × 3 = 240 px.
        mMaxYOverscrollDistance = (int) (MAXHEIGHTLY * metrics.density);

    }

    public MyCustomLy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新测量高度，使其完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, since
        // the top two bits hold the mode; with AT_MOST the list measures all its rows instead of a
        // bounded height.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        //根据maxOverScrollY控制再次够或者回弹动画范围，值越大回弹得换越大（有临界值 在滑动时再回弹范围超过MAXHEIGHTLY 又会自动弹回MAXHEIGHTLY）
        //值越小回弹的距离越小
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }
}
