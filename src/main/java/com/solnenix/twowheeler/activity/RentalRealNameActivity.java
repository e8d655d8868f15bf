/*
 * Loads the real-name record (business data of jsonType 5) each time the screen becomes visible.
 * It fills the name, ID number and phone from the record's inner JSON and keeps that raw text for
 * the edit screen. The edit button passes whatever text was last loaded.
 */
package com.solnenix.twowheeler.activity;

import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The owner's real-name record (business data of jsonType 5): name, ID number and phone, with a
 * button that opens the edit screen prefilled with it.
 */
public class RentalRealNameActivity extends BaseActivity {
    private final String TAG = "RentalRealNameActivity";
    /**
     * The raw inner JSON text, starting empty. Tapping edit before a load succeeds passes an empty
     * string as "data".
     */
    private String jsonData = "";

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_real_name, true, -1);
        setPageTitle("实名认证");
        // jsonData is read when the button is tapped, so the edit screen gets the latest loaded
        // record.
        findViewById(R.id.tvEdit).setOnClickListener(v -> startActivity(RentalRealNameEditActivity.class, "data", jsonData));
    }

    @Override
    protected void onResume() {
        // The reload runs in onResume rather than once, so changes saved on the edit screen appear
        // on return.
        super.onResume();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", SharePreferenceUtils.getString(mContext, "id"));
            params.put("jsonType", 5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://app-gateway.example/api/v2/User/businessData", params, TAG + " 获取实名信息", mActivity, new HttpCallback() {
            @Override
            public void onResponse(String result, int id) throws JSONException {
                JSONObject data = new JSONObject(result).optJSONObject("data");
                // This returns without touching the views if the activity is destroyed, if data is
                // missing, or if jsonData is empty. The previous texts and jsonData then stay as
                // they were.
                if (isDestroyed() || data == null || data.optString("jsonData").isEmpty()) {
                    return;
                }
                jsonData = data.optString("jsonData");
                // jsonData is itself a JSON string. A missing key shows as an empty text, because
                // optString returns an empty string.
                JSONObject real = new JSONObject(jsonData);
                ((TextView) findViewById(R.id.tvRealName)).setText(real.optString("RealName"));
                ((TextView) findViewById(R.id.tvIdNumber)).setText(real.optString("IDNumber"));
                ((TextView) findViewById(R.id.tvRealPhone)).setText(real.optString("LinkmanTel"));
            }
        });
    }
}
