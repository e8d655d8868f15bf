/*
 * A ViewPager whose touch interception catches two exception types from the base class, logging
 * them and reporting no interception instead of letting them propagate.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CusViewPager extends ViewPager {

    private final String TAG = "widget.CusViewPager";

    public CusViewPager(Context context) {
        super(context);
    }

    public CusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onInterceptTouchEvent:photo异常 ", ex);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            Log.e(TAG, "onInterceptTouchEvent:photo异常 ", ex);
        }

        // Reached only after a caught exception; false leaves the event to the children rather
        // than starting a page drag.
        return false;
    }
}
