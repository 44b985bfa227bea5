// Stand-in for com.lcodecore.tkrefreshlayout.IBottomView of TwinklingRefreshLayout (not served).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    /**
     * Only getView; the library's IBottomView also declares pull and animation callbacks.
     */
    View getView();
}
