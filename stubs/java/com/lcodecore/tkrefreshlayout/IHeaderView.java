// Stand-in for com.lcodecore.tkrefreshlayout.IHeaderView of TwinklingRefreshLayout (not served): the members this app calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The view shown above the content while refreshing
 */
public interface IHeaderView {
    View getView();
}
