/*
 * Sends the goods list, options, screening, promotion and cart-submit requests, and keeps the
 * local cart as a map keyed by price id. Every request goes through `post`, which adds the session
 * key, wraps the parameters as JSON under "val" with controller c and action a, and tags the call
 * with a request code. The shared callback routes each response by that code to GoodsListView. A
 * successful options response is kept in `lastOptions`, and `updateCart` later uses it to fill in
 * prices that cart events leave out. Cart changes lock on the map object itself, so callers that
 * share a map across threads must lock on that same object.
 */
package com.rs.dhb.goods.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.rs.dhb.R;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.GoodsResult;
import com.rs.dhb.goods.model.MultiUnitsBean;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rs.dhb.goods.model.OrgPromotionBean;
import com.rs.dhb.goods.model.ScreeningItemResult;
import com.rs.dhb.goods.view.GoodsListView;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.zenvidex.dhbplugin.collection.CollectionUtil;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;
import com.zenvidex.dhbplugin.toast.ToastUtil;
import com.zenvidex.dhbplugin.view.LoadingDialog;

import data.dhb.DataHelper;
import data.dhb.db.SimpleCartItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表的请求与本地购物车(以价格id为key)
 */
public class GoodsListPresenter {
    /**
     * The shared callback tells responses apart by these codes, so each value must differ from the
     * others.
     */
    private static final int REQUEST_GOODS = 410;
    private static final int REQUEST_OPTIONS = 404;
    private static final int REQUEST_SCREENING = 411;
    private static final int REQUEST_PROMOTIONS = 466;
    private static final int REQUEST_SUBMIT = 412;
    /**
     * The unit stored when a cart event gives no units.
     */
    private static final String BASE_UNITS = "base_units";

    private final GoodsListView view;
    /**
     * This is reassigned on every request, so a failure toast appears on the activity that made
     * the most recent request.
     */
    private Activity host;
    /**
     * 最近打开的规格，规格框返回的数据没有价格时从这里补上
     */
    private NOptionsResult.NOptionsData lastOptions;

    public GoodsListPresenter(GoodsListView view) {
        this.view = view;
    }

    public void requestGoodsList(boolean showDialog, Activity activity, String searchKeyword, String code,
                                 String sortOrder, String tagId, String price1, String price2, String brand,
                                 String collaboratorId, String categoryId, boolean isTypeFlag, int currentPage,
                                 int pageSize, String topicId, String fullGiftId) {
        Map<String, String> pars = new HashMap<>();
        pars.put("search", searchKeyword);
        pars.put("code", code);
        pars.put("sort", sortOrder);
        pars.put("tag_id", tagId);
        pars.put("price1", price1);
        pars.put("price2", price2);
        pars.put("brand_id", brand);
        pars.put("collaborator_id", collaboratorId);
        pars.put("category_id", categoryId);
        // The boolean goes out as "T" or "F". Page and step go out as decimal strings, for example
        // 2 and 20 become "2" and "20".
        pars.put("type", isTypeFlag ? "T" : "F");
        pars.put("page", String.valueOf(currentPage));
        pars.put("step", String.valueOf(pageSize));
        pars.put("topic_id", topicId);
        pars.put("full_gift_id", fullGiftId);
        post(activity, showDialog, "DingHuo", "goodsList", REQUEST_GOODS, pars);
    }

    public void requestOptions(Activity activity, String goodsId) {
        Map<String, String> pars = new HashMap<>();
        pars.put("goods_id", goodsId);
        post(activity, true, "DingHuo", "goodsOptions", REQUEST_OPTIONS, pars);
    }

    public void requestScreening(Activity activity, String keyword, String collaboratorId, String categoryId) {
        Map<String, String> pars = new HashMap<>();
        pars.put("search", keyword);
        pars.put("collaborator_id", collaboratorId);
        pars.put("category_id", categoryId);
        post(activity, true, "DingHuo", "goodsScreening", REQUEST_SCREENING, pars);
    }

    /**
     * goodsIds: 以逗号分隔的商品id
     */
    public void requestPromotions(Activity activity, String goodsIds) {
        Map<String, String> pars = new HashMap<>();
        pars.put("goods_id", goodsIds);
        // This runs with no loading dialog, and its failures are not toasted, so promotions load
        // in the background.
        post(activity, false, "Promotion", "goodsPromotion", REQUEST_PROMOTIONS, pars);
    }

