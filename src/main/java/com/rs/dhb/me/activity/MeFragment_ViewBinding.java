/*
 * Butter Knife binding for MeFragment. The constructor looks up each id in the fgm_me view tree
 * and assigns the cast view to the matching fragment field. `unbind` sets every bound field to
 * null and drops the fragment reference. Bind and unbind must pair one to one, because a second
 * `unbind` throws.
 */
package com.rs.dhb.me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.dhb.R;

/**
 * Binds the Me page's fields to fgm_me; a missing or wrongly typed view throws
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind`. A null value marks the bindings as cleared.
   */
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the id is missing or has the
    // wrong type.
    target.mTvDiscountsCount = Utils.findRequiredViewAsType(source, R.id.tv_discounts_count, "field 'mTvDiscountsCount'", TextView.class);
    target.blanceV = Utils.findRequiredViewAsType(source, R.id.me_ready_money_tv, "field 'blanceV'", TextView.class);
    target.rebateAccountTv = Utils.findRequiredViewAsType(source, R.id.me_rebate_account_tv, "field 'rebateAccountTv'", TextView.class);
    target.quickV = Utils.findRequiredViewAsType(source, R.id.me_quik_fct, "field 'quickV'", TextView.class);
    target.userAccountV = Utils.findRequiredViewAsType(source, R.id.me_user_account, "field 'userAccountV'", TextView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.me_photo, "field 'photoImg'", ImageView.class);
    // meLayout is bound as a TextView, so the view with the me_info_layout id must be a TextView.
    target.meLayout = Utils.findRequiredViewAsType(source, R.id.me_info_layout, "field 'meLayout'", TextView.class);
    target.changeRole = Utils.findRequiredViewAsType(source, R.id.me_switch, "field 'changeRole'", TextView.class);
    target.accountMoneyLayout = Utils.findRequiredViewAsType(source, R.id.me_ready_money, "field 'accountMoneyLayout'", LinearLayout.class);
    target.IntegralLayout = Utils.findRequiredViewAsType(source, R.id.me_integral_mall, "field 'IntegralLayout'", LinearLayout.class);
    target.rebateAccountLayout = Utils.findRequiredViewAsType(source, R.id.me_rebate_account, "field 'rebateAccountLayout'", LinearLayout.class);
    // This lookup has no type argument, so the field receives a plain View and no cast is checked.
    target.layoutAccountInfo1 = Utils.findRequiredView(source, R.id.layoutAccountInfo1, "field 'layoutAccountInfo1'");
    target.redPackRecord = Utils.findRequiredViewAsType(source, R.id.me_red_pack_record, "field 'redPackRecord'", LinearLayout.class);
    target.IntegralTv = Utils.findRequiredViewAsType(source, R.id.me_integral_mall_tv, "field 'IntegralTv'", TextView.class);
    target.meContactProvider = Utils.findRequiredViewAsType(source, R.id.me_contact_provider, "field 'meContactProvider'", RelativeLayout.class);
    target.tvRedPackCount = Utils.findRequiredViewAsType(source, R.id.tv_red_pack_count, "field 'tvRedPackCount'", TextView.class);
    // rvIcons is looked up like the others, and its adapter and layout manager are not set here.
    target.rvIcons = Utils.findRequiredViewAsType(source, R.id.rv_icons, "field 'rvIcons'", RecyclerView.class);
    target.mRlMeDiscounts = Utils.findRequiredViewAsType(source, R.id.ll_me_discounts, "field 'mRlMeDiscounts'", LinearLayout.class);
    target.mePayLayout = Utils.findRequiredViewAsType(source, R.id.me_pay, "field 'mePayLayout'", RelativeLayout.class);
    target.mePayLine = Utils.findRequiredViewAsType(source, R.id.me_pay_line, "field 'mePayLine'", TextView.class);
    target.mIvShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'mIvShop'", ImageView.class);
    target.aboutLayout = Utils.findRequiredViewAsType(source, R.id.me_about_layout, "field 'aboutLayout'", RelativeLayout.class);
    target.fadebackLayout = Utils.findRequiredViewAsType(source, R.id.me_fadeback_layout, "field 'fadebackLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.me_setting_layout, "field 'settingLayout'", RelativeLayout.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.check_account_btn, "field 'checkBtn'", Button.class);
    target.id_me_about_layout_tv = Utils.findRequiredViewAsType(source, R.id.id_me_about_layout_tv, "field 'id_me_about_layout_tv'", TextView.class);
    target.id_mmine_dhblogo_iv = Utils.findRequiredViewAsType(source, R.id.id_mmine_dhblogo_iv, "field 'id_mmine_dhblogo_iv'", ImageView.class);
    // Like layoutAccountInfo1, this field is bound as an untyped View.
    target.layoutBillingCycleParent = Utils.findRequiredView(source, R.id.layoutBillingCycleParent, "field 'layoutBillingCycleParent'");
    target.tvBillingCycle = Utils.findRequiredViewAsType(source, R.id.tvBillingCycle, "field 'tvBillingCycle'", TextView.class);
    target.tvCreditAmount = Utils.findRequiredViewAsType(source, R.id.tvCreditAmount, "field 'tvCreditAmount'", TextView.class);
    target.tvResidualAmount = Utils.findRequiredViewAsType(source, R.id.tvResidualAmount, "field 'tvResidualAmount'", TextView.class);
    target.tvOverdueDays = Utils.findRequiredViewAsType(source, R.id.tvOverdueDays, "field 'tvOverdueDays'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is cleared, so its views can still
    // be set to null below.
    MeFragment target = this.target;
    if (target == null) {
      // A second `unbind`, or one after a failed clear, ends here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is reset before the views are cleared, so the binding is marked as cleared.
    this.target = null;

    // Setting the fields to null means the fragment no longer refers to views of a destroyed
    // layout. Any fragment code that runs after `unbind` must handle these null fields.
    target.mTvDiscountsCount = null;
    target.blanceV = null;
    target.rebateAccountTv = null;
    target.quickV = null;
    target.userAccountV = null;
    target.photoImg = null;
    target.meLayout = null;
    target.changeRole = null;
    target.accountMoneyLayout = null;
    target.IntegralLayout = null;
    target.rebateAccountLayout = null;
    target.layoutAccountInfo1 = null;
    target.redPackRecord = null;
    target.IntegralTv = null;
    target.meContactProvider = null;
    target.tvRedPackCount = null;
    target.rvIcons = null;
    target.mRlMeDiscounts = null;
    target.mePayLayout = null;
    target.mePayLine = null;
    target.mIvShop = null;
    target.aboutLayout = null;
    target.fadebackLayout = null;
    target.settingLayout = null;
    target.checkBtn = null;
    target.id_me_about_layout_tv = null;
    target.id_mmine_dhblogo_iv = null;
    // Each untyped View field is cleared the same way as the typed ones.
    target.layoutBillingCycleParent = null;
    target.tvBillingCycle = null;
    target.tvCreditAmount = null;
    target.tvResidualAmount = null;
    target.tvOverdueDays = null;
  }
}
