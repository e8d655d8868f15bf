/*
 * Lists the message categories and keeps their unread markers current. Each row opens its own list
 * screen, with fence warnings sharing MsgWarnActivity through a "warnType" extra. refreshUnread
 * runs on every resume and on each RefreshMsgUnreadEvent; it asks three Kotlin helpers for
 * warning, service and rental state and queries device read state itself.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.RefreshMsgUnreadEvent;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message centre: safety and fence warnings, device, service and rental notifications; each row
 * but fences has a red point while it holds unread messages. The points are read again on resume
 * and on RefreshMsgUnreadEvent.
 */
public class MsgActivity extends BaseActivity {
    private final String TAG = "MsgActivity";
    /**
     * There is no fence marker; the fence row shares the warning screen but has no point of its
     * own.
     */
    private View vWarnPoint, vDevicePoint, vServicePoint, vRentalPoint;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_msg, true, -1);
        // Registered here and unregistered in onDestroy, so the subscription covers the whole life
        // of the activity, including while paused.
        EventBus.getDefault().register(this);
        setPageTitle("消息中心");
        vWarnPoint = findViewById(R.id.vWarnPoint);
        vDevicePoint = findViewById(R.id.vDevicePoint);
        vServicePoint = findViewById(R.id.vServicePoint);
        vRentalPoint = findViewById(R.id.vRentalPoint);
        findViewById(R.id.rlMsgWarn).setOnClickListener(v -> startActivity(MsgWarnActivity.class));
        findViewById(R.id.rlMsgFence).setOnClickListener(v -> startActivity(MsgWarnActivity.class, "warnType", "Fence"));
        findViewById(R.id.rlMsgDevice).setOnClickListener(v -> startActivity(MsgDeviceActivity.class));
        findViewById(R.id.rlMsgService).setOnClickListener(v -> startActivity(MsgServiceActivity.class));
        findViewById(R.id.rlMsgRental).setOnClickListener(v -> startActivity(MsgRentalActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMsgUnreadEvent event) {
        refreshUnread();
    }

    private void refreshUnread() {
        // Logged-out users keep whatever point visibility the layout gives.
        if (!isLogin()) {
            return;
        }
        // The helpers take Kotlin functions that return Unit, so these Java lambdas return null to
        // satisfy the signature.
        KotlinMethodKt.getFirstDeviceWarning(mActivity, unread -> {
            // INVISIBLE rather than GONE keeps the point's space, so the row layout does not
            // shift.
            vWarnPoint.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            return null;
        });
        KotlinMethodKt.getFirstServiceNotification(mActivity, unread -> {
            vServicePoint.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            return null;
        });
        KotlinMethodKt.getFirstRentalServiceNotification(mActivity, unread -> {
            vRentalPoint.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
            return null;
        });
        Http.httpGet("https://two-wheeler-gw.example/two-wheeler-hdc/api/v1/deviceinfo/isread/" + SharePreferenceUtils.getString(mContext, "id"),
                null, TAG + " 设备通知未读", mActivity, new HttpCallback() {
                    @Override
                    public void onResponse(String response, int id) throws JSONException {
                        if (!isDestroyed()) {
                            // The device point shows only when isRead is 1; a missing field reads
                            // as 0 and hides it. The destroyed check covers replies arriving after
                            // the screen closed.
                            vDevicePoint.setVisibility(new JSONObject(response).optInt("isRead") == 1 ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                });
    }
}
