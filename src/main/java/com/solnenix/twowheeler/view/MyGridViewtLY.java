/*
 * A GridView whose height is measured with an AT_MOST spec of Integer.MAX_VALUE >> 2, so it
 * measures every row and reports their full height.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridViewtLY extends GridView {
    public MyGridViewtLY(Context context) {
        super(context);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridViewtLY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新测量高度，使其完整展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent passes through
        // unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
