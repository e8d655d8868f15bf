/* Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (not served): the layout as handed to its listeners. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    boolean isRefreshing();

    boolean isLoading();
}
