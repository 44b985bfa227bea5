// Stand-in for com.zy.multistatepage.MultiStateContainer of MultiStatePage (not served).
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/** Shows one page at a time: its content (the target view) or a state's page, made on its first show */
public class MultiStateContainer extends FrameLayout {

    public MultiStateContainer(Context context, View originTargetView) {
        super(context);
        showView(originTargetView);
    }

    public void show(MultiState multiState) {
        if (multiState.stateView == null) {
            View view = multiState.onCreateMultiStateView(getContext(), LayoutInflater.from(getContext()), this);
            multiState.onMultiStateViewCreate(view);
            multiState.stateView = view;
        }
        showView(multiState.stateView);
    }


    private void showView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
