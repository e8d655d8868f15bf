/*
 * Reuses the parent's cycling indicator but places the rectangle below the bottom edge of the
 * bounds, growing downward with percent.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;

public class PlaneLoadDrawable extends PlaneDrawable {

    public PlaneLoadDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;
        int cX = getBounds().centerX();
        int bottom = getBounds().bottom;

        rectF.left = cX - drawableMinddleWidth * mPercent;
        rectF.right = cX + drawableMinddleWidth * mPercent;
        // With bottom 1000, half width 18 and percent 1, the rectangle spans y 1000 to 1036.
        rectF.top = bottom;
        rectF.bottom = bottom + drawableMinddleWidth * 2 * mPercent;
    }
}
