// Stand-in for com.lcodecore.tkrefreshlayout.header.SinaRefreshView of TwinklingRefreshLayout (not served): a plain text header.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class SinaRefreshView extends TextView implements IHeaderView {

    public SinaRefreshView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        // The caption is fixed, unlike the library's changing pull, release and refreshing
        // captions.
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
