/*
 * Connects the spec dialog's view fields to views found in the given root: the constructor looks
 * up each required id and assigns it to the matching field, and unbind nulls every field once. A
 * missing view or one of the wrong type makes the constructor fail at once rather than leave a
 * null field.
 */
package com.rs.dhb.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.dhb.R;
import com.zenvidex.dhbplugin.keyboard.DHBKeyBoardView;
import com.zenvidex.dhbplugin.view.RealHeightListView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds the dialog's fields to dialog_new_goods_add.
 */
public class NewAdd2SPCDialog2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private NewAdd2SPCDialog2 target;

  /**
   * Runs on the main thread; source must already contain every id listed below.
   */
  @UiThread
  public NewAdd2SPCDialog2_ViewBinding(NewAdd2SPCDialog2 target, View source) {
    this.target = target;

    // findRequiredViewAsType casts the found view to the given class; the quoted field name
    // appears only in the exception message when the id is absent or the type differs.
    target.goodsBatchView = Utils.findRequiredViewAsType(source, R.id.goodsBatchView, "field 'goodsBatchView'", GoodsBatchView.class);
    target.infoLv = Utils.findRequiredViewAsType(source, R.id.info_lv, "field 'infoLv'", RealHeightListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_sub_v, "field 'listView'", ListView.class);
    target.goodsImgV = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImgV'", SimpleDraweeView.class);
    target.goodsNameV = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsNameV'", TextView.class);
    // Fields typed as plain View use findRequiredView, which skips the cast.
    target.id_dialog_goods_model_ll = Utils.findRequiredView(source, R.id.id_dialog_goods_model_ll, "field 'id_dialog_goods_model_ll'");
    target.id_dialog_goods_model_tv = Utils.findRequiredViewAsType(source, R.id.id_dialog_goods_model_tv, "field 'id_dialog_goods_model_tv'", TextView.class);
    target.goodsStartNumUnitV = Utils.findRequiredViewAsType(source, R.id.order_num_unit, "field 'goodsStartNumUnitV'", TextView.class);
    target.topMaskView = Utils.findRequiredView(source, R.id.topMaskView, "field 'topMaskView'");
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", TagFlowLayout.class);
    target.dialogRootView = Utils.findRequiredViewAsType(source, R.id.dialogRootView, "field 'dialogRootView'", RelativeLayout.class);
    target.closeBtn = Utils.findRequiredView(source, R.id.close, "field 'closeBtn'");
    // confirmBtn is bound as SkinTextView, so the layout must use that view for this id.
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.dialog_new_goods_add_confirm_btn, "field 'confirmBtn'", SkinTextView.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.totalCountTv, "field 'totalCountTv'", TextView.class);
    target.promLayout = Utils.findRequiredViewAsType(source, R.id.prom_layout, "field 'promLayout'", LinearLayout.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", FrameLayout.class);
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.keyBoardView, "field 'keyBoardView'", DHBKeyBoardView.class);
    target.tip_layout = Utils.findRequiredViewAsType(source, R.id.dialog_new_goods_tip_layout, "field 'tip_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field first makes a second unbind throw
    // IllegalStateException instead of nulling the fields again.
    NewAdd2SPCDialog2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling each field drops the dialog's references to the views, so the dialog must not touch
    // them after unbind.
    target.goodsBatchView = null;
    target.infoLv = null;
    target.listView = null;
    target.goodsImgV = null;
    target.goodsNameV = null;
    target.id_dialog_goods_model_ll = null;
    target.id_dialog_goods_model_tv = null;
    target.goodsStartNumUnitV = null;
    target.topMaskView = null;
    target.tagLayout = null;
    target.dialogRootView = null;
    target.closeBtn = null;
    target.confirmBtn = null;
    target.totalCountTv = null;
    target.promLayout = null;
    target.layout1 = null;
    target.keyBoardView = null;
    target.tip_layout = null;
  }
}
