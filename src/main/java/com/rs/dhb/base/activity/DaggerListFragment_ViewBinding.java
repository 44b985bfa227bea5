/*
 * Binds four views of a DaggerListFragment from the given root view into the fragment's fields and
 * clears them again on unbind. The constructor needs the layout already inflated, because
 * findRequiredViewAsType throws when an id is absent or has another type. unbind may run only
 * once; a second call throws because the target reference is already cleared.
 */
package com.rs.dhb.base.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.dhb.R;

public class DaggerListFragment_ViewBinding implements Unbinder {
  private DaggerListFragment<?> target;

  @UiThread
  public DaggerListFragment_ViewBinding(DaggerListFragment<?> target, View source) {
    this.target = target;

    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_integral_income_expense_rev, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_integral_income_expense_refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaggerListFragment<?> target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first marks the binding as spent before the fields are nulled.
    this.target = null;

    target.noDataLayout = null;
    target.noDataTv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
