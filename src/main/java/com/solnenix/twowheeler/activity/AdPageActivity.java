/*
 * Shows a splash page whose skip button counts down from 3 and then opens MainActivity. On the
 * first start, a privacy dialog must be accepted before the countdown runs. A TimerTask fires once
 * a second on the timer's own thread and posts messages to a CountHandler. The handler updates the
 * button and decrements timeSeconds, or ends the page once the count reaches zero. The skip click
 * and the final tick both end in finishCount, which stops the timer and opens the main screen.
 */
package com.solnenix.twowheeler.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.PrivacyDialog;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AdPageActivity extends BaseActivity {

    @BindView(R.id.btn_skip_ad_count)
    Button btn_skip;

    private Timer countTimer;
    /**
     * Message codes sent from the timer thread: COUNT_NEXT shows and decrements the count, and
     * COUNT_DONE ends the page.
     */
    private static final int COUNT_NEXT =0x11;
    private static final int COUNT_DONE =0x22;


    private boolean isCountDownFinished = false;

    /**
     * Seconds left. Ticks at 0, 1 and 2 s show "跳过 3", "跳过 2" and "跳过 1" and bring this to 0, so
     * the tick at 3 s sends COUNT_DONE.
     */
    private int timeSeconds = 3;

    private CountHandler handler;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_ad_page,true,-1);

        // The countdown starts as soon as the layout is set, or once the consent is given on the
        // first start; declining closes the app. The skip button must already be bound, because
        // the first tick fires at 0 ms.
        if (Judge.p(SharePreferenceUtils.getString(this, Constant.showAgreementAllow, null))) {
            startTimeCount();
        } else {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.show(isAgree -> {
                privacyDialog.dismiss();
                if (isAgree) {
                    SharePreferenceUtils.setString(this, Constant.showAgreementAllow, "1");
                    SharePreferenceUtils.setInt(this, Constant.submitAgreementAllow, 1);
                    SharePreferenceUtils.setString(this, Constant.PrivacyPolicyServiceAgreementTime, GlobalKt.getSdf3().format(new Date()));
                    startTimeCount();
                } else {
                    finish();
                }
            });
        }
    }

    private void startTimeCount(){

        // A Handler built without a Looper binds to the looper of the thread running this method,
        // so the button updates run there and not on the Timer thread.
        handler = new CountHandler(new WeakReference<>(this));
        // 启动定时器
        countTimer = new Timer();

        // 设置一个 task
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 秒的倒计时
                if (timeSeconds > 0) {
                    // The tick only posts a message, because the button may only be changed on the
                    // handler's thread, not on the Timer thread.
                    handler.sendEmptyMessage(COUNT_NEXT);
                } else {
                    handler.sendEmptyMessage(COUNT_DONE);
                }
            }
        };

        // 0毫秒之后开始，每隔1秒中启动一次
        countTimer.schedule(task, 0, 1000);
    }

    /**
     * Reached from both the skip click and COUNT_DONE. Cancelling first stops any further ticks
     * from being scheduled.
     */
    private void finishCount(){

        // 停止 Timer 线程
        countTimer.cancel();
        goToMain();



        isCountDownFinished = true;
    }

    private void goToMain(){
        startActivity(new Intent(this,MainActivity.class));
        // Finishing removes the splash page, so pressing back in MainActivity does not return
        // here.
        finish();
    }



    @OnClick(R.id.btn_skip_ad_count)
    public void OnClick(View view){
        if (view.getId() == R.id.btn_skip_ad_count){
            finishCount();
        }
    }

    /**
     * 返回键将应用退到后台
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing this page, so the
        // countdown is not cut short by back.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        // The timer is still null if the page is destroyed while the consent dialog is open.
        if (countTimer != null){
            countTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * A static class with a weak reference, so queued messages do not keep a destroyed activity
     * alive.
     */
    private static class CountHandler extends Handler{

        private WeakReference<AdPageActivity> weakReference;

        CountHandler(WeakReference<AdPageActivity> weakReference){
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the activity is gone or finishing. A tick already queued
            // when finishCount ran therefore cannot open MainActivity a second time.
            if (weakReference == null || weakReference.get() == null || weakReference.get().isFinishing()){}
            else {
                switch (msg.what){
                    case COUNT_NEXT:
                        weakReference.get().btn_skip.setText(String.format("跳过 %s",weakReference.get().timeSeconds));
                        weakReference.get().timeSeconds--;
                        break;
                    case COUNT_DONE:
                        weakReference.get().finishCount();
                        break;
                }
            }

        }
    }
}
