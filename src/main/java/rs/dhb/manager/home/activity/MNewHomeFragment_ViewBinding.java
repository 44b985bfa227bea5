/*
 * Finds each view the manager home fragment needs inside the given root view and stores it in the
 * fragment's fields, then clears those fields again on unbind. Fields bound with a type check must
 * match the class declared in the layout, while the plain lookups keep a View reference. The
 * binding holds the fragment until unbind, which may run only once.
 */
package rs.dhb.manager.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.dhb.R;

/**
 * Binds the manager home's fields to fgm_m_new_home; a missing or wrongly typed view throws
 */
public class MNewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Not null between construction and unbind; unbind uses null to detect a second call.
   */
  private MNewHomeFragment target;

  /**
   * Must run on the UI thread with source already inflated. Lookups run in order, so the first
   * missing id stops binding and leaves the later fields unset.
   */
  @UiThread
  public MNewHomeFragment_ViewBinding(MNewHomeFragment target, View source) {
    this.target = target;

    // The description string only names the field in the error message and has no effect on the
    // lookup.
    target.liveShowBannerImg = Utils.findRequiredViewAsType(source, R.id.live_show, "field 'liveShowBannerImg'", ImageView.class);
    target.tv_title_today_refund_amount = Utils.findRequiredViewAsType(source, R.id.tv_title_today_refund_amount, "field 'tv_title_today_refund_amount'", TextView.class);
    target.tv_title_active_customer_num = Utils.findRequiredViewAsType(source, R.id.tv_title_active_customer_num, "field 'tv_title_active_customer_num'", TextView.class);
    target.tv_title_today_refund_amount_num = Utils.findRequiredViewAsType(source, R.id.tv_title_today_refund_amount_num, "field 'tv_title_today_refund_amount_num'", TextView.class);
    target.tv_title_active_customer = Utils.findRequiredViewAsType(source, R.id.tv_title_active_customer, "field 'tv_title_active_customer'", TextView.class);
    target.tv_num_today_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_num_today_order_amount, "field 'tv_num_today_order_amount'", TextView.class);
    target.tv_num_today_payment_amount = Utils.findRequiredViewAsType(source, R.id.tv_num_today_payment_amount, "field 'tv_num_today_payment_amount'", TextView.class);
    target.tv_title_today_order_num = Utils.findRequiredViewAsType(source, R.id.tv_title_today_order_num, "field 'tv_title_today_order_num'", TextView.class);
    // Containers are cast to their exact classes, so changing a FrameLayout or LinearLayout tag in
    // the XML means changing the field type too.
    target.topDataLayout = Utils.findRequiredViewAsType(source, R.id.top_data_collection_layout, "field 'topDataLayout'", FrameLayout.class);
    target.mFlipperNotice = Utils.findRequiredViewAsType(source, R.id.view_flipper_notice, "field 'mFlipperNotice'", ViewFlipper.class);
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    // The separators and standby-events views are bound as plain View, so their XML tags can
    // change without touching the fragment.
    target.mLine1 = Utils.findRequiredView(source, com.lihang.R.id.line1, "field 'mLine1'");
    target.topLine = Utils.findRequiredView(source, R.id.line_bg1, "field 'topLine'");
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mStandbyEventsView = Utils.findRequiredView(source, R.id.id_standby_events_view, "field 'mStandbyEventsView'");
    target.mStandbyEventsLineView = Utils.findRequiredView(source, R.id.id_standby_events_lineview, "field 'mStandbyEventsLineView'");
    // The four shortcut entries are bound as FrameLayout containers.
    target.image_mhome_icon_receipt = Utils.findRequiredViewAsType(source, R.id.image_mhome_icon_receipt, "field 'image_mhome_icon_receipt'", FrameLayout.class);
    target.image_mhome_icon_ship = Utils.findRequiredViewAsType(source, R.id.image_mhome_icon_ship, "field 'image_mhome_icon_ship'", FrameLayout.class);
    target.image_mhome_icon_out = Utils.findRequiredViewAsType(source, R.id.image_mhome_icon_out, "field 'image_mhome_icon_out'", FrameLayout.class);
    target.image_mhome_icon_order = Utils.findRequiredViewAsType(source, R.id.image_mhome_icon_order, "field 'image_mhome_icon_order'", FrameLayout.class);
    target.rl_feedback_suggestion = Utils.findRequiredView(source, R.id.rl_feedback_suggestion, "field 'rl_feedback_suggestion'");
    target.rl_placard = Utils.findRequiredView(source, R.id.rl_placard, "field 'rl_placard'");
    target.home_notice_more_tv = Utils.findRequiredViewAsType(source, R.id.home_notice_more_tv, "field 'home_notice_more_tv'", ImageView.class);
    // The pull-to-refresh container comes from the tkrefreshlayout library and must be exactly
    // that type in the layout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  /**
   * Clears the binding; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is reset.
    MNewHomeFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the binding drops its hold on the fragment and any repeat call is
    // rejected.
    this.target = null;

    // Setting every field to null releases the views, so the fragment no longer keeps a destroyed
    // view tree alive; the fields must be bound again before use.
    target.liveShowBannerImg = null;
    target.tv_title_today_refund_amount = null;
    target.tv_title_active_customer_num = null;
    target.tv_title_today_refund_amount_num = null;
    target.tv_title_active_customer = null;
    target.tv_num_today_order_amount = null;
    target.tv_num_today_payment_amount = null;
    target.tv_title_today_order_num = null;
    target.topDataLayout = null;
    target.mFlipperNotice = null;
    target.noticeLayout = null;
    target.mRvCategory = null;
    target.mLine1 = null;
    target.topLine = null;
    target.mLine2 = null;
    target.mStandbyEventsView = null;
    target.mStandbyEventsLineView = null;
    target.image_mhome_icon_receipt = null;
    target.image_mhome_icon_ship = null;
    target.image_mhome_icon_out = null;
    target.image_mhome_icon_order = null;
    target.rl_feedback_suggestion = null;
    target.rl_placard = null;
    target.home_notice_more_tv = null;
    target.refreshLayout = null;
  }
}
