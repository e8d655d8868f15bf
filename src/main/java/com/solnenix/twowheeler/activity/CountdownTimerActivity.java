/*
 * Plays a countdown animation before a ride and then opens the cycling screen. During layout setup
 * it clears three saved cycle values from preferences before the animation starts. The end
 * callback of CountTimerUtil then starts CyclingActivity and finishes this one.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.utils.CountTimerUtil;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.FontTextView.TextViewBarlowCondensedSemiBoldItalic;

public class CountdownTimerActivity extends BaseActivity {

    private TextViewBarlowCondensedSemiBoldItalic tvNumberAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_countdown_timer, true);

        tvNumberAnim = findViewById(R.id.tv_number_anim);

        // The three cycle keys are removed here, so they are already gone when CyclingActivity is
        // opened at the end of the countdown.
        SharePreferenceUtils.remove(mContext,"cycleId");
        SharePreferenceUtils.remove(mContext,"cycleDistance");
        SharePreferenceUtils.remove(mContext,"cycleTime");

        startCountDown();
    }

    private void startCountDown() {
        CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void end() {
                startActivity(CyclingActivity.class);
                // Finishing removes the countdown from the back stack, so going back from the
                // cycling screen does not replay it.
                finish();
            }

            @Override
            public void repeat() {

            }
        });
    }
}
