/*
 * Measures itself tall enough to show every row, so it can sit inside a scrolling parent without
 * scrolling on its own.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义GridView解决其与ScrollView冲突的问题
 */
public class QGridView extends GridView {
    public QGridView(Context context) {
        super(context);
    }

    public QGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);//以足够大的高度上限测量，展开全部内容
        // The caller's height spec is ignored; Integer.MAX_VALUE >> 2 is used because a
        // MeasureSpec keeps its size in 30 bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
