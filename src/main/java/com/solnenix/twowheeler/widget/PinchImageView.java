/*
 * Sends every touch to a scale detector and a gesture detector and consumes it. The first pinch
 * copies the matrix that the current scale type produced, keeps that type and scale, and switches
 * to MATRIX. Pinches and drags then edit that matrix until a double tap restores the kept type.
 */
package com.solnenix.twowheeler.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with two fingers (1x to 4x of the fitted size), pans when zoomed, goes back
 * to its scale type on a double tap and reports a single tap as a click.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues; index MSCALE_X holds the current horizontal scale.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ScaleType fitType;
    private float baseScale;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startMatrix();
                matrix.getValues(values);
                // Clamps the wanted scale to [baseScale, 4 * baseScale]: with a base of 0.5, a
                // current scale of 1.8 and a pinch factor of 1.5, the result 2.7 is cut to 2.0.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_ZOOM, values[Matrix.MSCALE_X] * detector.getScaleFactor()));
                // The ratio that lands the matrix on the target, here 2.0 / 1.8 ≈ 1.11, applied
                // around the pinch focus.
                float factor = target / values[Matrix.MSCALE_X];
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags only pan once a pinch has switched to MATRIX; in the fitted state they do
                // nothing.
                if (getScaleType() == ScaleType.MATRIX) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // fitType is null until the first pinch, so a double tap before then changes
                // nothing; after a double tap, the next pinch captures the fit again.
                if (fitType != null) {
                    setScaleType(fitType);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    /**
     * Takes over the matrix the current scale type produced.
     */
    private void startMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            fitType = getScaleType();
            matrix.set(getImageMatrix());
            matrix.getValues(values);
            baseScale = values[Matrix.MSCALE_X];
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
