/*
 * Robolectric tests for NewAdd2SPCDialog2 that run against the server given by BackendRule. Each
 * test fetches the shop settings and the goods options through the app's own network client. It
 * builds the dialog with a callback that stores the result code and result in fields, then clicks
 * views and polls until the expected texts appear. AppGlobals.skey and DhbApplication.appConfig
 * are static, so open sets both before each dialog. Some tests change backend.server's seed data
 * or handlers, either before open or after the dialog has loaded.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rs.dhb.R;
import com.rs.dhb.base.adapter.NewAdd2SPCAdapter;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.GoodsApi;

/**
 * 规格框：由服务端的规格数据打开，选数量、换单位、切换规格、提交到服务端的购物车
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecDialogTest {
    /**
     * Gives backend.server; tests read and change its seed data and replace its handlers with on.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * A fresh activity for each test, created in setUp; it is the dialog's context and the caller
     * for call, and its shadow records the activities the dialog starts.
     */
    private FragmentActivity activity;
    /**
     * Written only by the dialog's callback; it stays 0 until the callback runs, which the refusal
     * test checks.
     */
    private int resultCode;
    private Object result;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so a dialog can be shown on
        // it.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Posts the fields c, a and val to C.BaseUrl and blocks until a callback has stored the reply.
     * val always carries the current AppGlobals.skey, followed by params read as name/value pairs:
     * call("DingHuo", "goodsOptions", "goods_id", "2001") sends val {"skey":...,
     * "goods_id":"2001"}. An odd count of params throws ArrayIndexOutOfBoundsException at params[i
     * + 1].
     */
    private String call(String c, String a, String... params) {
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppGlobals.skey);
        for (int i = 0; i < params.length; i += 2) {
            val.put(params[i], params[i + 1]);
        }
        Map<String, String> form = new HashMap<>();
        form.put("c", c);
        form.put("a", a);
        form.put("val", JsonUtil.toJson(val));
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final String[] reply = new String[1];
        ZenviDexNet.doPost(activity, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object r) {
                reply[0] = r.toString();
            }

            @Override
            public void networkFailure(int requestCode, Object r) {
                // A failure comes back as text starting with "failure " rather than as an
                // exception, so the caller's JSON parse receives that text.
                reply[0] = "failure " + r;
            }
        }, C.BaseUrl, 404, form);
        Waits.until(() -> reply[0] != null);
        return reply[0];
    }

    /**
     * Settings and goods options from the server; waits for the promotions
     */
    private NewAdd2SPCDialog2 open(String skey, String goodsId) {
        // call reads AppGlobals.skey, so it must be set before the two requests below.
        AppGlobals.skey = skey;
        // appConfig is set before the dialog is built, so the dialog sees this shop's settings and
        // not those left by an earlier test.
        DhbApplication.appConfig = JsonUtil.fromJson(call("DingHuo", "systemSet"), APPConfigResult.class).getData();
        NOptionsResult options = JsonUtil.fromJson(call("DingHuo", "goodsOptions", "goods_id", goodsId), NOptionsResult.class);
        NewAdd2SPCDialog2 dialog = new NewAdd2SPCDialog2(options.getData(), (code, r) -> {
            resultCode = code;
            result = r;
        }, activity, R.style.Dialog_Fullscreen);
        dialog.show();
        // The assertions on prom_layout and tag_layout in the tests rely on this wait having
        // passed.
        Waits.until(() -> dialog.findViewById(R.id.tag_layout).getVisibility() == View.VISIBLE);
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(NewAdd2SPCDialog2 dialog, int id) {
        // Searches the whole window, so it finds views outside the dialog's content layout as
        // well.
        return text(dialog.getWindow().getDecorView(), id);
    }

    private static List<NOptionsResult.NOptions> shown(NewAdd2SPCDialog2 dialog) {
        // The adapter's current option list; it is replaced when another group is chosen, which is
        // how the tests detect a switch by its first price_id.
        return ((NewAdd2SPCAdapter) ((ListView) dialog.findViewById(R.id.list_sub_v)).getAdapter()).getGoodsOptions();
    }

    /**
     * Waits until the ListView has laid out more than index children. getChildAt counts visible
     * children only, so index is a position on screen and not an adapter position.
     */
    private static View row(NewAdd2SPCDialog2 dialog, int index) {
        ListView list = dialog.findViewById(R.id.list_sub_v);
        Waits.until(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /**
     * A depth-first search for a TextView whose whole text equals text exactly.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitTotal(NewAdd2SPCDialog2 dialog, String total) {
        // totalCountTv reads "共N种 M瓶", where N is the number of kinds and M is the quantity in
        // base units.
        Waits.until(() -> total.equals(text(dialog, R.id.totalCountTv)));
    }

    @Test
    public void choosesQuantitiesInEachGroupAndAddsThemToTheCart() {
        NewAdd2SPCDialog2 dialog = open("demo-client-skey", "2001");
        RecyclerView tabs = dialog.findViewById(R.id.horizontalOptionRv);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("起订量：6瓶", text(dialog, R.id.order_num_unit));
        assertTrue(hasText(dialog.findViewById(R.id.prom_layout), "买一箱送两瓶"));
        assertTrue(hasText(dialog.findViewById(R.id.tag_layout), "特价"));

        // first group: 柠檬味, with tier prices on 500ml and 1L out of stock
        View lemon = row(dialog, 0);
        assertEquals("库存200瓶", text(lemon, R.id.orderTipsBuilder));
        RecyclerView tiers = lemon.findViewById(R.id.numberPrice);
        Waits.until(() -> tiers.getChildCount() == 2);
        assertEquals("≥24", text(tiers.getChildAt(0), R.id.m1_num));
        assertEquals("2.80", text(tiers.getChildAt(0), R.id.m1_priceV));
        assertEquals("缺货", text(row(dialog, 1), R.id.goods_no));

        // One click gives 1瓶, below the 6瓶 minimum shown above, so the first confirm is refused.
        lemon.findViewById(R.id.input_add).performClick();
        waitTotal(dialog, "共1种 1瓶");

        // below the goods' minimum: the order check's message, the dialog stays open
        dialog.findViewById(R.id.dialog_new_goods_add_confirm_btn).performClick();
        Waits.until(() -> hasText(dialog.getWindow().getDecorView(), "冰红茶起订量为6瓶，当前共1瓶"));
        assertTrue(dialog.isShowing());

        // 瓶 -> 箱: the row shows the price of a box; the struck price follows the unit
        assertEquals("3.50", text(lemon, R.id.oldPrice));
        lemon.findViewById(R.id.goods_num_unit).performClick();
        // One box is 12 bottles: the struck price goes from 3.50 to 42.00 (3.50 × 12), and the
        // totals below count this row as 12.
        Waits.until(() -> text(lemon, R.id.priceV).contains("36.00"));
        assertEquals(" /箱 起", text(lemon, R.id.unitV));
        assertEquals("42.00", text(lemon, R.id.oldPrice));

        // second group by its tab, a number typed on the keyboard, then batch +
        tabs.getChildAt(1).performClick();
        Waits.until(() -> "20013".equals(shown(dialog).get(0).getPrice_id()));
        // After the tab switch, row 0 is the first option of the second group. The key "3" sets it
        // to 3, so the total is 12 + 3 = 15.
        row(dialog, 0).findViewById(R.id.input_center).performClick();
        dialog.findViewById(R.id.keyBoardView).findViewWithTag("3").performClick();
        waitTotal(dialog, "共2种 15瓶");
        // Batch + adds one to each option of the shown group: 20013 goes from 3 to 4 and 20014
        // from 0 to 1, giving 12 + 4 + 1 = 17 across 3 kinds.
        dialog.findViewById(R.id.batch_add).performClick();
        waitTotal(dialog, "共3种 17瓶");

        // layout1 opens the goods detail; the started intent carries the goods id as goodsItemId.
        dialog.findViewById(R.id.layout1).performClick();
        assertEquals("2001", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsItemId"));

        dialog.findViewById(R.id.dialog_new_goods_add_confirm_btn).performClick();
        Waits.until(() -> resultCode == 9999);
        assertFalse(dialog.isShowing());
        Map<String, CartRequest> sent = new HashMap<>();
        // result is a list of CartRequest. Keying it by price_id makes the checks independent of
        // the list's order.
        for (Object o : (List<?>) result) {
            sent.put(((CartRequest) o).price_id, (CartRequest) o);
        }
        // number stays "1" because it counts boxes once units is container_units.
        assertEquals("1", sent.get("20011").number);
        assertEquals("container_units", sent.get("20011").units);
        assertEquals("502", sent.get("20011").promotion_id);
        assertEquals("4", sent.get("20013").number);
        assertEquals("1", sent.get("20014").number);
    }

    @Test
    public void verticalStyleSwitchesGroupsByTabAndByDrawer() {
        NewAdd2SPCDialog2 dialog = open("shop2-client-skey", "2003");
        assertEquals(View.GONE, dialog.findViewById(R.id.horizontalOptionRv).getVisibility());
        RecyclerView tabs = dialog.findViewById(R.id.verticalOptionRv);
        assertEquals(8, tabs.getAdapter().getItemCount());
        View more = dialog.findViewById(R.id.verticalOptionIv);
        // eight tabs are wider than the screen: the drawer button shows
        Waits.until(() -> more.getVisibility() == View.VISIBLE);

        Waits.until(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        Waits.until(() -> "20033".equals(shown(dialog).get(0).getPrice_id()));

        more.performClick();
        VerticalOptionDrawer drawer = dialog.findViewById(R.id.verticalOptionDrawer);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        ViewGroup tags = drawer.findViewById(R.id.tagFlowlayout);
        assertEquals(8, tags.getChildCount());
        tags.getChildAt(7).performClick();
        Waits.until(() -> "20039".equals(shown(dialog).get(0).getPrice_id()));
        assertEquals("XL", text(row(dialog, 0), R.id.name_v));

        row(dialog, 0).findViewById(R.id.input_add).performClick();
        waitTotal(dialog, "共1种 1件");
        // the drawer opens again with the group's count on its tag
        more.performClick();
        Waits.until(() -> tags.getChildAt(7).findViewById(R.id.countTv).getVisibility() == View.VISIBLE);
        assertEquals("1", text(tags.getChildAt(7), R.id.countTv));
    }

    @Test
    public void cartNumbersComeBackWhenTheGoodsHasNoPromotion() {
        // Puts 2瓶 of 20011 in the server cart, and the promotions call gives an empty object, so
        // the dialog starts from the cart's quantity.
        GoodsApi.cartOf(backend.server, "demo-client-skey").put("20011",
                JSON.parseObject("{\"goods_id\":\"2001\",\"price_id\":\"20011\",\"number\":\"2\",\"units\":\"base_units\"}"));
        backend.server.on("Promotion", "goodsPromotion", request -> new JSONObject());
        NewAdd2SPCDialog2 dialog = open("demo-client-skey", "2001");
        waitTotal(dialog, "共1种 2瓶");
    }

    @Test
    public void serverRefusalKeepsTheDialogOpenWithItsMessage() {
        NewAdd2SPCDialog2 dialog = open("demo-client-skey", "2001");
        row(dialog, 0).findViewById(R.id.input_center).performClick();
        dialog.findViewById(R.id.keyBoardView).findViewWithTag("8").performClick();
        waitTotal(dialog, "共1种 8瓶");
        // the stock drops on the server after the options were loaded
        JSONObject goods = backend.server.seed.get("goods");
        // Lowers the seed stock to 5 after the dialog loaded 8, so only the server's check at
        // submit can refuse.
        goods.getJSONObject("2001").getJSONArray("options").getJSONObject(0).put("available_number", "5");

        dialog.findViewById(R.id.dialog_new_goods_add_confirm_btn).performClick();
        Waits.until(() -> hasText(dialog.getWindow().getDecorView(), "冰红茶(500ml)库存不足，最多可订5瓶"));
        assertTrue(dialog.isShowing());
        assertEquals(0, resultCode);
    }
}
