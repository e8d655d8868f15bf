/*
 * Shows the installment repayment schedule for a leased item together with its extra cost items.
 * setContentView runs findViews, getIntentValue, initViews and getData in that order: the intent
 * bundle fills the fields, initViews sums the total and attaches an adapter over the empty shared
 * list, and getData posts every SKU with the lease time range to the server. On a successful reply
 * the rows are sorted by period, then due time, and appended to that list. numberOfStages is then
 * derived and the adapter refreshed; each row binding reads numberOfStages, so it must be set
 * before the refresh.
 */
package com.solnenix.twowheeler.activity.leaseorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.base.BaseRecyclerViewAdapter;
import com.solnenix.twowheeler.bean.RentalCostBean;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.Http;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看分期详情
 */
public class PhasedPlanActivity extends BaseActivity {

    private static final String TAG = "PhasedPlanActivity";
    private TextView tvRepaymentDate;
    private String price;
    private ArrayList<RentalCostBean> costBaseList;
    private String date;
    private String skuName;
    private String skuId;
    private double priceAmount;
    private String skullAttr;
    private String beginTime;
    private String endTime;
    private String plasedSkuId;
    private String plasedSkullAttr;
    private ArrayList<RentalCostBean> selectedList;
    private double totalPrice;
    private TextView tvAmountOfMoney;
    private TextView tvReturn;
    private RecyclerView rvPhasedPlan;
    private PhasedPlanAdapter adapter;
    /**
     * Rows shown by the adapter, which is constructed with this list; getData appends the sorted
     * server rows here before notifying it.
     */
    private List<PhasedPlanBean.Data.Data2> list = new ArrayList<>();
    private TextView tvNumberOfInstallments;
    /**
     * Total number of installments, computed in onResponse as rows divided by SKUs sent and read
     * by every row binding.
     */
    public int numberOfStages;

    @Override
    protected void setContentView() {
        // The order matters: initViews needs the found views and the bundle values, and getData
        // needs the adapter that initViews creates plus the merged selectedList.
        setView(R.layout.activity_phased_plan, true, -1);
        setPageTitle("查看分期详情");
        findViews();
        getIntentValue();
        initViews();
        getData();
    }

