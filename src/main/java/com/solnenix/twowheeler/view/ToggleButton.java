/*
 * On/off switch drawn in onDraw from toggleOn. The click listener set in the constructor flips the
 * state, redraws and tells the listener. setToggleOn and setToggleOff change the state without
 * telling it. setEnabled redraws because the drawing is dimmed when the view is disabled.
 */
package com.solnenix.twowheeler.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a pill with a round knob. A click flips it and tells the listener;
 * setToggleOn/setToggleOff change it silently.
 */
public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A View holds a single click listener, so a later setOnClickListener call from outside
        // replaces this flip. A disabled view receives no clicks.
        setOnClickListener(v -> {
            toggleOn = !toggleOn;
            invalidate();
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? Color.parseColor("#FF28D89F") : Color.parseColor("#FFE5E5E5"));
        // Must come after setColor, because setColor replaces the alpha as well. Disabled draws
        // the track at 120 of 255. The later setColor(WHITE) keeps the knob opaque.
        paint.setAlpha(isEnabled() ? 255 : 120);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits h/2 from the right end when on and from the left end when off, with
        // radius h/2 - 3.
        canvas.drawCircle(toggleOn ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // onDraw reads isEnabled, so the view is redrawn to show the change.
        super.setEnabled(enabled);
        invalidate();
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
