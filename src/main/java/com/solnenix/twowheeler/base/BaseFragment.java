/*
 * Fragment base whose onCreateView delegates to the abstract onCreateView(ViewGroup). That method
 * must call setView, which inflates the layout and can pad it under the status bar. setView then
 * binds the ButterKnife views and stores the root that onCreateView returns. mActivity and
 * mContext are set in onAttach, before any view is created. mHidden and isViewDestroy record
 * show/hide and view teardown so subclasses can check them before touching views.
 */
package com.solnenix.twowheeler.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;

import butterknife.ButterKnife;

/**
 * Base page: onCreateView(ViewGroup) must call setView, whose view the fragment shows.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected boolean mHidden;
    protected boolean isViewDestroy;
    private View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewDestroy = false;
        // If the subclass never calls setView, mView stays null on the first pass, or keeps the
        // previous view, and that is what gets returned.
        onCreateView(container);
        return mView;
    }

    public abstract void onCreateView(ViewGroup container);

    protected void setView(int layoutId, ViewGroup container, boolean attachToRoot) {
        setView(layoutId, container, attachToRoot, false);
    }

    /**
     * statusBarPadding pads the page by the status bar height, for pages drawn under it.
     */
    protected void setView(int layoutId, ViewGroup container, boolean attachToRoot, boolean statusBarPadding) {
        // Inflates with mActivity from onAttach, so setView works only once the fragment is
        // attached.
        mView = LayoutInflater.from(mActivity).inflate(layoutId, container, attachToRoot);
        if (statusBarPadding) {
            mView.setPadding(0, ImmersionBar.getStatusBarHeight(mActivity), 0, 0);
        }
        // Binds against the new root, so the @BindView fields point into this inflation.
        ButterKnife.bind(this, mView);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHidden = hidden;
    }

    @Override
    public void onDestroyView() {
        // Lets late callbacks, such as HTTP replies, check this flag before touching the bound
        // views.
        isViewDestroy = true;
        super.onDestroyView();
    }

    public boolean isLogin() {
        // Same login test as the activities: the stored "id" must pass Judge.p.
        return Judge.p(SharePreferenceUtils.getString(mActivity, "id"));
    }

    /**
     * Closes the host screen's progress dialog when the host is a BaseActivity.
     */
    public void dismissProgressDialog() {
        // Under any other host this call does nothing.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissProgressDialog();
        }
    }

    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(mActivity, cls).putExtras(bundle));
    }
}
