/*
 * User center for the rental app: shows the nickname and avatar stored in shared preferences, and
 * badge counts of orders per state fetched from the server. setContentView fills the profile once.
 * onResume refills the profile and fetches the counts again, so changes made on other screens show
 * on return. The icon taps open RentalOrderListActivity with a "type" extra equal to the tab index
 * there, and an avatar tap opens the stored image in a viewer dialog.
 */
package com.solnenix.twowheeler.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.listener.HttpCallback;
import com.solnenix.twowheeler.utils.GlideUtils;
import com.solnenix.twowheeler.utils.Http;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.widget.ninepicture.NinePictureDetailDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 功能: 租赁版用户中心
 */
public class RentalPersonCenterActivity extends BaseActivity {
    private static final String TAG = "RentalPersonCenterActiv";
    /**
     * Set by reFreshUserData only when a photo path is stored, and read by the avatar tap; without
     * a stored photo it keeps its earlier value, initially null.
     */
    private String headUrl;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_un_confirm)
    TextView tvUnConfirm;
    @BindView(R.id.tv_un_get)
    TextView tvUnGet;
    @BindView(R.id.tv_renting)
    TextView tvRenting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_rental_person_center, false, -1);
        setPageTitle("租赁用户中心");
        initData();
    }

    private void initData() {
        reFreshUserData();
    }

    private void reFreshUserData() {
        String nickname = SharePreferenceUtils.getString(getActivity(), "nickname");
        // A stored literal "null" string is treated the same as a missing nickname.
        if (TextUtils.isEmpty(nickname) || "null".equals(nickname)) {
            //昵称为空，就显示手机后4位
            String tel = SharePreferenceUtils.getString(getActivity(), "linkmanTel");
            if (TextUtils.isEmpty(tel)) tvUserName.setText("暂无昵称");
            else
                tvUserName.setText("用户" + tel.substring(tel.length() - 4, tel.length()));
        } else {
            tvUserName.setText(nickname);
        }

        String photoUrl = SharePreferenceUtils.getString(getActivity(), "photoFile");
        if (!TextUtils.isEmpty(photoUrl)) {
            if (photoUrl.startsWith("http")) {
                headUrl = photoUrl;
                GlideUtils.showImageCircle(getActivity(), ivHead, headUrl, R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);//用户头像
            } else {
                headUrl = "http:" + photoUrl;
                GlideUtils.showImageCircle(getActivity(), ivHead, "http:" + photoUrl, R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);//用户头像
            }
        } else {
            // With no stored photo, an empty URL is passed together with the same placeholder and
            // error images as the other branches.
            GlideUtils.showImageCircle(getActivity(), ivHead, "", R.mipmap.ic_photo_demo, R.mipmap.ic_photo_demo);//用户头像
        }
    }

    /**
     * iv1 to iv4 open tabs 1 to 4 of the order list, matching its status tabs; tv_order passes no
     * extra, so that screen opens on tab 0.
     */
    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.tv_order, R.id.iv_head, R.id.ll_real_name})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv1://待确认
                startActivity(RentalOrderListActivity.class, "type", 1);
                break;
            case R.id.iv2://待取车
                startActivity(RentalOrderListActivity.class, "type", 2);
                break;
            case R.id.iv3://租赁中
                startActivity(RentalOrderListActivity.class, "type", 3);
                break;
            case R.id.iv4://已完成
                startActivity(RentalOrderListActivity.class, "type", 4);
                break;
            case R.id.tv_order://租赁订单
                startActivity(RentalOrderListActivity.class);
                break;
            case R.id.iv_head:
                NinePictureDetailDialog ninePictureDetailDialog = new NinePictureDetailDialog(mContext);
                // Shows a one-item list holding headUrl at index 0.
                ninePictureDetailDialog.show(new ArrayList<String>() {{
                    add(headUrl);
                }}, 0, false, null, false);
                break;
            case R.id.ll_real_name://实名认证
                startActivity(RentalRealNameActivity.class);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        reFreshUserData();
        getRecordCount();
    }
    /**
     * 各种状态下租赁记录总数接口
     */
    private void getRecordCount() {
        // The stored customer id is the only field of the request object.
        String zcpCustId = SharePreferenceUtils.getString(mContext, "zcpCustId");
        JSONObject obj = new JSONObject();
        try {
            obj.put("custId", zcpCustId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Http.httpGet("https://gateway.example/api/v1/mallcustorder/LeaseRecordCount", obj, TAG + " 各种状态下租赁记录总数接口",
                mActivity, new HttpCallback() {

                    @Override
                    public void onError(String errorCode, String errorMessage, int requestCode) {
                        super.onError(errorCode, errorMessage, requestCode);
                        // Nothing beyond the base error handling happens, so the badges keep the
                        // values they had before.
                        if (isDestroyed()) return;
                    }

                    @Override
                    public void onResponse(String response, int retCode) {
                        // The response can arrive after the activity is destroyed, and returning
                        // here avoids touching its views.
                        if (isDestroyed()) return;
                        try {
                            JSONObject obj = new JSONObject(response);
                            // All three counts are read before any view changes, so a missing or
                            // non-integer key throws into the catch below and leaves every badge
                            // as it was.
                            int toBeConfirmedState = obj.getInt("toBeConfirmedState");
                            int waitingForPickUpState = obj.getInt("waitingForPickUpState");
                            int underLeasingState = obj.getInt("underLeasingState");
                            // A count above zero is shown on its badge; zero or less hides the
                            // badge with INVISIBLE, which keeps its layout space.
                            if (toBeConfirmedState > 0) {
                                tvUnConfirm.setText(toBeConfirmedState + "");
                                tvUnConfirm.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvUnConfirm, View.VISIBLE);
                            } else {
                                tvUnConfirm.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(tvUnConfirm, View.INVISIBLE);
                            }
                            if (waitingForPickUpState > 0) {
                                tvUnGet.setText(waitingForPickUpState + "");
                                tvUnGet.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvUnGet, View.VISIBLE);

                            } else {
                                tvUnGet.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(tvUnGet, View.INVISIBLE);
                            }
                            if (underLeasingState > 0) {
                                tvRenting.setText(underLeasingState + "");
                                tvRenting.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(tvRenting, View.VISIBLE);
                            } else {
                                tvRenting.setVisibility(View.INVISIBLE);
                                VdsAgent.onSetViewVisibility(tvRenting, View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged; the screen keeps its previous
                            // badges.
                            GlobalKt.log(TAG, "获取服务网点列表 Exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onAfter(int retCode) {

                    }
                });
    }
}
