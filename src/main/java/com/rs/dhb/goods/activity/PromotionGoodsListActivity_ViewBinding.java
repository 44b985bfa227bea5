/*
 * Connects the view fields of a PromotionGoodsListActivity to views found by id under a given
 * root, and clears them again on unbind. The constructor looks up each required view and casts it
 * to the field's type. unbind nulls every field and drops the activity reference, so it can
 * succeed only once per binding.
 */
package com.rs.dhb.goods.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.dhb.R;

/**
 * Binds the goods list screen's fields to activity_new_goodslist.
 */
public class PromotionGoodsListActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private PromotionGoodsListActivity target;

  /**
   * Must run on the UI thread after the layout holding all these ids is in source. A missing id or
   * a view of the wrong type makes the lookup fail, and the quoted field text names the field in
   * the error.
   */
  @UiThread
  public PromotionGoodsListActivity_ViewBinding(PromotionGoodsListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.backV = Utils.findRequiredViewAsType(source, R.id.goodslist_back, "field 'backV'", ImageButton.class);
    target.noResultV = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noResultV'", ImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleV'", TextView.class);
    target.totleV = Utils.findRequiredViewAsType(source, R.id.totle_goods, "field 'totleV'", TextView.class);
    target.showTypeV = Utils.findRequiredViewAsType(source, R.id.show_type, "field 'showTypeV'", ImageButton.class);
    target.mTottext = Utils.findRequiredViewAsType(source, R.id.tot_text, "field 'mTottext'", TextView.class);
    target.searchV = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchV'", ImageButton.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
    target.clearnBtn = Utils.findRequiredViewAsType(source, R.id.cl_icon, "field 'clearnBtn'", ImageView.class);
    target.searchContentV = Utils.findRequiredViewAsType(source, R.id.content, "field 'searchContentV'", TextView.class);
    // transV is taken as a plain View, so no type cast is checked for it.
    target.transV = Utils.findRequiredView(source, R.id.trans_view, "field 'transV'");
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sort_layout, "field 'sortLayout'", LinearLayout.class);
    target.iconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'iconLayout'", LinearLayout.class);
    target.goodsRV = Utils.findRequiredViewAsType(source, R.id.gds_rv, "field 'goodsRV'", RecyclerView.class);
    target.filterV = Utils.findRequiredViewAsType(source, R.id.goods_order_c, "field 'filterV'", TextView.class);
    target.priceSortV = Utils.findRequiredViewAsType(source, R.id.price_sort, "field 'priceSortV'", TextView.class);
    target.comprhsvV = Utils.findRequiredViewAsType(source, R.id.comprhsv, "field 'comprhsvV'", TextView.class);
    target.saleSortV = Utils.findRequiredViewAsType(source, R.id.sale_num, "field 'saleSortV'", TextView.class);
    target.priceV = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceV'", TextView.class);
    target.cartCountV = Utils.findRequiredViewAsType(source, R.id.number, "field 'cartCountV'", TextView.class);
    target.countTipsV = Utils.findRequiredViewAsType(source, R.id.count_tips, "field 'countTipsV'", TextView.class);
    target.cartbtnLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'cartbtnLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's view fields are reset.
    PromotionGoodsListActivity target = this.target;
    // A second call finds null here and throws, so unbind must be called at most once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so this binding no longer keeps the activity reachable.
    this.target = null;

    // After this the activity's view fields are all null, and any code that still uses them will
    // fail.
    target.refreshLayout = null;
    target.rootLayout = null;
    target.backV = null;
    target.noResultV = null;
    target.titleV = null;
    target.totleV = null;
    target.showTypeV = null;
    target.mTottext = null;
    target.searchV = null;
    target.searchLayout = null;
    target.clearnBtn = null;
    target.searchContentV = null;
    target.transV = null;
    target.sortLayout = null;
    target.iconLayout = null;
    target.goodsRV = null;
    target.filterV = null;
    target.priceSortV = null;
    target.comprhsvV = null;
    target.saleSortV = null;
    target.priceV = null;
    target.cartCountV = null;
    target.countTipsV = null;
    target.cartbtnLayout = null;
  }
}
