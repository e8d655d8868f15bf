/*
 * Draws an animated indicator for PullRefreshLayout that cycles through seven bitmaps inside a
 * rectangle scaled by the pull percentage. setPercent sizes and places the rectangle,
 * offsetTopAndBottom moves it, and draw paints the next bitmap on every call. While started, a
 * Handler re-posts run every 50 ms to force redraws, until stop removes the callback.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.solnenix.twowheeler.R;

import java.util.ArrayList;
import java.util.List;

public class PlaneDrawable extends RefreshDrawable implements Runnable {
    private Handler mHandler = new Handler();
    protected int mOffset;
    protected float mPercent;
    private boolean isRunning;

    protected int mCurrIndex = 0;
    /**
     * Half the minimum width of the first drawable; every frame is drawn into a rectangle sized
     * from it, whatever each bitmap's own size.
     */
    protected int drawableMinddleWidth;
    protected List<Bitmap> bitmaps = new ArrayList<>();
    protected RectF rectF = new RectF();

    public PlaneDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        getBitmaps(context);
    }

    private void getBitmaps(Context context) {
        // 加载图片
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_36);
        drawableMinddleWidth = drawable.getMinimumWidth() / 2;

        // The order of this list is the frame order draw cycles through, indexes 0 to 6.
        bitmaps.add(drawable.getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_32)).getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_28)).getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_24)).getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_20)).getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_16)).getBitmap());
        bitmaps.add(((BitmapDrawable) context.getResources().getDrawable(R.drawable.lunz_12)).getBitmap());
    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;
        // The rectangle sits just above the top edge and grows with percent: with half width 18,
        // percent 0.5 and centre x 540, it spans x 531 to 549 and y -18 to 0.
        int cX = getBounds().centerX();

        // 重位图显示在屏幕的位置
        rectF.left = cX - drawableMinddleWidth * mPercent;
        rectF.right = cX + drawableMinddleWidth * mPercent;
        rectF.top = -drawableMinddleWidth * 2 * mPercent;
        rectF.bottom = 0;
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets accumulate, so the drawn position is the sum of all moves reported so far.
        mOffset += offset;
        invalidateSelf();
    }

    @Override
    public void start() {
        isRunning = true;
        mHandler.postDelayed(this, 50);
    }

    @Override
    public void run() {
        if (isRunning) {
            // Posting again before invalidating keeps the 50 ms loop going until stop clears
            // isRunning.
            mHandler.postDelayed(this, 50);
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        isRunning = false;
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        int restoreCount = canvas.save();
        canvas.translate(0, mOffset);

        // 画出加载图标
        Bitmap bitmap = bitmaps.get(mCurrIndex++);
        // Wraps after the seventh bitmap; since draw itself advances the frame, any redraw,
        // including one caused by offsetTopAndBottom, steps the cycle.
        if (mCurrIndex > 6) {
            mCurrIndex = 0;
        }
        canvas.drawBitmap(bitmap, null, rectF, null);
        canvas.restoreToCount(restoreCount);
    }

}
