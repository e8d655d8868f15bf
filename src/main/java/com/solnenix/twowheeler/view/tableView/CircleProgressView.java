/*
 * A ValueAnimator from 0 to 360 drives sweep, and onDraw draws that many degrees of arc clockwise
 * from the top. The end listener runs circleRun only if the animator finished without being
 * cancelled. timerStop cancels the animator and sets sweep back to 0. timerStart calls timerStop
 * first, so only one animator runs at a time.
 */
package com.solnenix.twowheeler.view.tableView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise over DURATION ms after timerStart. A full ring runs the callback set
 * by setCircleRun; timerStop before that empties the ring and nothing runs.
 */
public class CircleProgressView extends View {

    /**
     * Time in ms for the ring to fill completely.
     */
    private static final long DURATION = 1500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float sweep;
    private ValueAnimator animator;
    private Runnable circleRun;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFFF664A"));
    }

    public void setCircleRun(Runnable circleRun) {
        this.circleRun = circleRun;
    }

    public void timerStart() {
        // Cancelling the earlier animator first means its end listener sees the cancel and does
        // not run circleRun.
        timerStop();
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            sweep = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag. ValueAnimator.cancel calls onAnimationCancel and
            // then onAnimationEnd, so the flag tells a cancel apart from a natural finish.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && circleRun != null) {
                    circleRun.run();
                }
            }
        });
        animator.start();
    }

    public void timerStop() {
        if (animator != null) {
            // Cancels before dropping the reference, so the old animator stops updating sweep.
            animator.cancel();
            animator = null;
        }
        sweep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the arc by half the stroke width so the stroke is not clipped at the view edges.
        float half = paint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is the top of the ring; a sweep of 180 draws the right half.
        canvas.drawArc(rect, -90, sweep, false, paint);
    }
}
