// Stand-in for com.lcodecore.tkrefreshlayout.IBottomView of TwinklingRefreshLayout (not served): the members this app calls.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * The view shown below the content while loading more
 */
public interface IBottomView {
    View getView();
}
