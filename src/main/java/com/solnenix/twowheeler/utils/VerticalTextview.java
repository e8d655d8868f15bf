/*
 * Shows one string of a list at a time and can step through the list on a timer. setTextList puts
 * the first string in place without animation. startAutoScroll posts mNext on a main-thread
 * Handler. Each run of mNext moves mIndex on by one, slides the new text in with the animations
 * from setAnimTime, and posts itself again. mIndex and mScrolled are shared by mNext, setTextList
 * and startAutoScroll. Set the list before starting; stopAutoScroll, or detaching the view,
 * removes the pending post.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text that scrolls upwards through a list: each text stays for the still time, then
 * the next one slides in. It stops by itself after the scroll count of changes.
 */
public class VerticalTextview extends TextSwitcher {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTexts = new ArrayList<>();
    private long mStillTime = 1500;
    private long mAnimTime = 300;
    private int mScrollCount = Integer.MAX_VALUE;
    private int mIndex;
    private int mScrolled;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the loop. An empty list stops it, and so does
            // reaching the count: with mScrollCount 2 the texts at index 1 and 2 appear, then the
            // third run returns.
            if (mTexts.isEmpty() || mScrolled >= mScrollCount) return;
            // Wraps around the list, so with three texts the index goes 1, 2, 0, 1 and so on.
            mIndex = (mIndex + 1) % mTexts.size();
            setText(mTexts.get(mIndex));
            mScrolled++;
            // The wait includes the slide time, so each text stays still for the full still time:
            // with the defaults the text changes every 1500 + 300 = 1800 ms.
            mHandler.postDelayed(this, mStillTime + mAnimTime);
        }
    };

    public VerticalTextview(Context context) {
        this(context, null);
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL);
            t.setTextColor(Color.WHITE);
            t.setSingleLine();
            return t;
        });
        // Builds the default in and out animations; without this call the first change would not
        // animate.
        setAnimTime(mAnimTime);
    }

    public void setTextStillTime(long time) {
        mStillTime = time;
    }

    public void setAnimTime(long time) {
        mAnimTime = time;
        // The new text enters from one own height below and the old one leaves by one height
        // upwards. slide reads mAnimTime, so it must be assigned first, as it is above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(mAnimTime);
        return a;
    }

    /**
     * How many changes of text one startAutoScroll makes.
     */
    public void setScrollCount(int count) {
        mScrollCount = count;
    }

    public void setTextList(List<String> texts) {
        mTexts.clear();
        mTexts.addAll(texts);
        // Resets only the index; mScrolled and any running loop are left as they are.
        mIndex = 0;
        setCurrentText(mTexts.isEmpty() ? "" : mTexts.get(0));
    }

    public void startAutoScroll() {
        // Removing first keeps two loops from running at once when start is called twice.
        mHandler.removeCallbacks(mNext);
        mScrolled = 0;
        mHandler.postDelayed(mNext, mStillTime);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }
}
