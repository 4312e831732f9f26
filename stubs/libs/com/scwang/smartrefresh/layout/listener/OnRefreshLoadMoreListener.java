/*
 * Stand-in for SmartRefreshLayout 1.x's
 * com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener (1.x is not served): the
 * pull-to-refresh and load-more callbacks, called by the layout with the 1.x RefreshLayout.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
