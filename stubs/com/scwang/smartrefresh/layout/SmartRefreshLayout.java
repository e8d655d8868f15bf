/* Stand-in for SmartRefreshLayout 1.0.x (not served): a FrameLayout holding its content child. It keeps
 * the refresh/load-more state; autoRefresh and autoLoadmore start that state and call the listener
 * on the main looper, and the finish calls end it at once (delays are not kept). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Touch is not handled, so a refresh or load-more starts only through autoRefresh or autoLoadmore,
 * not on a drag as in the library.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    public boolean isLoadmoreFinished() {
        return mNoMoreData;
    }

    /** Starts a refresh; the listener (the one set when it runs) is called on the next main-looper turn. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading || !mEnableRefresh) {
            return false;
        }
        mRefreshing = true;
        mHandler.post(() -> {
            if (mRefreshing && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    public boolean autoLoadmore() {
        if (mRefreshing || mLoading || !mEnableLoadmore || mNoMoreData) {
            return false;
        }
        mLoading = true;
        mHandler.post(() -> {
            if (mLoading && mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh();
    }

    /**
     * success is ignored here; in the library, false ends the refresh with the header showing
     * failure.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed) {
        return finishLoadmore();
    }

    /**
     * success is ignored here; in the library, false ends the load with the footer showing
     * failure.
     */
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore();
    }

    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        mNoMoreData = true;
        return finishLoadmore();
    }

    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }
}
