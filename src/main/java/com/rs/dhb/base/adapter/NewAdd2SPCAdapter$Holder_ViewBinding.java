/*
 * Connects a NewAdd2SPCAdapter.Holder to the views of one inflated row. The constructor looks up
 * each view by id under the given root and stores it in the matching holder field. unbind later
 * sets the same fields back to null. The holder reference is cleared before the fields, so a
 * second unbind call fails with IllegalStateException instead of running again.
 */
package com.rs.dhb.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.dhb.R;
import com.rs.dhb.view.MultiIDialogInputView;
import com.rs.dhb.view.MultiUnitButton;
import com.rs.dhb.view.SaleView;

public class NewAdd2SPCAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private NewAdd2SPCAdapter.Holder holder;

  @UiThread
  public NewAdd2SPCAdapter$Holder_ViewBinding(NewAdd2SPCAdapter.Holder holder, View source) {
    this.holder = holder;

    // Each lookup is required: ButterKnife's findRequiredViewAsType throws when the id is missing
    // under source or the view is not of the given class, and uses the quoted field description in
    // that message.
    holder.tagV = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagV'", TextView.class);
    holder.optionsNameV = Utils.findRequiredViewAsType(source, R.id.name_v, "field 'optionsNameV'", TextView.class);
    holder.tipsV = Utils.findRequiredViewAsType(source, R.id.tips_v, "field 'tipsV'", TextView.class);
    holder.orderTipsBuilder = Utils.findRequiredViewAsType(source, R.id.orderTipsBuilder, "field 'orderTipsBuilder'", TextView.class);
    holder.priceV = Utils.findRequiredViewAsType(source, R.id.priceV, "field 'priceV'", TextView.class);
    holder.unitV = Utils.findRequiredViewAsType(source, R.id.unitV, "field 'unitV'", TextView.class);
    holder.oldPriceV = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPriceV'", TextView.class);
    holder.orderUnitV = Utils.findRequiredViewAsType(source, R.id.goods_num_unit, "field 'orderUnitV'", MultiUnitButton.class);
    holder.inputV = Utils.findRequiredViewAsType(source, R.id.n_goods_l_num_unit_l_et, "field 'inputV'", MultiIDialogInputView.class);
    holder.noGoodsV = Utils.findRequiredViewAsType(source, R.id.goods_no, "field 'noGoodsV'", TextView.class);
    // inputLayout is only shown or hidden, so it is looked up as a plain View with no type check.
    holder.inputLayout = Utils.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
    holder.saleView = Utils.findRequiredViewAsType(source, R.id.saleView, "field 'saleView'", SaleView.class);
    holder.numberPrice = Utils.findRequiredViewAsType(source, R.id.numberPrice, "field 'numberPrice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAdd2SPCAdapter.Holder holder = this.holder;
    // A null holder means the views were already released, so the call is rejected.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling every field lets the holder outlive the row without keeping its views reachable.
    holder.tagV = null;
    holder.optionsNameV = null;
    holder.tipsV = null;
    holder.orderTipsBuilder = null;
    holder.priceV = null;
    holder.unitV = null;
    holder.oldPriceV = null;
    holder.orderUnitV = null;
    holder.inputV = null;
    holder.noGoodsV = null;
    holder.inputLayout = null;
    holder.saleView = null;
    holder.numberPrice = null;
  }
}
