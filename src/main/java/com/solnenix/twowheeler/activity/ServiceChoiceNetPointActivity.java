/*
 * Lists the service stores bound to the signed-in owner and opens the booking-time screen for the
 * one picked. setContentView builds the list first, then shows a progress dialog and sends a GET
 * with the stored user id. The reply's data array is appended to storeList, and refreshLayout
 * copies it into the list the adapter holds or shows the empty view. Both reply paths return early
 * if the activity is already destroyed.
 */
package com.solnenix.twowheeler.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.ServiceNetPointChoiceAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.NetPointBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.JsonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceChoiceNetPointActivity extends BaseActivity {
    @BindView(R.id.vTitleLine)
    View vTitleLine;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private final String TAG = "ServiceChoiceNetPointActivity";
    /**
     * adapterList is the list handed to the adapter, while storeList collects the parsed server
     * results; refreshLayout copies the second into the first.
     */
    private List<NetPointBean> adapterList = new ArrayList<>();
    private ArrayList<NetPointBean> storeList = new ArrayList<>();


    @Override
    protected void setContentView() {
        setView(R.layout.activity_choice_service_net_point, false, -1);
        setPageTitle("选择网点");

        // The adapter must exist before the request, because refreshLayout calls rv.getAdapter()
        // and would fail on null.
        init();
        showProgressDialog();
        getMerchantIdList();
    }

    private void getMerchantIdList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", SharePreferenceUtils.getString(mContext,"id"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Http.httpGet("https://app-gateway.example/api/v1/User/GetBindStore", jsonObject,TAG+" 获取车主绑定门店信息",mActivity, new HttpCallback() {
            @Override
            public void onResponse(String responseBody, int requestCode) {
                // The reply can arrive after the screen is gone, so views are not touched then.
                if (isDestroyed()) return;
                dismissProgressDialog();
                try {
                    // Entries come from the reply's data field; any exception while parsing jumps
                    // to the catch, which still refreshes the layout, so the empty view shows when
                    // nothing was added.
                    List<NetPointBean> netPointBeans = JsonUtil.getJsonList(new JSONObject(responseBody),NetPointBean.class,"data");
                    if (Judge.p(netPointBeans)){
                        storeList.addAll(netPointBeans);
                    }
                    refreshLayout();
                }catch (Exception e){
                    GlobalKt.log(TAG,"获取服务网点集团id列表 Exception: " + e.getMessage());
                    refreshLayout();
                }
            }

            @Override
            public void onError(String message, String type, int httpResponseCode) {
                super.onError(message, type, httpResponseCode);
                if (isDestroyed()) return;
                refreshLayout();
                dismissProgressDialog();
            }
        });
    }
    private void init(){
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        ServiceNetPointChoiceAdapter adapter = new ServiceNetPointChoiceAdapter(mContext, adapterList, (position, v) -> {

            if (v == 0){
                // position indexes storeList, which lines up with the adapter's rows because
                // refreshLayout copies storeList in the same order; only action code 0 opens the
                // next screen.
                startActivity(ServiceTimeActivity.class,"netPointBean",storeList.get(position));
            }
        });
        rv.setAdapter(adapter);


    }
    private void refreshLayout(){
        if (Judge.n(storeList)){
            rv.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }else {
            adapterList.clear();
            adapterList.addAll(storeList);
            rv.getAdapter().notifyDataSetChanged();
            rv.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }
}