    /**
     * 找控件
     */
    private void findViews() {
        rvPhasedPlan = findViewById(R.id.rv_phased_plan);
        tvRepaymentDate = findViewById(R.id.tv_Repayment_date);
        tvAmountOfMoney = findViewById(R.id.tv_amount_of_money);
        tvNumberOfInstallments = findViewById(R.id.tv_number_of_installments);
        tvReturn = findViewById(R.id.tv_return);
        // The return button only closes this screen; VdsAgent is told of the click first.
        tvReturn.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            finish();
        });
    }

    /**
     * 获取传过来的值
     */
    private void getIntentValue() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Fields are set only when the bundle exists, yet initViews and getData both iterate
        // selectedList, so callers are expected to always supply it.
        if (bundle != null) {
            selectedList = (ArrayList<RentalCostBean>) bundle.getSerializable("selectedList");
            costBaseList = (ArrayList<RentalCostBean>) bundle.getSerializable("costBaseList");
            // From here on selectedList holds both the chosen items and the base cost items, e.g.
            // 2 selected plus 1 base gives 3 entries used for the total and the request.
            selectedList.addAll(costBaseList);
            date = bundle.getString("date");
            skuName = bundle.getString("skuName");
            skuId = bundle.getString("skuId");
            // The bundle string must hold a number, since Double.parseDouble throws on anything
            // else.
            priceAmount = Double.parseDouble(bundle.getString("priceAmount"));
            price = bundle.getString("price");
            skullAttr = bundle.getString("skullAttr");
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            plasedSkuId = bundle.getString("plasedSkuId");
            plasedSkullAttr = bundle.getString("plasedSkullAttr");
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Total is the main price plus each item's standard price, e.g. 1000 + 200 + 50 = 1250.0,
        // shown through string concatenation as "1250.0".
        totalPrice = priceAmount;
        for (RentalCostBean bean : selectedList) {
            totalPrice += bean.getStandardPrice();
        }
        tvRepaymentDate.setText(date);
        tvAmountOfMoney.setText(totalPrice + "");

        rvPhasedPlan.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only after getData's response.
        adapter = new PhasedPlanAdapter(mContext, list, R.layout.item_phased_plan);
        rvPhasedPlan.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The body carries a skuIds array with the main SKU first, then one entry per merged item
        // whose priceAmount and price are both its standard price, plus the time range and the
        // plased fields.
        JSONObject paramsJson = new JSONObject();
        JSONArray skuIds = new JSONArray();
        JSONObject skuIdsJson1 = new JSONObject();
        try {
            skuIdsJson1.put("skuName", skuName)
                    .put("skuId", skuId)
                    .put("priceAmount", priceAmount)
                    .put("price", price)
                    .put("skullAttr", skullAttr);
            skuIds.put(skuIdsJson1);
            for (RentalCostBean bean : selectedList) {
                JSONObject skuIdsJson = new JSONObject();
                skuIdsJson.put("skuName", bean.getSkuName())
                        .put("skuId", bean.getSkuId())
                        .put("priceAmount", bean.getStandardPrice())
                        .put("price", bean.getStandardPrice());
                skuIds.put(skuIdsJson);
            }
            paramsJson.put("skuIds", skuIds)
                    .put("beginTime", beginTime)
                    .put("endTime", endTime)
                    .put("plasedSkuId", plasedSkuId)
                    .put("plasedSkullAttr", plasedSkullAttr);
        } catch (JSONException e) {
            // A JSON failure is only logged, and the request still goes out with whatever was
            // built so far.
            e.printStackTrace();
        }
        Http.httpPostString("https://app-gw.example/api/v1/goods/GoodsSKU/GetPhasedPlan", paramsJson, "PhasedPlanActivity查看分期详情", mActivity, new HttpCallback() {
            @Override
            public void onError(String errorCode, String errorMessage, int statusCode) {
                super.onError(errorCode, errorMessage, statusCode);
            }

            @Override
            public void onResponse(String response, int statusCode) throws JSONException {
                super.onResponse(response, statusCode);
                // Parsed with Gson into the nested bean classes below; the last parsed reply is
                // kept in phasedPlanBean.
                phasedPlanBean = new Gson().fromJson(response, PhasedPlanBean.class);
                // On a missing data object, a false success flag or a missing row list the method
                // returns silently, leaving the list and the installment count untouched.
                if (phasedPlanBean.getData() == null || !phasedPlanBean.getData().isSuccess()
                        || phasedPlanBean.getData().getData() == null) {
                    return;
                }
                List<PhasedPlanBean.Data.Data2> data = phasedPlanBean.getData().getData();
                // Sorted so each period's rows sit together, ordered by due time within the
                // period.
                Collections.sort(data,comparator);
                list.addAll(data);
                // The server returns one row per SKU per period, so with 3 SKUs and 36 rows this
                // gives 12 stages; integer division drops any remainder.
                numberOfStages = list.size() / skuIds.length();
                adapter.notifyDataSetChanged();
                tvNumberOfInstallments.setText(numberOfStages + "");//总期数
            }
        });
    }

    private PhasedPlanBean phasedPlanBean;

    /**
     * Orders rows by period ascending, breaking ties by comparing the due-time strings
     * lexicographically, which matches chronological order when both use the same fixed-width
     * format.
     */
    private Comparator<PhasedPlanBean.Data.Data2> comparator = (o1, o2) -> {
        if (o1.getCurrentPeriod() == o2.getCurrentPeriod()) {
            return o1.getShouldDateTime().compareTo(o2.getShouldDateTime());
        } else {
            return o1.getCurrentPeriod() - o2.getCurrentPeriod();
        }
    };

    /**
     * Binds each schedule row to item_phased_plan, showing its period out of the total, its amount
     * and its due date.
     */
    public class PhasedPlanAdapter extends BaseRecyclerViewAdapter<PhasedPlanBean.Data.Data2> {

        public PhasedPlanAdapter(Context context, List<PhasedPlanBean.Data.Data2> datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, View itemView, int viewType) {
            return new PhasedPlanAdapter.MyViewHolder(itemView);
        }

        /**
         * Caches the row's three text views and the divider so binding does no lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView tvNumberOfStages;
            private final TextView tvAmountOfMoney;
            private final TextView tvRepaymentDate;
            private final View view;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvNumberOfStages = itemView.findViewById(R.id.tv_number_of_stages);
                tvAmountOfMoney = itemView.findViewById(R.id.tv_amount_of_money);
                tvRepaymentDate = itemView.findViewById(R.id.tv_repayment_date);
                view = itemView.findViewById(R.id.view);
            }
        }

        @Override
        protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
            PhasedPlanAdapter.MyViewHolder myViewHolder = (PhasedPlanAdapter.MyViewHolder) holder;
            //绑定数据
            final PhasedPlanBean.Data.Data2 task = datas.get(position);
            // Builds the period label, e.g. period 3 of 12 gives "第3/12期".
            myViewHolder.tvNumberOfStages.setText("第" + task.getCurrentPeriod() + "/" + numberOfStages + "期");
            myViewHolder.tvAmountOfMoney.setText("¥" + task.getCurrentMoney());
            try {
                // The server time uses a 'T' separator, replaced with a space to fit the parse
                // pattern before reformatting as a Chinese-style date; if parsing fails the date
                // view keeps whatever text it already had.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(task.getShouldDateTime().replace("T", " "));
                String format = new SimpleDateFormat("yyyy年MM月dd日").format(date);
                myViewHolder.tvRepaymentDate.setText("还款日: " + format);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // the divider is hidden under the last item
            if (position == datas.size() - 1) {
                myViewHolder.view.setVisibility(View.GONE);
                // Each visibility change is reported to VdsAgent right after it is applied.
                VdsAgent.onSetViewVisibility(myViewHolder.view, View.GONE);
            } else {
                myViewHolder.view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(myViewHolder.view, View.VISIBLE);
            }
        }
    }

    /**
     * Shape Gson fills from the response: a top-level data object holding the row list, the
     * success flag and an error message.
     */
    public class PhasedPlanBean {

        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }

        public class Data {

            private List<Data2> data;
            private boolean isSuccess;
            private String errorMessage;

            public List<Data2> getData() {
                return data;
            }

            public void setData(List<Data2> data) {
                this.data = data;
            }

            public boolean isSuccess() {
                return isSuccess;
            }

            public void setSuccess(boolean success) {
                isSuccess = success;
            }

            public String getErrorMessage() {
                return errorMessage;
            }

            public void setErrorMessage(String errorMessage) {
                this.errorMessage = errorMessage;
            }

            /**
             * One installment row for one SKU in one period; sorting uses the activity's
             * comparator rather than this class.
             */
            public class Data2 implements Comparable{

                private String skuId;
                private String skuName;
                private int periodAmount;
                private int currentPeriod;
                private double currentMoney;
                private String shouldDateTime;
                private String startDateTime;
                private String endDateTime;

                public String getSkuId() {
                    return skuId;
                }

                public void setSkuId(String skuId) {
                    this.skuId = skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public int getPeriodAmount() {
                    return periodAmount;
                }

                public void setPeriodAmount(int periodAmount) {
                    this.periodAmount = periodAmount;
                }

                public int getCurrentPeriod() {
                    return currentPeriod;
                }

                public void setCurrentPeriod(int currentPeriod) {
                    this.currentPeriod = currentPeriod;
                }

                public double getCurrentMoney() {
                    return currentMoney;
                }

                public void setCurrentMoney(double currentMoney) {
                    this.currentMoney = currentMoney;
                }

                public String getShouldDateTime() {
                    return shouldDateTime;
                }

                public void setShouldDateTime(String shouldDateTime) {
                    this.shouldDateTime = shouldDateTime;
                }

                public String getStartDateTime() {
                    return startDateTime;
                }

                public void setStartDateTime(String startDateTime) {
                    this.startDateTime = startDateTime;
                }

                public String getEndDateTime() {
                    return endDateTime;
                }

                public void setEndDateTime(String endDateTime) {
                    this.endDateTime = endDateTime;
                }

                @Override
                public int compareTo(Object o) {
                    return 0;
                }
            }
        }
    }
}
