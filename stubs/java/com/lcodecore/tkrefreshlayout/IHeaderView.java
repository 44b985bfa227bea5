// Stand-in for com.lcodecore.tkrefreshlayout.IHeaderView of TwinklingRefreshLayout (not served).
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    /**
     * Only getView; the library's IHeaderView also declares pull and animation callbacks.
     */
    View getView();
}
