/*
 * Exercises the goods list screen through the test backend. The favourites case pages to a second
 * page, sorts, cycles display types, filters by brand, adds a spec from the dialog and submits the
 * cart on back. The full gift case checks totals from a prepared local cart, and the last two
 * cases check a refused cart submit and recovery after a failed load. The helpers keep the main
 * looper's clock moving in short idle steps, so posted work, frames and network replies can land
 * before each check.
 */
package com.rs.dhb.goods.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.dhb.R;
import com.rs.dhb.base.adapter.GoodsListBaseAdapter;
import com.rs.dhb.base.adapter.GoodsListBigImgAdapter;
import com.rs.dhb.base.adapter.GoodsListNoImgAdapter;
import com.rs.dhb.base.adapter.GoodsListSmImgAdapter;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.testsupport.BackendRule;
import com.rs.dhb.testsupport.Waits;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.ScreeningDialog;
import com.zenvidex.dhbplugin.common.PrefsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.GoodsApi;
import backend.GoodsListApi;
import data.dhb.DataHelper;
import data.dhb.db.SimpleCartItem;

@RunWith(RobolectricTestRunner.class)
public class PromotionGoodsListActivityTest {
    /**
     * Set as AppGlobals.skey before each test; the server cart is looked up under the same key.
     */
    private static final String SKEY = "demo-client-skey";

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Both are set by open(); list is the goods RecyclerView.
     */
    private PromotionGoodsListActivity activity;
    private RecyclerView list;

    @Before
    public void signIn() {
        AppGlobals.skey = SKEY;
    }

