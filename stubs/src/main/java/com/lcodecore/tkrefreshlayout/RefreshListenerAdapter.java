/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout), class
 * RefreshListenerAdapter: the listener of a TwinklingRefreshLayout; subclasses override the
 * callbacks they need. onRefresh runs when a refresh starts (pull down released past the header
 * height, or startRefresh()), onLoadMore when loading more starts (pull up released past the
 * footer height, the content scrolled to its end, or startLoadMore()). The layout stays in that
 * state until finishRefreshing() / finishLoadmore().
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
