/*
 * Builds a spinning RotateAnimation for callers to start on a view; the no-argument overload
 * passes 1000 ms, so one full turn takes a second.
 */
package com.solnenix.twowheeler.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    public static Animation getRotateAnimation() {
        return getRotateAnimation(1000);
    }

    /**
     * Endless turning about the view's centre, one turn per duration ms.
     */
    public static Animation getRotateAnimation(long duration) {
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // INFINITE repeats with a linear interpolator keep the speed even, with no easing or pause
        // where one turn meets the next.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
