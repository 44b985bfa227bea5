// Stand-in for com.zy.multistatepage.MultiState of MultiStatePage (not served).
package com.zy.multistatepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/** One state page (error, empty, ...) that a MultiStateContainer shows in place of its content */
public abstract class MultiState {
    View stateView;

    public abstract View onCreateMultiStateView(Context context, LayoutInflater inflater, MultiStateContainer container);

    public abstract void onMultiStateViewCreate(View view);
}