    /**
     * 以本地购物车替换服务端购物车
     */
    public void submitCart(Activity activity, String submitData) {
        Map<String, String> pars = new HashMap<>();
        pars.put("cart", submitData);
        post(activity, true, "ShoppingCart", "submitCart", REQUEST_SUBMIT, pars);
    }

    /**
     * The caller's pars map is changed in place, because skey is added to it.
     */
    private void post(Activity activity, boolean showDialog, String c, String a, int requestCode,
                      Map<String, String> pars) {
        host = activity;
        // skey goes inside the JSON payload, not beside c and a.
        pars.put("skey", AppGlobals.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", c);
        params.put("a", a);
        params.put("val", JsonUtil.toJson(pars));
        if (showDialog) {
            // The callback dismisses the dialog on success and on failure, including calls that
            // never showed one.
            LoadingDialog.show(activity, activity.getString(R.string.jiazaizhong_kh6));
        }
        ZenviDexNet.doPost(activity, callback, C.BaseUrl, requestCode, params);
    }

    private final NetworkCallback callback = new NetworkCallback() {
        @Override
        public void networkSuccess(int requestCode, Object result) {
            LoadingDialog.dismiss();
            // Each branch parses the response text into its own result type.
            String text = result.toString();
            switch (requestCode) {
                case REQUEST_GOODS:
                    GoodsResult goodsResult = JsonUtil.fromJson(text, GoodsResult.class);
                    if (goodsResult != null && goodsResult.getData() != null) {
                        view.onGoodsLoaded(goodsResult.getData());
                    }
                    // This is called even when the data is missing, so the refresh indicator still
                    // stops.
                    view.onRefreshFinished();
                    break;
                case REQUEST_OPTIONS:
                    NOptionsResult optionsResult = JsonUtil.fromJson(text, NOptionsResult.class);
                    if (optionsResult != null && optionsResult.getData() != null) {
                        // `lastOptions` is replaced only when data arrives. A failed or empty
                        // response keeps the previous options for `fillPrices`.
                        lastOptions = optionsResult.getData();
                        view.showSpecDialog(lastOptions);
                    }
                    break;
                case REQUEST_SCREENING:
                    ScreeningItemResult screening = JsonUtil.fromJson(text, ScreeningItemResult.class);
                    if (screening != null && screening.getData() != null) {
                        view.showScreeningDialog(screening.getData());
                    }
                    break;
                case REQUEST_PROMOTIONS:
                    OrgPromotionBean promotions = JsonUtil.fromJson(text, OrgPromotionBean.class);
                    if (promotions != null) {
                        view.onPromotionsLoaded(promotions.getData());
                    }
                    break;
                case REQUEST_SUBMIT:
                    // A successful submit only tells the view to finish. The response body is not
                    // read.
                    view.onFinishRequested();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void networkFailure(int requestCode, Object result) {
            LoadingDialog.dismiss();
            // Only the goods list request stops the refresh indicator.
            if (requestCode == REQUEST_GOODS) {
                view.onRefreshFinished();
            }
            // Promotion failures stay silent. Other failures show the result text when there is
            // one.
            if (requestCode != REQUEST_PROMOTIONS && result != null) {
                ToastUtil.show(host, result.toString());
            }
        }
    };

    /**
     * Returns a new map on each call. If two stored items share a price id, the later one in query
     * order wins.
     */
    public Map<String, SimpleCartItem> loadCartItems() {
        Map<String, SimpleCartItem> cartItems = new HashMap<>();
        for (SimpleCartItem item : DataHelper.queryCartItems()) {
            cartItems.put(item.getPriceId(), item);
        }
        return cartItems;
    }

    public void saveCart(Map<String, SimpleCartItem> cartItems) {
        List<SimpleCartItem> items;
        // The values are copied under the same lock `updateCart` uses, so a concurrent update
        // cannot change the map mid-copy. The database write then happens outside the lock.
        synchronized (cartItems) {
            items = new ArrayList<>(cartItems.values());
        }
        DataHelper.saveCartItems(items);
    }

    public void commitCart(Map<String, SimpleCartItem> cartItems) {
        saveCart(cartItems);
        if (DhbApplication.accountInfo != null) {
            // cart_count is the number of price ids with a positive quantity, not the total number
            // of pieces.
            DhbApplication.accountInfo.setCart_count(String.valueOf(getCartKindCount(cartItems)));
        }
        Intent intent = new Intent("com.cart.numList");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(DhbApplication.appContext.getPackageName());
        // The list is wrapped in an ArrayList so the extra is passed as Serializable. The List
        // interface alone is not.
        intent.putExtra("data", new ArrayList<>(getCartMaps(cartItems)));
        DhbApplication.appContext.sendBroadcast(intent);
    }

    /**
     * typeFrom 1 时 eventMaps 替换本地购物车。number 不大于0时移出；typeControl 3(减少)不新加项
     */
    public void updateCart(Map<String, SimpleCartItem> cartItems, List<Map<String, String>> eventMaps,
                           int typeFrom, int typeControl) {
        if (eventMaps == null) {
            return;
        }
        // This is the same lock `saveCart` takes.
        synchronized (cartItems) {
            if (typeFrom == 1) {
                cartItems.clear();
            }
            for (Map<String, String> map : eventMaps) {
                String priceId = map.get("price_id");
                // Events without a price_id cannot be keyed, so they are skipped.
                if (priceId == null) {
                    continue;
                }
                String number = map.get("number");
                SimpleCartItem item = cartItems.get(priceId);
                // The removal check runs before any new item is created, so a zero quantity for an
                // unknown price id changes nothing.
                if (NumberUtil.toDouble(number) <= 0) {
                    cartItems.remove(priceId);
                    continue;
                }
                if (item == null) {
                    if (typeControl == 3) {
                        continue;
                    }
                    item = new SimpleCartItem();
                    item.setPriceId(priceId);
                    cartItems.put(priceId, item);
                }
                // goods_id and number are overwritten on every event, even for existing items, so
                // a missing goods_id clears the stored one.
                item.setGoodsId(map.get("goods_id"));
                item.setNumber(number);
                // For example, {"price_id":"p1","number":"2"} stores units "base_units", and
                // because it has no price, `fillPrices` looks up p1 in `lastOptions`.
                item.setUnits(StringUtil.isEmpty(map.get("units")) ? BASE_UNITS : map.get("units"));
                fillPrices(item, map);
            }
        }
    }

    /**
     * 价格取自事件数据，没有时取自最近打开的规格
     */
    private void fillPrices(SimpleCartItem item, Map<String, String> map) {
        // whole_price is preferred over price. The remaining fields take their map values or null,
        // replacing what the item held before.
        String price = first(map, "whole_price", "price");
        if (price != null) {
            item.setOptionsId(first(map, "options_id"));
            item.setWholePrice(price);
            item.setOfferWholePrice(first(map, "offer_whole_price"));
            item.setConversionNumber(first(map, "conversion_number", "cvsNumber"));
            item.setStagePrice(first(map, "stage_price", "stgPrice"));
            return;
        }
        // If neither the event nor the last options has this price id, the item's price fields
        // stay as they were.
        NOptionsResult.NOptions options = findOptions(item.getPriceId());
        if (options != null) {
            item.setOptionsId(options.getOptions_id());
            item.setWholePrice(options.getWhole_price());
            item.setOfferWholePrice(null);
            item.setConversionNumber(null);
            if (options.getUnits_list() != null) {
                for (MultiUnitsBean bean : options.getUnits_list()) {
                    // `getUnits` is non-null here because `updateCart` sets units first. If
                    // several entries match, the last one wins, and the rate stays null if none
                    // match.
                    if (item.getUnits().equals(bean.getUnits_type())) {
                        item.setConversionNumber(bean.getRate_number());
                    }
                }
            }
            // The tiered prices are stored as JSON text, and an empty list is stored as null.
            item.setStagePrice(CollectionUtil.isEmpty(options.getNumber_price()) ? null
                    : JSON.toJSONString(options.getNumber_price()));
        }
    }

    /**
     * 规格框的CartRequest转为购物车事件的Map
     */
    public List<Map<String, String>> toCartMaps(List<?> cartRequests) {
        // The objects are serialized and then parsed back, so the keys are their JSON property
        // names. A null parse result becomes an empty list.
        List<Map<String, String>> maps = JSON.parseObject(JSON.toJSONString(cartRequests),
                new TypeReference<List<Map<String, String>>>() {
                });
        return maps == null ? new ArrayList<Map<String, String>>() : maps;
    }

    /**
     * Returns the value of the first key whose value is non-null, and an empty string counts as
     * present. For ({"price":"5"}, "whole_price", "price") it returns "5".
     */
    private static String first(Map<String, String> map, String... keys) {
        for (String key : keys) {
            if (map.get(key) != null) {
                return map.get(key);
            }
        }
        return null;
    }

    /**
     * Searches every list in second_option and returns the first match in the map's iteration
     * order. priceId must be non-null.
     */
    private NOptionsResult.NOptions findOptions(String priceId) {
        if (lastOptions == null || lastOptions.getSecond_option() == null) {
            return null;
        }
        for (List<NOptionsResult.NOptions> list : lastOptions.getSecond_option().values()) {
            for (NOptionsResult.NOptions options : list) {
                if (priceId.equals(options.getPrice_id())) {
                    return options;
                }
            }
        }
        return null;
    }

    /**
     * Counts entries, not quantities: numbers "2", "0" and "3" give 2. This does not lock the map.
     */
    public int getCartKindCount(Map<String, SimpleCartItem> cartItems) {
        int count = 0;
        for (SimpleCartItem item : cartItems.values()) {
            if (NumberUtil.toDouble(item.getNumber()) > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * The keys match the ones `updateCart` and `fillPrices` read first, so the output can be fed
     * back in as cart events.
     */
    public List<Map<String, String>> getCartMaps(Map<String, SimpleCartItem> cartItems) {
        List<Map<String, String>> maps = new ArrayList<>();
        for (SimpleCartItem item : cartItems.values()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("goods_id", item.getGoodsId());
            map.put("price_id", item.getPriceId());
            map.put("options_id", item.getOptionsId());
            map.put("number", item.getNumber());
            map.put("units", item.getUnits());
            map.put("whole_price", item.getWholePrice());
            map.put("offer_whole_price", item.getOfferWholePrice());
            map.put("conversion_number", item.getConversionNumber());
            map.put("stage_price", item.getStagePrice());
            maps.add(map);
        }
        return maps;
    }

    public List<SimpleCartItem> getGoodsCartItems(String goodsId, Map<String, SimpleCartItem> cartItems) {
        List<SimpleCartItem> items = new ArrayList<>();
        for (SimpleCartItem item : cartItems.values()) {
            // A null goodsId matches nothing and gives an empty list.
            if (goodsId != null && goodsId.equals(item.getGoodsId())) {
                items.add(item);
            }
        }
        return items;
    }

    public SimpleCartItem getCartItem(String priceId, Map<String, SimpleCartItem> cartItems) {
        return cartItems.get(priceId);
    }

    public String getCartNumber(String priceId, Map<String, SimpleCartItem> cartItems) {
        SimpleCartItem item = cartItems.get(priceId);
        // Returns "0" for an absent price id, and otherwise the stored number string unchanged.
        return item == null ? "0" : item.getNumber();
    }

    /**
     * 填上购物车中的数量(各规格之和)和单规格商品的单位
     */
    public Collection<GoodsItem> fillCartNumbers(List<GoodsItem> goodsItems, Map<String, SimpleCartItem> cartItems) {
        if (goodsItems == null) {
            return new ArrayList<>();
        }
        for (GoodsItem goodsItem : goodsItems) {
            // The sum is formatted with String.valueOf(double): cart numbers "1" and "2" give
            // "3.0", and no items give "0.0".
            double number = 0;
            String units = null;
            for (SimpleCartItem item : getGoodsCartItems(goodsItem.getGoods_id(), cartItems)) {
                number += NumberUtil.toDouble(item.getNumber());
                units = item.getUnits();
            }
            goodsItem.setNumber(String.valueOf(number));
            // Units come from whichever matching item is iterated last. When there are no items,
            // units become null for multi_id "0".
            if ("0".equals(goodsItem.getMulti_id())) {
                goodsItem.setUnits(units);
            }
        }
        return goodsItems;
    }

    public String getSubmitData(Map<String, SimpleCartItem> cartItems) {
        // Produces the JSON array that `submitCart` sends as "cart".
        return JSON.toJSONString(getCartMaps(cartItems));
    }
}
