// Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter of TwinklingRefreshLayout (not served): the members this app calls.
package com.lcodecore.tkrefreshlayout;

/**
 * Refresh and load-more callbacks; both do nothing unless overridden
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
