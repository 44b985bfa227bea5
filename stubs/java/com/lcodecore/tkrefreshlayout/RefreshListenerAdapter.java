// Stand-in for com.lcodecore.tkrefreshlayout.RefreshListenerAdapter of TwinklingRefreshLayout (not served).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
