/*
 * Shows the account-cancellation notice screen for the phone number kept in shared preferences,
 * and lets the user move on to the submit screen only after ticking an agreement checkbox.
 * setContentView binds the layout, fills in the account line and registers this activity as the
 * click listener for back, the notice link and the confirm button. onClick then switches on the
 * view id. Confirm opens AccCancelPostActivity only while the checkbox is ticked; otherwise a
 * toast asks the user to read and agree first.
 */
package com.solnenix.twowheeler.activity.acccancel;

import android.app.Dialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.databinding.ActivityAccCancelBinding;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.widget.dialog.DestroyAccountDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 注销账号
 */
public class AccCancelActivity extends BaseActivity implements View.OnClickListener {

    private ActivityAccCancelBinding binding;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_acc_cancel, false, -1);
        // binding is set here and read later by onClick and the checkbox listener, so both rely on
        // setContentView having run first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_acc_cancel);
        setStatusBarPadding(binding);
        String phone = SharePreferenceUtils.getString(mContext, "phone");
        binding.tvAccountCancel.setText("当前账号：" + phone);
        binding.imgLeftCancel.setOnClickListener(this);
        binding.tvLogoutService.setOnClickListener(this);
        binding.rlOk.setOnClickListener(this);
        // Ticking the box only restyles the confirm button. rlOk stays clickable, so its handler
        // checks the box again itself.
        binding.cbCancel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each listener first passes the event to VdsAgent, then does the screen's own
            // handling.
            VdsAgent.lambdaOnCheckedChangedCompoundButton(buttonView, isChecked);
            if (isChecked) {
                binding.ivOk.setImageResource(R.mipmap.loginbtnbg_c);
                binding.tvOk.setTextColor(getResources().getColor(R.color.color_111111));
            } else {
                binding.ivOk.setImageResource(R.mipmap.icon_loginbtnbg);
                binding.tvOk.setTextColor(getResources().getColor(R.color.color_66191919));
            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.imgLeftCancel:
                finish();
                break;
            case R.id.tv_logout_Service:
                // A new DestroyAccountDialog is built on every tap and is not kept in a field.
                DestroyAccountDialog destroyAccountDialog = new DestroyAccountDialog(mActivity);
                destroyAccountDialog.show();
                VdsAgent.showDialog((Dialog) destroyAccountDialog);
                break;
            case R.id.rlOk:
                // The checkbox state is read at tap time, so it is the only thing that decides
                // between opening the submit screen and showing the toast.
                if (binding.cbCancel.isChecked()) {
                    startActivity(AccCancelPostActivity.class);
                } else {
                    ToastUtils.showToasts("请先阅读并同意《注销账号须知》");
                }
                break;
        }
    }
}
