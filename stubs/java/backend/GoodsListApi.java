// Part of the stand-in for the app's backend server: the goods list, its filter choices and the cart submit.
package backend;

import static backend.GoodsApi.money;
import static backend.GoodsApi.toDouble;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls on backend/goods.json joined by goods id with backend/goods_list.json; the cart is GoodsApi's.
 */
public class GoodsListApi implements BackendServer.Module {
    private static final String FAVOURITES = "-2";

    @Override
    public void register(BackendServer server) {
        server.on("DingHuo", "goodsList", this::goodsList);
        server.on("DingHuo", "goodsScreening", this::goodsScreening);
        server.on("ShoppingCart", "submitCart", this::submitCart);
    }

    private static JSONObject listData(Request request) {
        return request.server.seed.get("goods_list");
    }

    private static JSONObject attributes(Request request, String goodsId) {
        JSONObject attributes = listData(request).getJSONObject("goods").getJSONObject(goodsId);
        return attributes == null ? new JSONObject() : attributes;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String nameOf(JSONArray choices, String id) {
        for (Object o : choices) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return null;
    }

    private static double lowestPrice(JSONObject goods) {
        double lowest = Double.MAX_VALUE;
        for (Object o : goods.getJSONArray("options")) {
            lowest = Math.min(lowest, toDouble(((JSONObject) o).getString("whole_price")));
        }
        return lowest == Double.MAX_VALUE ? 0 : lowest;
    }

    /**
     * The goods matching every filter given
     */
    private List<String> match(Request request, JSONObject session) {
        JSONObject all = request.server.seed.get("goods");
        JSONObject data = listData(request);
        String search = request.param("search");
        String code = request.param("code");
        String tagId = request.param("tag_id");
        String brandId = request.param("brand_id");
        String fullGiftId = request.param("full_gift_id");
        JSONArray favourites = null;
        if (FAVOURITES.equals(tagId)) {
            if (session == null) {
                throw new ApiException(ApiException.DENIED, "请先登录");
            }
            favourites = data.getJSONObject("favourites").getJSONArray(session.getString("account"));
        }
        JSONObject fullGift = null;
        if (!empty(fullGiftId)) {
            fullGift = data.getJSONObject("full_gifts").getJSONObject(fullGiftId);
            if (fullGift == null) {
                throw new ApiException(ApiException.BAD_REQUEST, "满赠活动不存在");
            }
        }
        String brandName = empty(brandId) ? null : nameOf(data.getJSONArray("brands"), brandId);
        List<String> ids = new ArrayList<>();
        for (String id : all.keySet()) {
            JSONObject goods = all.getJSONObject(id);
            JSONObject attributes = attributes(request, id);
            double price = lowestPrice(goods);
            if ((!empty(search) && !goods.getString("goods_name").contains(search.trim())
                    && !String.valueOf(goods.getString("goods_num")).contains(search.trim()))
                    || (!empty(code) && !code.equals(goods.getString("goods_num")) && !code.equals(goods.getString("bar_code")))
                    || (favourites != null && !favourites.contains(id))
                    || (!empty(tagId) && favourites == null && !attributes.getJSONArray("tag_ids").contains(tagId))
                    || (!empty(request.param("price1")) && price < toDouble(request.param("price1")))
                    || (!empty(request.param("price2")) && price > toDouble(request.param("price2")))
                    || (!empty(brandId) && (brandName == null || !brandName.equals(goods.getString("brand_name"))))
                    || (!empty(request.param("collaborator_id"))
                        && !request.param("collaborator_id").equals(attributes.getString("collaborator_id")))
                    || (!empty(request.param("category_id"))
                        && !request.param("category_id").equals(attributes.getString("category_id")))
                    || (!empty(request.param("topic_id"))
                        && !attributes.getJSONArray("topic_ids").contains(request.param("topic_id")))
                    || (fullGift != null && !fullGift.getJSONArray("goods_ids").contains(id))) {
                continue;
            }
            ids.add(id);
        }
        return ids;
    }

    /**
     * Single-spec goods (one option without groups) carry multi_id "0" and their option's ids and tiers
     */
    private static JSONObject card(JSONObject goods, String id) {
        JSONObject card = new JSONObject();
        card.put("goods_id", id);
        card.put("goods_name", goods.getString("goods_name"));
        card.put("goods_picture", goods.getString("goods_picture"));
        card.put("whole_price", money(lowestPrice(goods)));
        JSONArray options = goods.getJSONArray("options");
        boolean single = options.size() == 1 && goods.getJSONArray("first_option").isEmpty();
        card.put("multi_id", single ? "0" : goods.getString("multi_id"));
        boolean control = "T".equals(goods.getString("inventory_control"));
        double stock = 0;
        for (Object o : options) {
            stock += toDouble(((JSONObject) o).getString("available_number"));
        }
        card.put("is_out_of_stock", control && stock <= 0 ? "T" : "F");
        if (single) {
            JSONObject option = options.getJSONObject(0);
            card.put("price_id", option.getString("price_id"));
            card.put("options_id", option.getString("options_id"));
            card.put("number_price", option.getJSONArray("number_price"));
        }
        for (Object u : goods.getJSONArray("units")) {
            JSONObject unit = (JSONObject) u;
            card.put(unit.getString("units_type"), unit.getString("units_name"));
            if (!"base_units".equals(unit.getString("units_type")) && card.getString("conversion_number") == null) {
                card.put("conversion_number", unit.getString("rate_number"));
            }
        }
        return card;
    }

    private Object goodsList(Request request) {
        JSONObject session = request.session();
        JSONObject all = request.server.seed.get("goods");
        List<String> ids = match(request, session);

        String sort = empty(request.param("sort")) ? "order_num,desc" : request.param("sort");
        String[] parts = sort.split(",");
        final String field = parts[0];
        if (!field.equals("order_num") && !field.equals("sale_num") && !field.equals("whole_price")) {
            throw new ApiException(ApiException.BAD_REQUEST, "不支持的排序 " + sort);
        }
        Comparator<String> order = Comparator.comparingDouble(id -> field.equals("whole_price")
                ? lowestPrice(all.getJSONObject(id)) : toDouble(attributes(request, id).get(field)));
        if (parts.length < 2 || !"asc".equals(parts[1])) {
            order = order.reversed();
        }
        ids.sort(order.thenComparing(Comparator.naturalOrder()));

        int page = Math.max(1, (int) toDouble(request.param("page")));
        int step = (int) toDouble(request.param("step"));
        if (step <= 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "每页数量不正确");
        }
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * step; i < ids.size() && i < page * step; i++) {
            list.add(card(all.getJSONObject(ids.get(i)), ids.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        data.put("is_end", page * step >= ids.size() ? "T" : "F");
        data.put("cpage", String.valueOf(page));
        String fullGiftId = request.param("full_gift_id");
        if (!empty(fullGiftId)) {
            JSONObject fullGift = listData(request).getJSONObject("full_gifts").getJSONObject(fullGiftId);
            JSONArray rules = new JSONArray();
            rules.addAll(fullGift.getJSONArray("rules"));
            rules.sort(Comparator.comparingDouble(r -> ((JSONObject) r).getDoubleValue("buy_money")));
            data.put("full_gift_rule", rules);
            double cartTotal = 0, giftTotal = 0;
            if (session != null) {
                for (JSONObject entry : GoodsApi.cartOf(request.server, request.param("skey")).values()) {
                    double amount = amount(all.getJSONObject(entry.getString("goods_id")), entry);
                    cartTotal += amount;
                    if (fullGift.getJSONArray("goods_ids").contains(entry.getString("goods_id"))) {
                        giftTotal += amount;
                    }
                }
            }
            data.put("cart_total", money(cartTotal));
            data.put("full_gift_total", money(giftTotal));
        }
        return data;
    }

    /**
     * A cart entry at the tier price of its base-unit count, else at the option's price
     */
    private static double amount(JSONObject goods, JSONObject entry) {
        JSONObject unit = GoodsApi.unit(goods, entry.getString("units"));
        double rate = unit == null ? 1 : toDouble(unit.getString("rate_number"));
        double count = toDouble(entry.getString("number")) * rate;
        for (Object o : goods.getJSONArray("options")) {
            JSONObject option = (JSONObject) o;
            if (!option.getString("price_id").equals(entry.getString("price_id"))) {
                continue;
            }
            double price = toDouble(option.getString("whole_price"));
            JSONArray tiers = option.getJSONArray("number_price");
            if (tiers != null) {
                for (Object t : tiers) {
                    JSONObject tier = (JSONObject) t;
                    if (count >= toDouble(tier.getString("start"))
                            && (empty(tier.getString("end")) || count <= toDouble(tier.getString("end")))) {
                        price = toDouble(tier.getString("price"));
                        break;
                    }
                }
            }
            return price * count;
        }
        return 0;
    }

    private Object goodsScreening(Request request) {
        JSONObject session = request.session();
        JSONObject all = request.server.seed.get("goods");
        JSONObject data = listData(request);
        Map<String, JSONObject> tags = new LinkedHashMap<>(), brands = new LinkedHashMap<>(),
                collaborators = new LinkedHashMap<>();
        for (String id : match(request, session)) {
            JSONObject attributes = attributes(request, id);
            for (Object tagId : attributes.getJSONArray("tag_ids")) {
                add(tags, data.getJSONArray("tags"), tagId.toString());
            }
            for (Object brand : data.getJSONArray("brands")) {
                if (((JSONObject) brand).getString("name").equals(all.getJSONObject(id).getString("brand_name"))) {
                    brands.put(((JSONObject) brand).getString("id"), (JSONObject) brand);
                }
            }
            add(collaborators, data.getJSONArray("collaborators"), attributes.getString("collaborator_id"));
        }
        JSONObject result = new JSONObject();
        result.put("tag", tags.values());
        result.put("brand", brands.values());
        result.put("collaborator", collaborators.values());
        return result;
    }

    private static void add(Map<String, JSONObject> into, JSONArray choices, String id) {
        for (Object o : choices) {
            if (((JSONObject) o).getString("id").equals(id)) {
                into.put(id, (JSONObject) o);
            }
        }
    }

    private Object submitCart(Request request) {
        request.requireSession();
        JSONObject all = request.server.seed.get("goods");
        JSONArray items;
        try {
            items = JSON.parseArray(request.param("cart"));
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_REQUEST, "购物车数据不正确");
        }
        Map<String, JSONObject> staged = new LinkedHashMap<>();
        for (Object i : items == null ? new JSONArray() : items) {
            JSONObject item = (JSONObject) i;
            JSONObject goods = item.getString("goods_id") == null ? null : all.getJSONObject(item.getString("goods_id"));
            JSONObject option = null;
            for (Object o : goods == null ? new JSONArray() : goods.getJSONArray("options")) {
                if (((JSONObject) o).getString("price_id").equals(item.getString("price_id"))) {
                    option = (JSONObject) o;
                }
            }
            String number = item.getString("number");
            if (option == null || number == null || !number.matches("\\d+(\\.\\d+)?") || toDouble(number) <= 0) {
                throw new ApiException(ApiException.BAD_REQUEST, "购物车中有无效的商品 " + item.toJSONString());
            }
            JSONObject entry = new JSONObject();
            entry.put("goods_id", item.getString("goods_id"));
            entry.put("price_id", item.getString("price_id"));
            entry.put("number", number);
            entry.put("units", empty(item.getString("units")) ? "base_units" : item.getString("units"));
            staged.put(entry.getString("price_id"), entry);
        }
        Map<String, JSONObject> cart = GoodsApi.cartOf(request.server, request.param("skey"));
        synchronized (cart) {
            cart.clear();
            cart.putAll(staged);
        }
        JSONObject data = new JSONObject();
        data.put("cart_count", cart.size());
        return data;
    }
}