    @Test
    public void favouritesPageSortFilterDisplayTypesSpecAndBack() {
        // 33 more favourites (a copy of 2004 each, cheaper, with its own price id) make a second page
        JSONObject goods = backend.server.seed.get("goods");
        JSONObject listData = backend.server.seed.get("goods_list");
        for (int i = 1; i <= 33; i++) {
            // Ids run from 3001 to 3033, and each copy's price id puts a 3 in front, so 3001 gets
            // 33001.
            String id = String.valueOf(3000 + i);
            // A round trip through JSON text gives a separate object tree, so editing the copy
            // leaves the entry for goods 2004 unchanged.
            JSONObject copy = JSON.parseObject(goods.getJSONObject("2004").toJSONString());
            copy.put("goods_name", "收藏" + i);
            JSONObject option = copy.getJSONArray("options").getJSONObject(0);
            option.put("price_id", "3" + id);
            option.put("whole_price", "0.50");
            goods.put(id, copy);
            // Each copy gets its own sale count i, so the sale sort has distinct values to order.
            listData.getJSONObject("goods").put(id, JSON.parseObject("{\"sale_num\":" + i
                    + ",\"order_num\":1,\"tag_ids\":[],\"topic_ids\":[]}"));
            listData.getJSONObject("favourites").getJSONArray("demo").add(id);
        }

        open(new Intent().putExtra("tag_id", "-2").putExtra("title", "我的收藏"));
        // The 3 seeded favourites plus 33 copies make 36; a first page of 30 leaves 6 for page 2.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        assertEquals("我的收藏", text(R.id.title));
        assertTrue(list.getAdapter() instanceof GoodsListSmImgAdapter);

        // scrolling to the middle of the page loads the next one: its 6 goods go in after the 30
        int[] inserted = new int[2];
        // Registered after the first page, so only later inserts are seen; the scroll below jumps
        // straight to row 15, putting the middle of the page on screen without a smooth scroll.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (inserted[1] == 0) { // the page's goods, then the footer
                    inserted[0] = positionStart;
                    inserted[1] = itemCount;
                }
            }
        });
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(15, 0);
        until(() -> goodsCount() == 36);
        assertArrayEquals(new int[]{30, 6}, inserted);

        // A new sort reloads from the first page, so the count falls back from 36 to 30.
        click(R.id.sale_num);
        until(() -> goodsCount() == 30 && "矿泉水".equals(nameAt(0)));
        click(R.id.price_sort);
        until(() -> "冰红茶".equals(nameAt(0)));
        // The second price click reverses the order, and a copy priced 0.50 comes to the top.
        click(R.id.price_sort);
        until(() -> "收藏1".equals(nameAt(0)));

        // display types cycle small image -> no image -> grid -> small image; the choice is kept
        click(R.id.show_type);
        assertTrue(list.getAdapter() instanceof GoodsListNoImgAdapter);
        click(R.id.show_type);
        assertTrue(list.getAdapter() instanceof GoodsListBigImgAdapter);
        click(R.id.show_type);
        // Two more clicks go to the grid and then back to small image; the preference kept for
        // that type is 1.
        click(R.id.show_type);
        assertEquals(1, PrefsUtil.getInt(activity, "showType"));

        // filter: brand 牧场 among the favourites leaves 纯牛奶
        click(R.id.goods_order_c);
        until(() -> ShadowDialog.getLatestDialog() instanceof ScreeningDialog);
        Dialog filter = ShadowDialog.getLatestDialog();
        ViewGroup brands = filter.findViewById(R.id.screening_brands);
        // Brand chips are matched by their text, so the test does not depend on their order.
        for (int i = 0; i < brands.getChildCount(); i++) {
            if ("牧场".equals(((TextView) brands.getChildAt(i)).getText().toString())) {
                brands.getChildAt(i).performClick();
            }
        }
        filter.findViewById(R.id.screening_confirm).performClick();
        // Among the favourites only 纯牛奶 has that brand, which leaves one card, and the display
        // type chosen before survives the reload.
        until(() -> goodsCount() == 1 && "纯牛奶".equals(nameAt(0)));
        assertTrue("kept", list.getAdapter() instanceof GoodsListNoImgAdapter);

        // the spec dialog adds one 提 (6 盒 at 2.50) of 原味; its result updates card, badge and totals
        cardView(0, R.id.goods_spec).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof NewAdd2SPCDialog2);
        Dialog spec = ShadowDialog.getLatestDialog();
        // Gives the dialog's posted work time to run before its buttons are pressed.
        settle();
        spec.findViewById(R.id.input_add).performClick();
        spec.findViewById(R.id.dialog_new_goods_add_confirm_btn).performClick();
        // One 提 of 6 at 2.50 makes 6 × 2.50 = 15.00, and the badge counts one item.
        until(() -> "1".equals(text(R.id.number)) && "¥15.00".equals(text(R.id.price)));
        assertEquals("1", ((TextView) cardView(0, R.id.goods_number)).getText().toString());
        assertEquals("共1种商品，1.0个", text(R.id.totle_goods));

        // back submits the local cart to the server's and closes
        activity.onBackPressed();
        until(() -> activity.isFinishing());
        // The server cart is keyed by price id; 20021 holds the 提 just added, in middle units.
        Map<String, JSONObject> cart = GoodsApi.cartOf(backend.server, SKEY);
        assertEquals("1", cart.get("20021").getString("number"));
        assertEquals("middle_units", cart.get("20021").getString("units"));
        // The local cart row is still there after the submit.
        assertEquals(1, DataHelper.queryCartItems().size());
    }

    /**
     * Full gift 61 (2001 and 2004; ¥100 returns ¥10, ¥300 returns ¥40): tier prices by the base-unit
     * count, unit conversion and package price; the cart outside the gift is left out.
     */
    @Test
    public void totalsUseTierPricesUnitsAndTheFullGiftShare() {
        DataHelper.saveCartItems(Arrays.asList(
                // 24 bottles fall in the tier 24-119 at 2.80: 67.20
                item("2001", "20011", "24", "base_units", "3.00", null, null,
                        "[{\"start\":\"24\",\"end\":\"119\",\"price\":\"2.80\"},{\"start\":\"120\",\"end\":\"\",\"price\":\"2.60\"}]"),
                // 2 cases of 24 at 1.50: 72.00
                item("2004", "20041", "2", "container_units", "1.50", null, "24", null),
                // 12 boxes at 14.00 a 提 of 6: 28.00; outside the gift, the server counts it at 30.00
                item("2002", "20021", "12", "base_units", "2.50", "14.00", "6", null)));
        // The server's cart gets its own entry for price 20021 with 2 提, separate from the local
        // row of 12 boxes.
        JSONObject inCart = JSON.parseObject("{\"goods_id\":\"2002\",\"price_id\":\"20021\",\"number\":\"2\",\"units\":\"middle_units\"}");
        GoodsApi.cartOf(backend.server, SKEY).put("20021", inCart);

        open(new Intent().putExtra("full_gift_id", "61"));
        // The wait ends once the gift total shows; 137.20 lies between the ¥100 tier and the ¥300
        // tier.
        until(() -> "¥137.20".equals(text(R.id.price)));
        assertEquals("以下商品满¥100.00返¥10.00", text(R.id.title));
        // The distance to the next tier is 300.00 − 137.20 = 162.80, and reaching it would return
        // ¥40.00.
        assertEquals("还差¥162.80，立返¥40.00", text(R.id.totle_goods));
        assertEquals("3", text(R.id.number));
    }

    @Test
    public void refusedCartSubmitKeepsTheScreenOpen() {
        // One local cart row for goods 9999, which the submit on back is expected to reject.
        DataHelper.saveCartItems(Arrays.asList(item("9999", "99991", "1", "base_units", "1.00", null, null, null)));
        open(new Intent().putExtra("tag_id", "-2").putExtra("title", "我的收藏"));
        // Without the extra copies, only the 3 seeded favourites load.
        until(() -> goodsCount() == 3);

        activity.onBackPressed();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("购物车中有无效的商品"));
        assertFalse(activity.isFinishing());
        assertEquals(1, DataHelper.queryCartItems().size());
    }

    @Test
    public void failedLoadLetsARefreshReload() {
        // Every goodsList call throws until the normal handler is registered again, so the first
        // load fails with a toast.
        backend.server.on("DingHuo", "goodsList", request -> {
            throw new IllegalStateException("down");
        });
        open(new Intent().putExtra("tag_id", "-2").putExtra("title", "我的收藏"));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Putting the normal handler back lets the pull to refresh load the 3 favourites.
        new GoodsListApi().register(backend.server);
        activity.<TwinklingRefreshLayout>findViewById(R.id.refreshLayout).startRefresh();
        until(() -> goodsCount() == 3);
    }

    /**
     * Sets the target class on the caller's intent, then builds the activity through create, start
     * and resume.
     */
    private void open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PromotionGoodsListActivity.class);
        activity = Robolectric.buildActivity(PromotionGoodsListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.gds_rv);
    }

    /**
     * Fills a local cart row; null leaves the offer price, unit conversion or price tiers unset,
     * and tiers are a JSON array of start, end and price strings.
     */
    private static SimpleCartItem item(String goodsId, String priceId, String number, String units, String price,
                                       String offerPrice, String conversion, String tiers) {
        SimpleCartItem item = new SimpleCartItem();
        item.setGoodsId(goodsId);
        item.setPriceId(priceId);
        item.setNumber(number);
        item.setUnits(units);
        item.setWholePrice(price);
        item.setOfferWholePrice(offerPrice);
        item.setConversionNumber(conversion);
        item.setStagePrice(tiers);
        return item;
    }

    /**
     * Waits with the clock moving (frames, layout, delayed posts)
     */
    private static void until(BooleanSupplier condition) {
        // Each try first moves the clock 50 ms, so a condition that depends on posted work is not
        // judged before that work could run.
        Waits.until(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void click(int id) {
        // Settling before the click lets layout finish, and settling after it lets the click's
        // handlers run.
        settle();
        activity.findViewById(id).performClick();
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int goodsCount() {
        GoodsListBaseAdapter adapter = (GoodsListBaseAdapter) list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // The adapter may end with a footer row, which is not a good: 31 rows with a footer count
        // as 30, and no adapter counts as 0.
        return count > 0 && adapter.isFooter(count - 1) ? count - 1 : count;
    }

    private View cardView(int position, int id) {
        // Only bound positions on screen have a holder, so a missing card fails here with its
        // position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("card " + position + " on screen", holder);
        return holder.itemView.findViewById(id);
    }

    private String nameAt(int position) {
        // Returns null for a position without a holder, so until() keeps waiting instead of
        // failing while the list lays out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.goods_name)).getText().toString();
    }
}
