/*
 * Runs a one-second shrink animation three times on a TextView, lowering the shown number at each
 * repeat so it reads 3, 2, 1. Each stage is reported to an AnimationState listener. The count sits
 * in a one-element array so the anonymous listener can change it.
 */
package com.solnenix.twowheeler.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * The 3-2-1 countdown before a ride: each number shrinks in one second. state hears the start,
 * each change of number and the end.
 */
public class CountTimerUtil {
    private static final int FROM = 3;

    public static void start(TextView textView, AnimationState state) {
        int[] number = {FROM};
        ScaleAnimation animation = new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // FROM - 1 repeats give FROM runs in all, one for each number.
        animation.setRepeatCount(FROM - 1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                state.start();
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                // Pre-decrement means the first repeat shows 2 and the second shows 1; the end
                // fires after the third run without another change.
                textView.setText(String.valueOf(--number[0]));
                state.repeat();
            }

            @Override
            public void onAnimationEnd(Animation a) {
                state.end();
            }
        });
        // The text is set before starting so the first run already shows 3.
        textView.setText(String.valueOf(FROM));
        textView.startAnimation(animation);
    }

    public interface AnimationState {
        void start();

        void end();

        void repeat();
    }
}
