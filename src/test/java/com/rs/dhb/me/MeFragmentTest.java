/*
 * Checks the me page as the launcher shows it after a seeded sign-in, against the test backend's
 * seed data. The tests cover the figures and icons filled from the info reply, the screens that
 * rows, icons and buttons open and their extras, logout, switching to the manager home, and
 * sharing the store card. They also cover a second account whose flags hide parts of the page, and
 * recovery from a failed load. The helpers drive the page fragment's lifecycle to force reloads
 * and read the next started intent from the activity's shadow.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rs.dhb.R;
import com.rs.dhb.base.activity.CommonX5ClientWebViewActivity;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.PromotionGoodsListActivity;
import com.rs.dhb.home.activity.MainActivity;
import com.rs.dhb.integral.activity.MyIntegralActivity;
import com.rs.dhb.login.activity.CommonWebViewActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.me.activity.*;
import com.rs.dhb.pay.activity.DistinguishReceiptActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rs.dhb.testsupport.AppLaunch;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.zenvidex.dhbplugin.common.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.MeApi;
import rs.dhb.manager.home.activity.MHomeActivity;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeFragmentTest {
    /**
     * The seeded client session; the tests edit its info under "demo" in the myinfo seed.
     */
    private static final String SKEY = "demo-client-skey";
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void launcherOpensMePageFilledFromTheServer() throws Exception {
        Activity a = open(SKEY);
        assertTrue(a instanceof MainActivity);
        assertEquals("示例超市", text(a, R.id.me_user_account));
        assertEquals("我的账户", text(a, R.id.me_info_layout));
        assertEquals("1280.50", text(a, R.id.me_ready_money_tv));
        assertEquals("3", text(a, R.id.tv_discounts_count));
        assertEquals("2", text(a, R.id.tv_red_pack_count));
        assertEquals("已开通", text(a, R.id.me_quik_fct));
        assertEquals("560", text(a, R.id.me_integral_mall_tv));
        assertEquals("88.00", text(a, R.id.me_rebate_account_tv));
        assertEquals("30天", text(a, R.id.tvBillingCycle));
        assertEquals("——", text(a, R.id.tvOverdueDays));
        // Thirteen icons in this order for this account; the flags test shows a second account
        // getting four.
        assertEquals("[邀请有奖, 收货地址, 退货单, 我的发票, 我的收藏, 我的拉新, 闪速贷, 分享商城, 来账识别, 云资金, 资质认证, 我的资质, 门店账单]",
                iconTitles(a).toString());

        // The broadcast carries a label and an account type, and the page swaps the label shown on
        // the info row.
        a.sendBroadcast(new Intent("com.me.change.account").putExtra("account", "资金账户")
                .putExtra(MeFragment.CHANGE_ACCOUNT_TYPE, MeFragment.ACCOUNT_TYPE_MONEY));
        // Idling delivers the broadcast to the page's receiver before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资金账户", text(a, R.id.me_info_layout));
        // a changed balance is signalled through the prefs: the next resume reloads, once
        ((JSONObject) backend.server.seed.get("myinfo")).getJSONObject("demo").put("balance", "1000.00");
        PrefsUtil.setValue(a, C.accountMoney, "T");
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.main_container);
        // Dropping to STARTED and back to RESUMED runs the page's resume again without recreating
        // it.
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        Waits.until(() -> "1000.00".equals(text(a, R.id.me_ready_money_tv)));
        // Clearing the flag is what keeps the reload to one.
        assertNull(PrefsUtil.getValue(a, C.accountMoney));
    }

    @Test
    public void rowsIconsAndButtonsOpenTheirScreensWithExtras() throws Exception {
        // With ten days left on the store, the store button opens the store at once; the 3-day
        // case below goes through a tip first.
        storeDays(10);
        Activity a = open(SKEY);
        String h5 = C.H5Url;
        // Four different views lead to settings, each with the same nickname extra.
        for (int id : new int[]{R.id.me_info_layout, R.id.me_photo, R.id.me_user_account, R.id.me_setting_layout}) {
            assertOpened(click(a, id), SettingActivity.class, "WX_NICK", "小王");
        }
        for (int id : new int[]{R.id.me_ready_money, R.id.me_rebate_account}) {
            assertOpened(click(a, id), MoneyAccountActivity.class, "account", "1280.50", "balance_account", "1280.50");
        }
        assertOpened(click(a, R.id.ll_me_discounts), DiscountActivity.class);
        assertOpened(click(a, R.id.me_pay), NotifyQuikPayActivity.class, "isopenquickpay", "true");
        assertOpened(click(a, R.id.me_about_layout), AboutDhbActivity.class);
        assertOpened(click(a, R.id.me_fadeback_layout), FeedbackAddActivity.class);
        assertOpened(click(a, R.id.me_contact_provider), ContactProviderActivity.class);
        assertOpened(click(a, R.id.me_integral_mall), MyIntegralActivity.class);
        assertOpened(click(a, R.id.me_red_pack_record), RedPackRecordActivity.class);
        // The store address is built from the backend's base URL with shop demo and from=android.
        String storeUrl = backend.server.getBaseUrl() + "h5/store/index.html?shop=demo&from=android";
        assertOpened(click(a, R.id.iv_shop), StoreActivity.class, "adUrl", storeUrl);

        assertOpened(clickIcon(a, "邀请有奖"), InviteActivity.class);
        assertOpened(clickIcon(a, "收货地址"), ReceiveAddrListActivityNew.class);
        assertOpened(clickIcon(a, "退货单"), ReturnGoodsActivity.class);
        assertOpened(clickIcon(a, "我的发票"), ClientMyInvoiceActivity.class, "invoice_type", "A");
        assertOpened(clickIcon(a, "我的收藏"), PromotionGoodsListActivity.class, "tag_id", "-2", "title", "我的收藏");
        // These H5 links carry the session key, so they change with the signed-in account.
        assertOpened(clickIcon(a, "我的拉新"), ADActivity.class,
                "adUrl", h5 + "/html/client/index.html#/my/inviteNew?from=android&skey=" + SKEY);
        assertOpened(clickIcon(a, "闪速贷"), ADActivity.class,
                "adUrl", h5 + "/html/common/ssd_reg.html?from=android&skey=" + SKEY, "isOpenShansu", "true");
        assertOpened(clickIcon(a, "来账识别"), DistinguishReceiptActivity.class);
        assertOpened(clickIcon(a, "云资金"), CommonX5ClientWebViewActivity.class,
                "url", backend.server.getBaseUrl() + "h5/alipay/cloud-cash?account=demo");
        assertOpened(clickIcon(a, "资质认证"), CommonWebViewActivity.class,
                "url", h5 + "/html/common/reg_dealer_qualifications.html?skey=" + SKEY);
        assertOpened(clickIcon(a, "我的资质"), MyQualificationActivity.class);
        assertOpened(clickIcon(a, "门店账单"), CommonX5ClientWebViewActivity.class,
                "url", h5 + "/mobile-index/billing?platform=android&skey=" + SKEY);

        // 3 days left: the tip first, the store on confirm; an unhide reloads the same icons
        storeDays(3);
        // The hide-and-show reload fetches the new expiry date, and the icon count shows that the
        // same 13 icons were rebuilt.
        reload(a);
        assertEquals(13, iconTitles(a).size());
        click(a, R.id.iv_shop);
        // With 3 days left, the click opens nothing yet and shows the tip instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("门店还有3天到期，请及时续费", ((TextView) tip.findViewById(R.id.dhb_dialog_message)).getText().toString());
        tip.findViewById(R.id.dhb_dialog_positive).performClick();
        // Confirming opens the store at the same address and closes the tip.
        assertOpened(a, StoreActivity.class, "adUrl", storeUrl);
        assertFalse(tip.isShowing());
    }

    @Test
    public void logoutAsksEndsTheSessionAndOpensLogin() throws Exception {
        Activity a = open(SKEY);
        click(a, R.id.check_account_btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出登录吗？", ((TextView) confirm.findViewById(R.id.dhb_dialog_message)).getText().toString());
        confirm.findViewById(R.id.dhb_dialog_positive).performClick();
        Waits.until(a::isFinishing);
        assertOpened(a, LoginActivity.class);
        assertNull(backend.server.sessions.get(SKEY));
        assertNull(AppGlobals.skey);
        assertNull(PrefsUtil.getValue(a, C.SKEY));
    }

    @Test
    public void switchOpensManagerHomeOnlyWithTheRightPassword() throws Exception {
        Activity a = open(SKEY);
        click(a, R.id.me_switch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.code_input_et);
        // A wrong password leaves the dialog up, opens nothing and keeps the client session.
        input.setText("demo12");
        dialog.findViewById(R.id.code_input_confirm).performClick();
        Waits.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(dialog.isShowing());
        assertEquals(SKEY, AppGlobals.skey);

        input.setText("demo123");
        dialog.findViewById(R.id.code_input_confirm).performClick();
        // The right password closes this screen and opens the manager home with a new manager key;
        // the server holds that key as a session for account boss, and the prefs keep it with the
        // company.
        Waits.until(a::isFinishing);
        String managerKey = assertOpened(a, MHomeActivity.class, "company_var", "1001").getStringExtra("p_mskey");
        JSONObject session = backend.server.sessions.get(managerKey);
        assertEquals("boss", session.getString("account"));
        assertEquals(managerKey, PrefsUtil.getValue(a, "p_mskey"));
        assertEquals("1001", PrefsUtil.getValue(a, "company_var"));
        // Switching drops the client session key.
        assertNull(AppGlobals.skey);
    }

    @Test
    public void shareStoreSendsTheCardToWeChatMoments() throws Exception {
        Activity a = open(SKEY);
        // Installing a package under the share target's name makes that target look present to the
        // page.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[]{new Signature("0a0b")};
        shadowOf(a.getPackageManager()).installPackage(weChat);
        clickIcon(a, "分享商城");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("示例商贸有限公司", ((TextView) dialog.findViewById(R.id.share_store_name)).getText().toString());
        // The QR image is read back from the dialog's pixels and decoded with ZXing, so the test
        // checks the encoded link rather than the bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.share_store_qr)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(backend.server.getBaseUrl() + "h5/shop/index.html?company=1001", link);

        // The moments button sends a request to the share target and closes the dialog; the extras
        // carry the scene and the image bytes.
        dialog.findViewById(R.id.share_store_circle).performClick();
        Intent toWeChat = shadowOf(a).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertEquals(1 /* moments */, toWeChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(toWeChat.getByteArrayExtra("_wximageobject_imageData").length > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iconsRowsAndFiguresFollowTheFlags() throws Exception {
        Activity a = open("shop2-client-skey");
        // This account's flags leave four icons, quick pay not opened, and the switch, store, pay,
        // account and billing rows gone.
        assertEquals("[收货地址, 退货单, 我的收藏, 分享商城]", iconTitles(a).toString());
        assertEquals("未开通", text(a, R.id.me_quik_fct));
        for (int id : new int[]{R.id.me_switch, R.id.iv_shop, R.id.me_pay, R.id.me_pay_line, R.id.layoutAccountInfo1,
                R.id.me_rebate_account, R.id.layoutBillingCycleParent}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // a new view of the page (back from the back stack) gets its icons again
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.main_container);
        // Detaching and attaching destroys and rebuilds the page's view, and the icons have to
        // come back in the new one.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        Waits.until(() -> iconTitles(a).size() == 4);
    }

    @Test
    public void failedInfoLoadLeavesThePageAndAReloadFillsIt() throws Exception {
        JSONObject infos = backend.server.seed.get("myinfo");
        // With this account's info taken out of the seed, the first info load fails and the page
        // stays blank.
        JSONObject demo = (JSONObject) infos.remove("demo");
        AppLaunch.seedSession(SKEY);
        Activity a = AppLaunch.start();
        // Waits for the loading dialog to close; after that the name is still empty and the icon
        // list has no adapter.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(a, R.id.me_user_account));
        assertNull(((RecyclerView) a.findViewById(R.id.rv_icons)).getAdapter());
        // an unreadable reply shows no icons either (their taps read my info)
        backend.server.on("DingHuo", "myInfo", request -> "unreadable");
        reload(a);
        assertNull(((RecyclerView) a.findViewById(R.id.rv_icons)).getAdapter());

        // Restoring the handler and the seed lets the next reload fill the page with all 13 icons.
        new MeApi().register(backend.server);
        infos.put("demo", demo);
        reload(a);
        assertEquals("示例超市", text(a, R.id.me_user_account));
        assertEquals(13, iconTitles(a).size());
    }

    /**
     * Seeds the session, launches the app and waits until the account name is filled, which marks
     * the info reply as applied.
     */
    private Activity open(String skey) throws Exception {
        AppLaunch.seedSession(skey);
        Activity activity = AppLaunch.start();
        Waits.until(() -> text(activity, R.id.me_user_account).length() > 0);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> iconTitles(Activity a) {
        RecyclerView icons = a.findViewById(R.id.rv_icons);
        List<String> titles = new ArrayList<>();
        // Reads the attached child views, so only icons laid out on screen are listed.
        for (int i = 0; i < icons.getChildCount(); i++) {
            titles.add(((TextView) icons.getChildAt(i).findViewById(R.id.tv_icon)).getText().toString());
        }
        return titles;
    }

    private void storeDays(int days) {
        JSONObject infos = backend.server.seed.get("myinfo");
        // The expiry date is today plus days in ISO yyyy-MM-dd form, and the page reads it from
        // its next info reply.
        infos.getJSONObject("demo").put("store_expire_date", LocalDate.now().plusDays(days).toString());
    }

    /** hides and shows the page, which reloads the info */
    private static void reload(Activity a) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.main_container);
        fm.beginTransaction().hide(page).commitNow();
        fm.beginTransaction().show(page).commitNow();
        // Waits for the loading dialog to close, then idles so the updates the reply posted can
        // run.
        Waits.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted, such as an opened screen or dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Activity clickIcon(Activity a, String title) {
        RecyclerView icons = a.findViewById(R.id.rv_icons);
        for (int i = 0; i < icons.getChildCount(); i++) {
            View item = icons.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_icon)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return a;
            }
        }
        // When no icon has that title, the test fails and names the title.
        throw new AssertionError("no icon " + title);
    }

    /** the next screen opened is cls (registered), with the extras given as name, value, name, value... */
    private static Intent assertOpened(Activity a, Class<?> cls, String... extras) {
        // getNextStartedActivity removes the intent it returns, so successive calls check screens
        // in the order they were opened.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Resolving the intent checks that the screen is declared in the manifest, not just named.
        assertNotNull(cls.getName(), a.getPackageManager().resolveActivity(intent, 0));
        for (int i = 0; i < extras.length; i += 2) {
            // Each value is compared through String.valueOf, so a boolean true matches "true" and
            // a missing extra matches "null".
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
        return intent;
    }
}
