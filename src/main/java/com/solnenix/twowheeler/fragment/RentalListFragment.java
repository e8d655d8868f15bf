/*
 * Shows the current customer's rental orders as a paged, pull-to-refresh list, filtered by a tab
 * index passed in at creation. newInstance stores the index in the arguments, and onCreateView
 * reads it into type and sets up the refresh layout. The refresh and load-more listeners of that
 * layout reset or advance pageIndex and call loadData. loadData turns type into orderState and
 * deliverState filter rules and posts them with the page index and customer id. Its callbacks
 * append the parsed orders, switch between the list and the no-data view, and undo the page step
 * on error; opening an order starts the detail screen for a result, and a cancel result triggers a
 * reload.
 */
package com.solnenix.twowheeler.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.RentalOrderDetailActivity;
import com.solnenix.twowheeler.adapter.RentalOrderAdapter;
import com.solnenix.twowheeler.base.BaseFragment;
import com.solnenix.twowheeler.bean.RentalOrderBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.receiver.NetBroadcastReceiver;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentalListFragment extends BaseFragment {

    @BindView(R.id.rlv_content)
    RecyclerView rlvContent;

    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl;

    private final String TAG = "RentalListFragment";

    /**
     * Backing rows for the list: item clicks index into it, page 1 responses clear it, and later
     * pages append to it.
     */
    private List<RentalOrderBean> rentalOrderList = new ArrayList<>();
    private RentalOrderAdapter rentalOrderAdapter;
    /**
     * 1-based page number. Refresh resets it to 1, load-more increments it before the request, and
     * a failed load-more decrements it again.
     */
    private int pageIndex = 1;
    /**
     * Tab index that selects the filter in loadData; values 0 to 5 have their own case, and
     * anything else falls to the default.
     */
    private int type;
    /**
     * Result code the detail screen must return, together with the request code below, to make
     * this list reload.
     */
    private static final int CANCELCODE = 1900;
    private static final int CANCELREQUSTCODE = 1901;

    /**
     * The index goes into the arguments under "key", which onCreateView reads back; arguments
     * survive the system recreating the fragment, unlike a plain field.
     */
    public static RentalListFragment newInstance(int index) {
        RentalListFragment rentalListFragment = new RentalListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", index);
        rentalListFragment.setArguments(bundle);
        return rentalListFragment;
    }

    @Override
    public void onCreateView(ViewGroup container) {
        setView(R.layout.fragment_rental_list, container, false);
        // getArguments() is null unless arguments were set, as newInstance does. type must be set
        // before initView, because its auto-refresh ends in loadData.
        type = getArguments().getInt("key");
        // initView dereferences srl and rlvContent, so they must already be bound by the time
        // setView returns.
        initView();
    }

    /**
     * Switches this list to another filter and reloads it. When srl is not yet bound, the call
     * does nothing, and type is not stored either.
     */
    public void refreshData(int type) {
        if (srl != null) {
            srl.autoRefresh();
            this.type = type;
        }
    }

    private void initView() {
        srl.setEnableRefresh(true);
        srl.autoRefresh();
        srl.setOnRefreshListener(refreshLayout -> {
            // When offline or logged out, the spinner is closed at once so it doesn't hang;
            // otherwise page 1 is fetched again.
            if (NetBroadcastReceiver.netOk && isLogin()) {
                pageIndex = 1;
                loadData();
            } else {
                srl.finishRefresh();
            }
        });
        srl.setOnLoadmoreListener(refreshLayout -> {
            // pageIndex is bumped before loadData reads it, so the request asks for the next page.
            if (NetBroadcastReceiver.netOk && isLogin()) {
                pageIndex++;
                loadData();
            } else {
                srl.finishLoadmore();
            }
        });

        rlvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rentalOrderAdapter = new RentalOrderAdapter(getActivity(), rentalOrderList);
        rlvContent.setAdapter(rentalOrderAdapter);
        // position is used as an index into rentalOrderList. The cast to Serializable requires
        // RentalOrderBean to implement it, otherwise the click throws ClassCastException.
        rentalOrderAdapter.setOnItemClickListener(new RentalOrderAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), RentalOrderDetailActivity.class);
                intent.putExtra("data", (Serializable) rentalOrderList.get(position));
                // Started for a result so that a cancel on the detail screen can be reported back
                // to onActivityResult.
                startActivityForResult(intent, CANCELREQUSTCODE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GlobalKt.log(TAG, requestCode + "-" + resultCode + "-" + data);
        // Both codes must match; any other result, including plain back navigation, leaves the
        // list as it is.
        if (requestCode == CANCELREQUSTCODE && resultCode == CANCELCODE) {
            srl.autoRefresh();
            GlobalKt.log(TAG, "取消订单刷新");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadData() {
        GlobalKt.log(TAG, "type=" + type);
        JSONObject jsonObject = new JSONObject();
        String uid = SharePreferenceUtils.getString(mContext, "zcpCustId");
        // Defaults: statusCode 0 is used only by the default case, while deliveryState 10 stays
        // for types 1, 2 and 5, which don't override it.
        Object statusCode = 0;
        Object deliveryState = 10;

        // The list type selects the order-state and delivery-state filter values
        switch (type) {
            case 0:
                // Type 0 sends no filter values: JSONObject.put with a null value removes the key,
                // so those rules carry field and op but no data or term.
                statusCode = null;
                deliveryState = null;
                break;
            case 1:
                // A JSONArray value makes the rules below use the multi-value form; a plain number
                // uses the single-value form.
                statusCode = new JSONArray() {{
                    put(0);
                    put(1);
                }};
                break;
            case 2:
                statusCode = 2;
                break;
            case 3:
                statusCode = new JSONArray() {{
                    put(7);
                    put(2);
                }};
                deliveryState = new JSONArray() {{
                    put(20);
                    put(9999);
                }};
                break;
            case 4:
                statusCode = new JSONArray() {{
                    put(6);
                    put(3);
                }};
                deliveryState = 9999;
                break;
            case 5:
                statusCode = new JSONArray() {{
                    put(5);
                    put(4);
                }};
                break;
            default:
                // Any other type filters on orderState 0 and deliverState 0.
                deliveryState = statusCode;
                break;
        }
        try {
            JSONObject filter = new JSONObject();
            filter.put("op", "and");
            JSONArray rules = new JSONArray();
            JSONObject ruleStatusCode = new JSONObject();
            ruleStatusCode.put("field", "orderState");
            // Worked example: for type 3, orderState becomes {op: ins, datas: [7,2]} and
            // deliverState {op: ins, datas: [20,9999]}. For type 2 both values are scalar, giving
            // {op: eq, data: 2} and {op: eq, data: 10}.
            if (statusCode instanceof JSONArray) {
                ruleStatusCode.put("op", "ins");
                ruleStatusCode.put("datas", statusCode);
            } else {
                ruleStatusCode.put("op", "eq");
                ruleStatusCode.put("data", statusCode);
            }
            JSONObject ruleDeliveryState = new JSONObject();
            ruleDeliveryState.put("field", "deliverState");
            if (deliveryState instanceof JSONArray) {
                ruleDeliveryState.put("op", "ins");
                ruleDeliveryState.put("datas", deliveryState);
            } else {
                ruleDeliveryState.put("op", "eq");
                ruleDeliveryState.put("data", deliveryState);
            }
            rules.put(ruleStatusCode);
            rules.put(ruleDeliveryState);

            // filters repeats the same two conditions in a second form keyed by term. A scalar
            // orderState uses op cn here instead of eq, while deliverState keeps eq.
            JSONArray filters = new JSONArray();

            JSONObject ruleStatusCode2 = new JSONObject();
            ruleStatusCode2.put("field", "orderState");
            ruleStatusCode2.put("term", statusCode);
            if (statusCode instanceof JSONArray) {
                ruleStatusCode2.put("op", "ins");
            } else {
                ruleStatusCode2.put("op", "cn");
            }

            JSONObject ruleDeliveryState2 = new JSONObject();
            ruleDeliveryState2.put("field", "deliverState");
            ruleDeliveryState2.put("term", deliveryState);
            if (deliveryState instanceof JSONArray) {
                ruleDeliveryState2.put("op", "ins");
            } else {
                ruleDeliveryState2.put("op", "eq");
            }

            filters.put(ruleStatusCode2);
            filters.put(ruleDeliveryState2);

            filter.put("rules", rules);

            jsonObject.put("filter", filter);
            jsonObject.put("filters", filters);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("custId", uid);
            // Each page holds 10 orders.
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpPostString("https://gateway.example/api/v1/mallcustorder/LeaseOrderQueryForCust", jsonObject, TAG + " 租赁记录列表接口", mActivity, new HttpCallback() {
            @Override
            public void onAfter(int id) {
                dismissProgressDialog();
            }

            @Override
            public void onError(String errorCode, String errorMsg, int id) {
                super.onError(errorCode, errorMsg, id);
                // isViewDestroy stops the callback from touching srl and the list views after the
                // view is gone, since the reply may arrive later.
                if (isViewDestroy) return;
                if (pageIndex == 1) {
                    srl.finishRefresh();
                } else {
                    srl.finishLoadmore();
                    // Undoes the increment from the load-more listener, so the retry asks for the
                    // same page: a failed page 3 leaves pageIndex at 2, and the next load-more
                    // sends 3 again.
                    pageIndex--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isViewDestroy) return;
                // Page 1 replaces the list contents, while later pages append to them.
                if (pageIndex == 1) {
                    srl.finishRefresh();
                    rentalOrderList.clear();
                    rentalOrderAdapter.notifyDataSetChanged();
                } else {
                    srl.finishLoadmore();
                }
                try {
                    // Orders are read from the response's "data" array. An exception while parsing
                    // is swallowed, which leaves the list and the no-more-data state unchanged;
                    // the visibility step below still runs.
                    List<RentalOrderBean> bleList = JsonUtil.getJsonList(response, RentalOrderBean.class, "data");
                    if (Judge.p(bleList)) {
                        rentalOrderList.addAll(bleList);
                    }
                    // The size check stops further load-more once a page returns no orders.
                    if (Judge.n(bleList) || bleList.size() == 0) {
                        srl.finishLoadmoreWithNoMoreData();
                    }
                } catch (Exception e) {

                }
                // Chooses between the order list and the no-data layout; each visibility change is
                // also reported to the GrowingIO agent through VdsAgent.
                if (Judge.n(rentalOrderList)) {
                    rlvContent.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(rlvContent, View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(llNoData, View.VISIBLE);
                } else {
                    rlvContent.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rlvContent, View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(llNoData, View.GONE);
                }
                rentalOrderAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
