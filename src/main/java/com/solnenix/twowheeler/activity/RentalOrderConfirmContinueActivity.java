/*
 * Shows a renewal's car name and chosen span, then builds and posts a create-order request when
 * Submit is tapped. The request links to the original order and carries the pickup and return
 * times as a JSON string. It also carries one sku entry for the car, with its rental service
 * nested, and one entry per fee of the last lease, each measured in days. A reply reaching
 * onResponse opens the result page with the car and closes this screen.
 */
package com.solnenix.twowheeler.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.RentalCalendarBean;
import com.solnenix.twowheeler.bean.RentalItemBean;
import com.solnenix.twowheeler.bean.RentalOrderBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a renewal picked on RentalDatePickerContinueActivity: the new lease span ("date")
 * for the order "orderBean", of its car ("goodsDetails") with the fees of the last lease
 * ("feeListDefault", JSON list of skuIds) and its installment sku ("phaseSkuId"). Submitting
 * creates the renewal order, which the server prices from the span and the car.
 */
public class RentalOrderConfirmContinueActivity extends BaseActivity {
    private final String TAG = "RentalOrderConfirmContinueActivity";
    /**
     * Read from the intent extras in setContentView, and any of the three may be null when an
     * extra is absent.
     */
    private RentalCalendarBean date;
    private RentalOrderBean orderBean;
    private RentalItemBean goodsDetails;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_order_confirm_continue, true, -1);
        setPageTitle("续租确认");
        // The three extras are read before the views are filled, and the text lines below only run
        // when their bean is present.
        date = (RentalCalendarBean) getIntent().getSerializableExtra("date");
        orderBean = (RentalOrderBean) getIntent().getSerializableExtra("orderBean");
        goodsDetails = (RentalItemBean) getIntent().getSerializableExtra("goodsDetails");
        if (goodsDetails != null) {
            ((TextView) findViewById(R.id.tvGoodsName)).setText(goodsDetails.getRentalSkuName());
        }
        if (date != null) {
            ((TextView) findViewById(R.id.tvRentalTime)).setText(date.getStartDate() + " ~ " + date.getEndDate() + "  " + date.getDayCount() + "天");
        }
        // Only Submit starts a request. Nothing is sent when the screen opens.
        findViewById(R.id.tvSubmit).setOnClickListener(v -> commitOrder());
    }

    private void commitOrder() {
        // A missing span or original order stops here with a prompt, before any JSON is built.
        // goodsDetails may still be null past this point.
        if (date == null || orderBean == null) {
            ToastUtils.showToasts("请选择续租时间");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("channelType", 20);
            params.put("orderType", 1);
            // The original order's id and provider tie the renewal to the lease being extended.
            // custId comes from the stored "zcpCustId" preference.
            params.put("originalOrderId", orderBean.getId());
            params.put("providerId", orderBean.getProviderId());
            params.put("custId", SharePreferenceUtils.getString(mContext, "zcpCustId"));
            // The times are put into jsonData as a serialized string, not a nested object. For
            // example, the entry becomes
            // {"jsonType":10,"jsonData":"{\"pickUpTime\":...,\"returnTime\":...}"}.
            JSONObject time = new JSONObject().put("pickUpTime", date.getStartDate()).put("returnTime", date.getEndDate());
            params.put("otherJsonList", new JSONArray().put(new JSONObject().put("jsonType", 10).put("jsonData", time.toString())));
            JSONArray skuList = new JSONArray();
            if (goodsDetails != null) {
                // The car entry uses skuMeasure for the day count, so a 3-day span gives
                // skuMeasure 3. Its rental sku is nested as a single service. Without goodsDetails
                // this entry is left out.
                skuList.put(new JSONObject().put("skuAmount", 1).put("skuMeasure", date.getDayCount()).put("skuId", goodsDetails.getSkuId())
                        .put("skuName", goodsDetails.getRentalSkuName()).put("classCode", goodsDetails.getSkuClassCode()).put("skuAttr", goodsDetails.getSkuAttr())
                        .put("skuServiceList", new JSONArray().put(new JSONObject().put("skuAmount", 1).put("skuId", goodsDetails.getRentalSkuId())
                                .put("skuName", goodsDetails.getRentalSkuName()).put("classCode", goodsDetails.getRentalClassCode()))));
            }
            // A null or empty extra yields an empty fee array, so the loop adds nothing and only
            // the car entry is sent.
            String fees = getIntent().getStringExtra("feeListDefault");
            JSONArray feeList = TextUtils.isEmpty(fees) ? new JSONArray() : new JSONArray(fees);
            String phaseSkuId = getIntent().getStringExtra("phaseSkuId");
            // Each fee becomes its own sku entry with the same day count. For example,
            // feeListDefault [{"skuId":"a"},{"skuId":"b"}] with 3 days adds two entries, skuId "a"
            // and "b", both with skuMeasure 3.
            for (int i = 0; i < feeList.length(); i++) {
                JSONObject sku = new JSONObject().put("skuAmount", 1).put("skuMeasure", date.getDayCount())
                        .put("skuId", feeList.getJSONObject(i).optString("skuId"));
                // When phaseSkuId is set, every fee entry gets the same one-item service list,
                // marked selected. Otherwise fee entries carry no service list.
                if (!TextUtils.isEmpty(phaseSkuId)) {
                    sku.put("skuServiceList", new JSONArray().put(new JSONObject().put("skuId", phaseSkuId).put("skuAmount", 1).put("isSelected", true)));
                }
                skuList.put(sku);
            }
            params.put("skuListForInit", skuList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog shows in onBefore and is dismissed in onAfter, and onError shows the
        // message passed to it.
        Http.httpPostString("https://app-gateway.example/api/v1/mallcustorder/CreateOrder", params, TAG + " 提交续租订单", mActivity, new HttpCallback() {
            @Override
            public void onBefore(int id) {
                showProgressDialog();
            }

            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String msg, String error, int id) {
                ToastUtils.showToasts(msg);
            }

            @Override
            public void onResponse(String result, int id) {
                // The response body is not read here. The car bean is handed on as "data" and this
                // screen finishes, so Back does not return to it.
                startActivity(RentalResultActivity.class, "data", goodsDetails);
                finish();
            }
        });
    }
}
