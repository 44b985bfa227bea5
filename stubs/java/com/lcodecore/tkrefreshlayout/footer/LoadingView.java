// Stand-in for com.lcodecore.tkrefreshlayout.footer.LoadingView of TwinklingRefreshLayout (not served): a plain text footer.
package com.lcodecore.tkrefreshlayout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class LoadingView extends TextView implements IBottomView {

    public LoadingView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText("加载中...");
    }

    @Override
    public View getView() {
        return this;
    }
}
