/*
 * Slide-to-unlock bar drawn entirely in onDraw. thumbX is the left edge of a round thumb whose
 * diameter is the view height, kept between 0 and maxX. onTouchEvent claims a gesture that starts
 * on or left of the thumb, moves the thumb under the finger and reports progress. On release it
 * puts the thumb back and, if the thumb was at the end, calls onUnlocked.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-unlock bar: the round thumb is dragged from the left end to the right end. Progress
 * (0-100) is reported while dragging; reaching the end reports onUnlocked and puts the thumb back.
 * Releasing earlier also puts it back.
 */
public class CustomSlideToUnlockView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float thumbX;
    private boolean dragging;
    private CallBack mCallBack;

    public CustomSlideToUnlockView(Context context) {
        this(context, null);
    }

    public CustomSlideToUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Left edge of the thumb at the right end. A 300 x 60 view gives 240; the result is 0 when the
     * view is no wider than it is tall.
     */
    private float maxX() {
        return Math.max(0, getWidth() - getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText("滑动解锁", getWidth() / 2f, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.parseColor("#FF28D89F"));
        // A radius of h/2 - 4 leaves a 4 px margin between the thumb and the track edge.
        canvas.drawCircle(thumbX + h / 2, h / 2, h / 2 - 4, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when the touch starts right of the thumb means the view gets no
                // MOVE or UP events for that gesture.
                dragging = event.getX() <= thumbX + getHeight();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Centres the thumb under the finger and clamps it. With height 60 and x 130,
                    // thumbX is 100 and progress is 100 * 100 / 240 = 41.
                    thumbX = Math.min(maxX(), Math.max(0, event.getX() - getHeight() / 2f));
                    if (mCallBack != null) {
                        // When maxX is 0, 100 is reported, which also avoids dividing by zero.
                        mCallBack.onSlide(maxX() == 0 ? 100 : (int) (thumbX * 100 / maxX()));
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Checked before thumbX is reset. A CANCEL with the thumb at the end also counts
                // as unlocked.
                boolean unlocked = dragging && thumbX >= maxX();
                dragging = false;
                thumbX = 0;
                invalidate();
                // Runs after the reset, so the thumb is already back at the start when onUnlocked
                // is called.
                if (unlocked && mCallBack != null) {
                    mCallBack.onUnlocked();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CallBack {
        void onSlide(int process);

        void onUnlocked();
    }
}
