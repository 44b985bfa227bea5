/*
 * Robolectric tests that start MHomeActivity with a manager key and a company id against
 * BackendRule's server. They wait until MNewHomeFragment has its category buttons, then read
 * badges, notices and figures from the fragment's public fields. Other checks click badges and
 * buttons and follow the started intents, a web page, and the update dialog with its download.
 * Some tests change the server's seed orders or handlers and then pull to refresh, waiting for the
 * screen to follow. open stores the controller and application in fields, and close tears the
 * activity down after each test.
 */
package rs.dhb.manager.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.CommonX5ManagerWebViewActivity;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.rs.dhb.view.DHBDownloadDialog;
import com.rs.dhb.view.UpdateDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.core.cache.RuleCache;
import backend.BackendServer;
import q.rorbin.badgeview.QBadgeView;
import rs.dhb.manager.home.model.PrivilegesModelResult.CommonButtonModel;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MHomeActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Set by open; it stays null in a test that fails before open builds the activity, hence the
     * check in close.
     */
    private ActivityController<MHomeActivity> controller;
    private Application app;

    private MNewHomeFragment open(String mSkey, String companyId) {
        // appConfig is static. Clearing it makes the wait below pass only once startup has set it
        // again, not on a value left by an earlier test.
        DhbApplication.appConfig = null;
        // With LazyApplication ON, the application is created here at first request rather than
        // before the test.
        app = RuntimeEnvironment.getApplication();
        Waits.until(() -> DhbApplication.appConfig != null);
        // Granted on the application's shadow before the activity starts, so the activity's
        // permission checks see it as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = new Intent(app, MHomeActivity.class);
        intent.putExtra("p_mskey", mSkey);
        intent.putExtra("company_var", companyId);
        controller = Robolectric.buildActivity(MHomeActivity.class, intent).setup();
        Waits.until(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.m_home_container) != null);
        MNewHomeFragment home = (MNewHomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.m_home_container);
        // Waits for an adapter and at least one laid-out button; aliases and clickButton rely on
        // both.
        Waits.until(() -> home.mRvCategory.getAdapter() != null && home.mRvCategory.getChildCount() > 0);
        return home;
    }

    @After
    public void close() {
        if (controller != null) {
            // Brings the resumed activity down in lifecycle order, pause then stop then destroy.
            controller.pause().stop().destroy();
        }
    }

    /** 目标上显示的角标数字，没有角标时为null */
    private static String badge(View target) {
        // The badge is a QBadgeView placed beside the target in the same parent, and its content
        // description holds the number. Only visible badges count, so a hidden badge reads as
        // null, which is what the refresh tests wait for.
        ViewGroup parent = (ViewGroup) target.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof QBadgeView && child.getVisibility() == View.VISIBLE) {
                return child.getContentDescription().toString();
            }
        }
        return null;
    }

    private static List<String> aliases(MNewHomeFragment home) {
        List<String> aliases = new ArrayList<>();
        // The adapter's data list, in display order, with each entry a CommonButtonModel.
        for (Object button : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) home.mRvCategory.getAdapter()).getData()) {
            aliases.add(((CommonButtonModel) button).getAlias());
        }
        return aliases;
    }

    private static void clickButton(MNewHomeFragment home, String alias) {
        // The alias must be present and its row laid out. Otherwise indexOf gives -1, or the view
        // holder is null, and the click throws.
        int position = aliases(home).indexOf(alias);
        home.mRvCategory.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // getShownDialogs also keeps dialogs that have been dismissed, so isShowing filters out
        // closed ones, and null means none is open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void bossHomeShowsButtonsBadgesNoticesFiguresAndActs() {
        MNewHomeFragment home = open("demo-manager-skey", "1001");
        assertEquals(10, aliases(home).size());
        Waits.until(() -> badge(home.image_mhome_icon_order) != null);
        assertEquals(Arrays.asList("2", "1", "2", "1"), Arrays.asList(badge(home.image_mhome_icon_receipt),
                badge(home.image_mhome_icon_ship), badge(home.image_mhome_icon_out), badge(home.image_mhome_icon_order)));
        Waits.until(() -> home.mFlipperNotice.getChildCount() == 2);
        assertEquals("五一假期发货安排", text((TextView) home.mFlipperNotice.getChildAt(0)));
        Waits.until(() -> "1300.00".equals(text(home.tv_num_today_order_amount)));
        assertEquals(View.VISIBLE, home.topDataLayout.getVisibility());
        assertEquals(Arrays.asList("1000.00", "3", "活跃客户", "3", "今日退款金额", "50.00"),
                Arrays.asList(text(home.tv_num_today_payment_amount), text(home.tv_title_today_order_num),
                        text(home.tv_title_active_customer), text(home.tv_title_active_customer_num),
                        text(home.tv_title_today_refund_amount), text(home.tv_title_today_refund_amount_num)));

        ResolveInfo orderList = new ResolveInfo();
        orderList.activityInfo = new ActivityInfo();
        orderList.activityInfo.packageName = app.getPackageName();
        orderList.activityInfo.name = "OrderListActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("dhb://m/order/stock")), orderList);
        // Drops activities started during loading, so the next started activity is the one the
        // click produced.
        shadowOf(app).clearNextStartedActivities();
        home.image_mhome_icon_out.performClick();
        Intent routed = shadowOf(app).getNextStartedActivity();
        assertEquals("dhb://m/order/stock", routed.getDataString());
        assertEquals("pending_stock", routed.getStringExtra("order_type"));
        // The route asks for orders from 30 days before today.
        assertEquals(LocalDate.now().minusDays(30).toString(), routed.getStringExtra("start_time"));
        assertEquals("待出库订单", routed.getStringExtra("title"));

        clickButton(home, "经营报表");
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonX5ManagerWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Builds the web activity from the routed intent, to check the URL and headers it loads.
        CommonX5ManagerWebViewActivity page = Robolectric.buildActivity(CommonX5ManagerWebViewActivity.class, web).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://bi.example.com/dashboard/view?pageId=sales", shadowOf(webView).getLastLoadedUrl());
        // Only the token's length is checked, since its value is not fixed.
        assertEquals(32, shadowOf(webView).getLastAdditionalHttpHeaders().get("X-Quick-BI-Token").length());
        assertEquals("销售报表", text(page.findViewById(R.id.webview_title)));

        // The update dialog opens on its own after startup, without any click.
        Waits.until(() -> shown(UpdateDialog.class) != null);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("发现新版本 V1.2.0", text(update.findViewById(R.id.update_version)));
        update.findViewById(R.id.update_confirm).performClick();
        assertTrue(shown(DHBDownloadDialog.class) != null);
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // After the download, an install intent with the APK type is started. The saved file must
        // be as long as the server's copy, and the download dialog is closed.
        assertEquals(DHBDownloadDialog.APK_TYPE, install.getType());
        File apk = new File(app.getExternalFilesDir("Download"), "dhb-1.2.0.apk");
        assertEquals(BackendServer.fileSize("dhb-1.2.0.apk"), apk.length());
        assertNull(shown(DHBDownloadDialog.class));
    }

    @Test
    public void salesmanButtonsFollowRoleAndOrderSettings() {
        // 第二商贸公司未开通代客下单
        MNewHomeFragment home = open("sales2-manager-skey", "1002");
        // Without order-for-customer enabled, the salesman gets only these four buttons, in this
        // order.
        assertEquals(Arrays.asList("在线订单", "订单管理", "客户管理", "客户小程序"), aliases(home));
        // For this role the figure titles change to commission labels, filled from the server.
        Waits.until(() -> "本月提成".equals(text(home.tv_title_active_customer)));
        Waits.until(() -> "66.00".equals(text(home.tv_title_today_refund_amount_num)));
        assertEquals(Arrays.asList("260.00", "26.00", "累计提成"), Arrays.asList(text(home.tv_num_today_order_amount),
                text(home.tv_title_active_customer_num), text(home.tv_title_today_refund_amount)));
    }

    @Test
    public void badgeGoesWhenCountDropsToZeroOnRefresh() {
        MNewHomeFragment home = open("demo-manager-skey", "1001");
        Waits.until(() -> "2".equals(badge(home.image_mhome_icon_out)));
        // Moves every pending_stock order to pending_deliver. After refresh the out badge, which
        // was 2, disappears, and the ship badge rises to 3, while the order badge stays 1.
        for (Object order : backend.server.seed.<JSONArray>get("orders")) {
            if ("pending_stock".equals(((JSONObject) order).getString("status"))) {
                ((JSONObject) order).put("status", "pending_deliver");
            }
        }
        home.refreshLayout.startRefresh();
        Waits.until(() -> badge(home.image_mhome_icon_out) == null);
        Waits.until(() -> "3".equals(badge(home.image_mhome_icon_ship)));
        assertEquals("1", badge(home.image_mhome_icon_order));
    }

    @Test
    public void repliesWithoutCountsNoticesOrAButtonKeyKeepTheHomeUp() {
        MNewHomeFragment home = open("demo-manager-skey", "1001");
        Waits.until(() -> "2".equals(badge(home.image_mhome_icon_out)));
        // The counts reply lacks the counts, the notice reply is null, and the privileges list one
        // button with no route, whose click must only toast.
        backend.server.on("HomeManager", "standbyEvents", request -> new JSONObject());
        backend.server.on("MsgManager", "msgSystemList", request -> null);
        backend.server.on("Manager", "getPrivileges", request ->
                JSON.parseObject("{\"hasPrivileCommonButtonList\":[{\"alias\":\"无路由\"}],"
                        + "\"rules\":[{\"controller\":\"HomeManager\",\"action\":\"standbyEvents\"}]}"));
        home.refreshLayout.startRefresh();
        // the notice reply comes before the counts, which wait for the buttons
        Waits.until(() -> badge(home.image_mhome_icon_out) == null && home.mRvCategory.getChildCount() == 1);
        clickButton(home, "无路由");
        assertEquals("路由为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roleWithoutCustomerPermissionGetsNoFigures() {
        MNewHomeFragment home = open("clerk-manager-skey", "1001");
        // The role comes from RuleCache once the privileges reply has been stored.
        Waits.until(() -> "indoorwork".equals(RuleCache.getRole()));
        Waits.until(() -> badge(home.image_mhome_icon_order) != null);
        assertEquals(5, aliases(home).size());
        assertEquals(View.GONE, home.topDataLayout.getVisibility());
        // Without customer permission the figures are hidden and never filled, so the amount stays
        // empty.
        assertEquals("", text(home.tv_num_today_order_amount));
    }
}
