/*
 * Shows one of four pre-built instruction panels, chosen by a phone-brand selection, and opens
 * system power or auto-start settings screens from two buttons. initView turns a string array into
 * PhoneBrandEntity items, inflates the four panels once, selects the first entry and calls
 * refreshView. refreshView swaps the matching panel into flTips. The list dialog from
 * showRolesDialog writes the chosen name into checkBrands and calls refreshView. The brands list
 * and checkBrands are the state that initView, the dialog's click handler and refreshView all
 * share.
 */
package com.solnenix.twowheeler.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.adapter.PhoneBrandsAdapter;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.PhoneBrandEntity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.utils.AutoStartUtil;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.SystemUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class TrackExplainActivity extends BaseActivity {
    private final String TAG = "TrackExplainActivity";
    @BindView(R.id.explain_imgLeft)
    ImageView explainImgLeft;
    @BindView(R.id.btnPower)
    Button btnPower;
    @BindView(R.id.reltyop)
    RelativeLayout reltyop;
    @BindView(R.id.btnSelfStart)
    Button btnSelfStart;
    @BindView(R.id.fl_tips)
    FrameLayout flTips;
    @BindView(R.id.ll_phoneBrand)
    LinearLayout llPhoneBrand;
    @BindView(R.id.tv_phoneBrand)
    TextView tvPhoneBrand;
    /**
     * The dialog, its inflated layout and its RecyclerView are created on the first
     * showRolesDialog call and reused afterwards.
     */
    private RecyclerView rvBrands;
    private AlertDialog adSelect;
    private View adSelectView;
    private PhoneBrandsAdapter adapter;
    /**
     * After initView, exactly one entry is flagged checked, and its name equals checkBrands.
     */
    private List<PhoneBrandEntity> brands;
    private String checkBrands;
    /**
     * These panels are inflated once in initView and then detached and re-attached to flTips by
     * refreshView, never re-inflated.
     */
    private NestedScrollView inflate_oppo, inflate_xm, inflate_vivo, inflate_hw;
    /**
     * onViewClicked compares this case-sensitively against lowercase literals to choose which
     * settings screen to open.
     */
    private String deviceBrand;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_trackexplain, false, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshView runs at the end of initView and writes to tvPhoneBrand and flTips, so both
        // bound views must exist by this point.
        initView();
    }

    private void initView() {
        brands = new ArrayList<>();
        // Each array entry becomes an unchecked item in array order, so position 0 is the default
        // selection and the list order matches the dialog rows.
        String[] mobilebrand = getResources().getStringArray(R.array.mobilebrand);
        GlobalKt.log(TAG, mobilebrand.length + "====");
        for (int i = 0; i < mobilebrand.length; i++) {
            PhoneBrandEntity phoneBrandEntity = new PhoneBrandEntity();
            phoneBrandEntity.setIscheck(false);
            phoneBrandEntity.setName(mobilebrand[i]);
            brands.add(phoneBrandEntity);
        }
        String systemModel = SystemUtil.getSystemModel();
        // Only deviceBrand is kept for later use; the model and version are just logged.
        deviceBrand = SystemUtil.getDeviceBrand();
        String systemVersion = SystemUtil.getSystemVersion();
        GlobalKt.log(TAG, "型号=" + systemModel + "厂商=" + deviceBrand + "版本=" + systemVersion);

        // The panels are inflated with no parent so the same instance can be added to and removed
        // from flTips any number of times.
        inflate_hw = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_hauwei, null);
        inflate_xm = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_xiaomi, null);
        inflate_vivo = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_vivo, null);
        inflate_oppo = (NestedScrollView) LayoutInflater.from(this).inflate(R.layout.trackexplain_oppo, null);
        // checkBrands is still unset on a fresh create, so the first entry becomes the selection;
        // an empty string array would make get(0) throw.
        if (TextUtils.isEmpty(checkBrands)) {
            checkBrands = brands.get(0).getName();
            brands.get(0).setIscheck(true);
        }
        refreshView();
    }

    private void refreshView() {
        tvPhoneBrand.setText(checkBrands);
        // A view can have only one parent, so the current panel must be removed before another is
        // added. Re-adding an attached panel would throw IllegalStateException.
        flTips.removeAllViews();
        // A name that matches none of the four case labels leaves flTips empty while tvPhoneBrand
        // still shows the name.
        switch (checkBrands) {
            case "华为":
                flTips.addView(inflate_hw);
                break;
            case "小米":
                flTips.addView(inflate_xm);
                break;
            case "OPPO":
                flTips.addView(inflate_oppo);
                break;
            case "VIVO":
                flTips.addView(inflate_vivo);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.explain_imgLeft, R.id.btnPower, R.id.btnSelfStart, R.id.ll_phoneBrand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.explain_imgLeft:
                finish();
                break;
            case R.id.btnPower:
                if (deviceBrand.equals("xiaomi")) {
                    // The explicit component set below picks the target; the action string does
                    // not.
                    Intent intent = new Intent(getPackageName());
                    ComponentName cn = new ComponentName("com.miui.powerkeeper",
                            "com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
                    intent.setComponent(cn);
                    intent.putExtra("package_name", mContext.getPackageName());
                    intent.putExtra("package_label", mContext.getResources().getString(R.string.app_name));
                    // The intent starts only if an activity resolves, so a device without that
                    // component does nothing instead of throwing ActivityNotFoundException.
                    if (mContext.getPackageManager().queryIntentActivities(intent,
                            PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        mContext.startActivity(intent);
                    }
                } else if (deviceBrand.equals("vivo")) {
                    // For this brand, the power button opens the same auto-start settings screen
                    // as btnSelfStart.
                    AutoStartUtil.startToAutoStartSetting(TrackExplainActivity.this);
                } else {
                    // Other brands get the system battery usage screen, again started only if
                    // something resolves the intent.
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    if (this.getPackageManager().resolveActivity(intent, 0) != null) {
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btnSelfStart:
                AutoStartUtil.startToAutoStartSetting(TrackExplainActivity.this);
                break;
            case R.id.ll_phoneBrand:
                showRolesDialog();
                break;
            default:
                break;
        }
    }

    public void showRolesDialog() {
        try {
            // If the catch block below cleared adSelect, a new dialog is built here on the next
            // call.
            if (adSelect == null) {
                adSelect = new AlertDialog.Builder(this).create();
            }
            if (adSelectView == null) {
                adSelectView = View.inflate(this, R.layout.dialog_pohone_brand_list, null);
            }
            if (rvBrands == null) {
                rvBrands = adSelectView.findViewById(R.id.recyclerView_brand);
            }
            if (brands != null && !brands.isEmpty()) {
                ViewGroup.LayoutParams layoutParams = rvBrands.getLayoutParams();
                // Height steps by list size: 4 or more entries get 150dp, exactly 3 get 120dp, 1
                // or 2 get 90dp.
                if (brands.size() >= 4) {
                    layoutParams.height = CommonUtil.dip2px(this, 150.0F);
                } else if (brands.size() == 3) {
                    layoutParams.height = CommonUtil.dip2px(this, 120.0F);
                } else {
                    layoutParams.height = CommonUtil.dip2px(this, 90.0F);
                }
                rvBrands.setLayoutParams(layoutParams);
                // A new adapter and listener are attached on every call, but they wrap the same
                // brands list, so checked flags carry over between openings.
                adapter = new PhoneBrandsAdapter(getActivity());
                adapter.setDatas(brands);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                rvBrands.setLayoutManager(layoutManager);
                rvBrands.setAdapter(adapter);
                // The handler marks only the tapped position as checked, copies its name into
                // checkBrands, redraws the rows, closes the dialog and then swaps the panel
                // through refreshView.
                adapter.setOnClickListener((view, position) -> {
                    for (int i = 0; i < brands.size(); i++) {
                        if (position == i) {
                            brands.get(i).setIscheck(true);
                        } else {
                            brands.get(i).setIscheck(false);
                        }
                    }
                    checkBrands = brands.get(position).getName();
                    adapter.notifyDataSetChanged();
                    adSelect.dismiss();
                    refreshView();
                });
            }
            adSelect.show();
            VdsAgent.showDialog((Dialog) adSelect);
            Window window = adSelect.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog width is 70% of the display width, truncated to int; for example, a
                // 1080px wide display gives 756px.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
                window.setAttributes(lp);
            }

            adSelect.setContentView(adSelectView);
            // A tap outside does not close the dialog; choosing an entry is the path that
            // dismisses it from code.
            adSelect.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // On any failure the dialog is dismissed and dropped so the next call rebuilds it.
            // adSelectView and rvBrands are kept.
            if (adSelect != null) {
                adSelect.dismiss();
                adSelect = null;
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches whichever panel is showing and drops the container reference before the base
        // class tears down.
        if (flTips != null) {
            flTips.removeAllViews();
            flTips = null;
        }
        super.onDestroy();
    }
}
