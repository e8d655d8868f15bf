/*
 * Loads one day's driving summary for a car as soon as the screen is built and fills four text
 * views from the response's data object, with a progress dialog covering the request.
 */
package com.solnenix.twowheeler.activity;

import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's driving of the car in the "carUserId" extra: mileage, trips, driving time and average
 * speed, from the day record of the driving report.
 */
public class DrivingDailyActivity extends BaseActivity {
    private final String TAG = "DrivingDailyActivity";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_driving_daily, true, -1);
        setPageTitle("驾驶日报");
        JSONObject params = new JSONObject();
        try {
            // The user comes from the stored "id" and the car from the extra; the date is today,
            // formatted by the shared formatter.
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            params.put("carUserId", getIntent().getStringExtra("carUserId"));
            params.put("date", GlobalKt.getSdf().format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gw.example/api/v1/UserReport/querydriverecordday", params, TAG + " 获取驾驶日报", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                // The reply can arrive after the activity is destroyed, and a reply without data
                // leaves the layout's default texts.
                if (isDestroyed() || data == null) {
                    return;
                }
                ((TextView) findViewById(R.id.mile)).setText(data.optString("mile", "0"));
                ((TextView) findViewById(R.id.driverCount)).setText(data.optString("driverCount", "0"));
                ((TextView) findViewById(R.id.tvDrivingTime)).setText(data.optInt("drivingTime") + "分钟");
                ((TextView) findViewById(R.id.avgSpeed)).setText(data.optString("avgSpeed", "0"));
            }
        });
    }
}
