package com.solnenix.twowheeler.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Base screen: onCreate calls the subclass's setContentView(), which calls setView. The status bar
 * is see-through (ImmersionBar), so content starts under it unless a title bar or padding is set.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    protected boolean mIsLogin;
    private ProgressDialog mDialog;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        mIsLogin = isLogin();
        setContentView();
    }

    protected abstract void setContentView();

    protected void setView(int layoutId) {
        setView(layoutId, false);
    }

    protected void setView(int layoutId, boolean darkFont) {
        setView(layoutId, darkFont, -1);
    }

    /**
     * titleBarId: id of the view that gets the status bar height as top padding, or -1 for none.
     */
    protected void setView(int layoutId, boolean darkFont, int titleBarId) {
        setView(layoutId, darkFont, titleBarId, false, 0);
    }

    /**
     * fitsSystemWindows puts the content below the status bar; statusBarColor is a colour
     * resource, 0 for a see-through status bar.
     */
    protected void setView(int layoutId, boolean darkFont, int titleBarId, boolean fitsSystemWindows, int statusBarColor) {
        setContentView(layoutId);
        ButterKnife.bind(this);
        ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(darkFont, 0.2f).fitsSystemWindows(fitsSystemWindows);
        if (titleBarId != -1) {
            bar.titleBar(titleBarId);
        }
        if (statusBarColor != 0) {
            bar.statusBarColor(statusBarColor);
        }
        bar.init();
        setBackLinstener();
    }

    /**
     * Makes the title bar's ivBack, where the layout has one, close the screen. Runs after
     * ButterKnife, so a screen whose ivBack does more overrides this.
     */
    protected void setBackLinstener() {
        View back = findViewById(R.id.ivBack);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * Pads a binding's root by the status bar height, for screens set up through data binding.
     */
    protected void setStatusBarPadding(ViewDataBinding binding) {
        ImmersionBar.with(this).init();
        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
    }

    protected int getStatusBarHeight() {
        return ImmersionBar.getStatusBarHeight(this);
    }

    /**
     * Fills the title bar's tv_title; its iv_back closes the screen.
     */
    protected void setPageTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void setProgressDialogTxt(String msg) {
        if (mDialog != null) {
            mDialog.setMessage(msg);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        cancelToast();
        mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Logged in means the stored "id" passes Judge.p.
     */
    public boolean isLogin() {
        return Judge.p(SharePreferenceUtils.getString(this, "id"));
    }

    public Activity getActivity() {
        return this;
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    protected void startActivity(Class<?> cls, String key, Serializable value) {
        startActivity(new Intent(this, cls).putExtra(key, value));
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
