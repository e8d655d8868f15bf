/*
 * Shows one card per rental or renewal record, with pick-up and return dates, their years and the
 * day count, the rental fee with a per-month or per-day breakdown, a staging scheme name and a
 * nested list of other fees. onBindViewHolder sorts each record's provider details by sku class
 * code. Code 001017 feeds the rental fee, a code equal to the stored phaseCode value feeds the
 * staging scheme, and other items become other-fee rows when they have no related order detail id.
 * The stored values phaseCode and RentalSkuTypeCodeApollo are read through SharePreferenceUtils on
 * every bind.
 */
package com.solnenix.twowheeler.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.bean.RentalContinueRecordBean;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.BigDecimalUtils;
import com.solnenix.twowheeler.utils.DateUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RentalContinueRecordAdapter extends RecyclerView.Adapter<RentalContinueRecordAdapter.RentalContinueOrderViewHolder> {
    private final LayoutInflater mLayoutInflater;

    /**
     * Kept by reference; getItemCount treats null as empty, but onBindViewHolder needs a non-null
     * list.
     */
    private List<RentalContinueRecordBean> mList;
    /**
     * Points at the adapter of whichever row with other fees was bound most recently, since each
     * such row gets its own instance.
     */
    private OtherFeeContinueAdapter feeAdapter;
    private final Activity activity;

    public RentalContinueRecordAdapter(Activity activity, List<RentalContinueRecordBean> list) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.mList = list;
    }

    @Override
    public RentalContinueOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RentalContinueOrderViewHolder(mLayoutInflater.inflate(R.layout.item_rental_continue_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RentalContinueOrderViewHolder holder, int position) {
        RentalContinueRecordBean bean = mList.get(position);
        String pickUpTime = bean.getPickUpTime();
        String returnTime = bean.getReturnTime();
        String start = DateUtil.formatDateToMonthDay(pickUpTime);
        holder.tvStartTime.setText(start);
        String end = DateUtil.formatDateToMonthDay(returnTime);
        holder.tvEndTime.setText(end);
        // These lines sit outside the try below, so pickUpTime and returnTime must be non-null and
        // at least four characters long; their first four characters are shown with 年 appended.
        holder.tvStartYear.setText(pickUpTime.substring(0, 4) + "年");
        holder.tvEndYear.setText(returnTime.substring(0, 4) + "年");
        long count = DateUtil.calculationDayCount(pickUpTime, returnTime);
        holder.tvDayCount.setText(count + "天");
        // Origin orders hide the renewal marker, and every other record shows it.
        holder.ivRentalContinue.setVisibility(bean.isOriginOrder()?View.GONE:View.VISIBLE);
        ArrayList<RentalContinueRecordBean.ProviderDetailsBean> otherList = new ArrayList<>();
        // These views are cleared first because the holder is reused: a record with no 001017 or
        // staging item would otherwise keep the previous record's text.
        holder.tvRentalFee.setText("");
        holder.tv_base_fee_hint.setText("");
        holder.tvStagingScheme.setText("");
        try {
            // A null getProviderDetails list throws here, and the outer catch then skips the whole
            // fee section, leaving the other-fee visibility as the previous record set it.
            for (RentalContinueRecordBean.ProviderDetailsBean providerDetailsBean : bean.getProviderDetails()) {
                if ("001017".equals(providerDetailsBean.getSkuClassCode())) {
                    double skuPrice = providerDetailsBean.getSkuPrice();
                    holder.tvRentalFee.setText("¥ " + BigDecimalUtils.round(skuPrice + "", 2));
                    String skuJson = providerDetailsBean.getSkuJson();
                    double skuMeasure = providerDetailsBean.getSkuMeasure();
                    if (!StringUtil.isEmpty(skuJson)) {
                        // getString throws if "SkuSpec" is absent. The catch below then leaves
                        // the hint empty and the rest of this row still binds.
                        try {
                        JSONObject skuJSONObject = new JSONObject(skuJson);
                        String skuSpecArray = skuJSONObject.getString("SkuSpec");
                        if (!StringUtil.isEmpty(skuSpecArray)) {
                            // SkuSpec holds a JSON array encoded as a string; only the first
                            // element's valueName is read, and an empty array throws into the
                            // inner catch.
                            JSONArray skuSpec = new JSONArray(skuSpecArray);
                            String valueName = skuSpec.getJSONObject(0).optString("valueName");
                            if ("month".equals(valueName)) {
                                // The per-unit price is skuPrice divided by skuMeasure, so 300
                                // over 3 gives 100 per month before formatting; a zero skuMeasure
                                // yields Infinity or NaN in double arithmetic rather than an
                                // exception.
                                holder.tv_base_fee_hint.setText(BigDecimalUtils.round(skuPrice / skuMeasure + "", 2) + "元/月  X  " + BigDecimalUtils.doubleTrans(skuMeasure) + "个月");
                            } else {
                                holder.tv_base_fee_hint.setText(BigDecimalUtils.round(skuPrice / skuMeasure + "", 2) + "元/日  X  " + BigDecimalUtils.doubleTrans(skuMeasure) + "日");
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (Judge.p(SharePreferenceUtils.getString(activity, "phaseCode")) && SharePreferenceUtils.getString(activity, "phaseCode").equals(providerDetailsBean.getSkuClassCode())) {
                    holder.tvStagingScheme.setText(providerDetailsBean.getSkuName());
                } else {
                    // childrenCode becomes true when the item's class code starts with any entry
                    // of the comma-separated RentalSkuTypeCodeApollo value.
                    boolean childrenCode = false;
                    String apolloCodes = SharePreferenceUtils.getString(activity, "RentalSkuTypeCodeApollo");
                    if (Judge.p(apolloCodes)) {
                        String[] codeArray = apolloCodes.split(",");
                        for (String code:codeArray) {
                            // A null getSkuClassCode throws here, and the outer catch drops the
                            // rest of this record's items.
                            if (providerDetailsBean.getSkuClassCode().startsWith(code)){
                                childrenCode = true;
                            }

                        }
                    }
                    // Both branches add the item only when getRelProviderOrderDetailId is empty;
                    // the prefix match decides only whether the log line is written.
                    if ( Judge.p(apolloCodes) && childrenCode) {
                        GlobalKt.log("TAG", "其他费用==++" + otherList.size() + "=" + StringUtil.isEmpty(providerDetailsBean.getRelProviderOrderDetailId()));
                        if (StringUtil.isEmpty(providerDetailsBean.getRelProviderOrderDetailId())) {
                            otherList.add(providerDetailsBean);
                        }
                    } else {
                        if (StringUtil.isEmpty(providerDetailsBean.getRelProviderOrderDetailId())) {
                            otherList.add(providerDetailsBean);
                        }
                    }
                }
            }
            // When Judge.n returns true for otherList, the container and the nested list are both
            // hidden; otherwise both are shown.
            if (Judge.n(otherList)) {
                holder.ll_other_fee.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.ll_other_fee, View.GONE);
                holder.rlvOtherCost.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.rlvOtherCost, View.GONE);
            } else {
                holder.ll_other_fee.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.ll_other_fee, View.VISIBLE);
                holder.rlvOtherCost.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.rlvOtherCost, View.VISIBLE);
                // A new LinearLayoutManager and OtherFeeContinueAdapter are created on every bind,
                // so the nested list shows this record's otherList and never a reused row's fees.
                holder.rlvOtherCost.setLayoutManager(new LinearLayoutManager(activity));
                feeAdapter = new OtherFeeContinueAdapter(activity, otherList);
                holder.rlvOtherCost.setAdapter(feeAdapter);
                feeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class RentalContinueOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rental_fee)
        TextView tvRentalFee;
        @BindView(R.id.tv_order_fee)
        TextView tvOrderFee;
        @BindView(R.id.rlv_other_cost)
        RecyclerView rlvOtherCost;
        @BindView(R.id.ll_other_fee)
        LinearLayout ll_other_fee;
        @BindView(R.id.tv_base_fee_hint)
        TextView tv_base_fee_hint;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_start_year)
        TextView tvStartYear;
        @BindView(R.id.tv_day_count)
        TextView tvDayCount;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        @BindView(R.id.tv_end_year)
        TextView tvEndYear;
        @BindView(R.id.tv_staging_scheme)
        TextView tvStagingScheme;
        @BindView(R.id.ivRentalContinue)
        ImageView ivRentalContinue;

        public RentalContinueOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
