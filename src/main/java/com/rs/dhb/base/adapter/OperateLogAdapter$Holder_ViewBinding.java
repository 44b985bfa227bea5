/*
 * Fills the time, content and remark TextViews of an OperateLogAdapter.Holder from its item view
 * and empties them on unbind. Each lookup throws when its id is missing or is not a TextView. A
 * second unbind throws because the first one drops the holder reference.
 */
package com.rs.dhb.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.dhb.R;

public class OperateLogAdapter$Holder_ViewBinding implements Unbinder {
  private OperateLogAdapter.Holder holder;

  @UiThread
  public OperateLogAdapter$Holder_ViewBinding(OperateLogAdapter.Holder holder, View source) {
    this.holder = holder;

    holder.time = Utils.findRequiredViewAsType(source, R.id.operate_lv_time, "field 'time'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.operate_lv_content, "field 'title'", TextView.class);
    holder.remarkV = Utils.findRequiredViewAsType(source, R.id.operate_lv_content_remark, "field 'remarkV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateLogAdapter.Holder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the holder reference first is what guards against a repeated unbind.
    this.holder = null;

    holder.time = null;
    holder.title = null;
    holder.remarkV = null;
  }
}
