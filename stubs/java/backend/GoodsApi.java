// Part of the stand-in for the app's backend server: goods options, goods promotions and the cart.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Calls on backend/goods.json and a cart per session key; one refused cart item refuses the whole call.
 */
public class GoodsApi implements BackendServer.Module {
    private final Map<String, Map<String, JSONObject>> carts = new HashMap<>();
    private static final Map<BackendServer, GoodsApi> modules = Collections.synchronizedMap(new WeakHashMap<>());

    public static Map<String, JSONObject> cartOf(BackendServer server, String skey) {
        return modules.get(server).cart(skey);
    }

    @Override
    public void register(BackendServer server) {
        modules.put(server, this);
        server.on("DingHuo", "goodsOptions", this::goodsOptions);
        server.on("Promotion", "goodsPromotion", this::goodsPromotion);
        server.on("ShoppingCart", "addCart", this::addCart);
    }

    private static JSONObject goods(Request request, String goodsId) {
        JSONObject all = request.server.seed.get("goods");
        JSONObject goods = goodsId == null ? null : all.getJSONObject(goodsId);
        if (goods == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "商品不存在");
        }
        return goods;
    }

    private static boolean minOrderAll(Request request, JSONObject session) {
        JSONObject companies = request.server.seed.get("companies");
        String companyId = session != null ? session.getString("company_id") : companies.getString("default_company_id");
        JSONObject company = companies.getJSONObject("companies").getJSONObject(companyId);
        JSONObject orderSet = company == null ? null : company.getJSONObject("order_set");
        return orderSet != null && "T".equals(orderSet.getString("min_order_all"));
    }

    private synchronized Map<String, JSONObject> cart(String skey) {
        return carts.computeIfAbsent(skey, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    static JSONObject unit(JSONObject goods, String unitsType) {
        for (Object u : goods.getJSONArray("units")) {
            if (((JSONObject) u).getString("units_type").equals(unitsType)) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    private static String unitName(JSONObject goods, String unitsType) {
        JSONObject unit = unit(goods, unitsType);
        return unit == null ? "" : unit.getString("units_name");
    }

    static double toDouble(Object value) {
        try {
            return value == null || value.toString().trim().isEmpty() ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String plain(double value) {
        BigDecimal v = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return v.signum() == 0 ? "0" : v.toPlainString();
    }

    static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Object goodsOptions(Request request) {
        JSONObject session = request.session();
        String goodsId = request.param("goods_id");
        JSONObject goods = goods(request, goodsId);
        Map<String, JSONObject> cart = session == null ? Collections.emptyMap() : cart(request.param("skey"));
        // a goods-wide minimum when prices are the same or the company counts it over the goods (min_order_all)
        boolean perOption = "T".equals(goods.getString("is_diff_price")) && !minOrderAll(request, session);
        boolean control = "T".equals(goods.getString("inventory_control"));
        String base = unitName(goods, "base_units");

        JSONObject order = new JSONObject();
        for (String key : new String[]{"goods_name", "goods_model", "goods_picture", "goods_num", "brand_name", "bar_code",
                "goods_type", "goods_new_type", "multi_id", "is_diff_price", "is_double_sell", "inventory_control"}) {
            order.put(key, goods.getString(key));
        }
        order.put("goods_id", goodsId);
        order.put("min_order", perOption ? "0" : goods.getString("min_order"));
        order.put("base_units", base);
        order.put("middle_units", unitName(goods, "middle_units"));
        order.put("container_units", unitName(goods, "container_units"));
        order.put("conversion_number", goods.getJSONArray("units").getJSONObject(0).getString("rate_number"));
        order.put("promotion_list", goods.getJSONArray("promotions"));

        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Object o : goods.getJSONArray("options")) {
            JSONObject seed = (JSONObject) o;
            JSONObject option = new JSONObject();
            for (String key : new String[]{"price_id", "options_id", "options_name", "whole_price", "unit_price",
                    "number_price", "available_number"}) {
                option.put(key, seed.get(key));
            }
            double stock = toDouble(seed.getString("available_number"));
            boolean outOfStock = control && stock <= 0;
            option.put("goods_picture", seed.getString("goods_picture") == null ? "" : seed.getString("goods_picture"));
            option.put("inventory_control", control ? "T" : "F");
            option.put("is_double_sell", goods.getString("is_double_sell"));
            option.put("is_out_of_stock", outOfStock ? "T" : "F");
            option.put("inventory_control_name", outOfStock ? "缺货" : "");
            option.put("show_number", control ? plain(stock) + base : "");
            option.put("min_order", perOption && seed.getString("min_order") != null ? seed.getString("min_order") : "0");
            option.put("base_units", base);
            option.put("middle_units", order.getString("middle_units"));
            option.put("container_units", order.getString("container_units"));

            JSONArray unitsList = new JSONArray();
            for (Object u : goods.getJSONArray("units")) {
                JSONObject unit = (JSONObject) u;
                double rate = toDouble(unit.getString("rate_number"));
                JSONObject bean = new JSONObject();
                bean.put("units_type", unit.getString("units_type"));
                bean.put("units_name", unit.getString("units_name"));
                bean.put("rate_number", unit.getString("rate_number"));
                bean.put("whole_price", money(toDouble(seed.getString("whole_price")) * rate));
                String discount = seed.getString("discount_price");
                bean.put("discount_price", discount == null ? "" : money(toDouble(discount) * rate));
                unitsList.add(bean);
            }
            option.put("units_list", unitsList);

            JSONObject inCart = cart.get(seed.getString("price_id"));
            String defaultUnits = seed.getString("default_units") == null ? "base_units" : seed.getString("default_units");
            option.put("units", inCart != null ? inCart.getString("units") : defaultUnits);
            if (inCart != null) {
                option.put("car_num", inCart.getString("number"));
            }
            for (Object p : goods.getJSONArray("promotions")) {
                JSONObject promotion = (JSONObject) p;
                if (promotion.getString("promotion_id").equals(seed.getString("promotion_id"))) {
                    JSONObject defaultPromotion = new JSONObject();
                    defaultPromotion.put("promotion_id", promotion.getString("promotion_id"));
                    defaultPromotion.put("promotion_type", promotion.getString("promotion_type"));
                    option.put("default_promotion", defaultPromotion);
                }
            }
            groups.computeIfAbsent(seed.getString("group"), k -> new JSONArray()).add(option);
        }

        JSONObject data = new JSONObject();
        data.put("goods_order", order);
        data.put("first_option", goods.getJSONArray("first_option"));
        data.put("second_option", groups);
        return data;
    }

    private Object goodsPromotion(Request request) {
        request.session();
        String ids = request.param("goods_id");
        if (ids == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "缺少商品");
        }
        JSONObject all = request.server.seed.get("goods");
        JSONObject data = new JSONObject(true);
        for (String id : ids.split(",")) {
            JSONObject goods = all.getJSONObject(id.trim());
            if (goods != null) {
                JSONObject promotion = new JSONObject();
                promotion.put("promotion_list", goods.getJSONArray("promotions"));
                data.put(id.trim(), promotion);
            }
        }
        return data;
    }

    private Object addCart(Request request) {
        request.requireSession();
        JSONArray items;
        try {
            items = JSON.parseArray(request.param("carts"));
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "没有要加入购物车的商品");
        }
        Map<String, JSONObject> staged = new LinkedHashMap<>();
        for (Object i : items) {
            JSONObject item = (JSONObject) i;
            JSONObject goods = goods(request, item.getString("goods_id"));
            JSONObject option = null;
            for (Object o : goods.getJSONArray("options")) {
                if (((JSONObject) o).getString("price_id").equals(item.getString("price_id"))) {
                    option = (JSONObject) o;
                }
            }
            if (option == null) {
                throw new ApiException(ApiException.BAD_REQUEST, "商品规格不存在");
            }
            String name = goods.getString("goods_name") + "(" + option.getString("options_name") + ")";
            String numberText = item.getString("number") == null ? "" : item.getString("number").trim();
            if (!numberText.isEmpty() && !numberText.matches("\\d+(\\.\\d+)?")) {
                throw new ApiException(ApiException.BAD_REQUEST, name + "数量不正确");
            }
            String units = item.getString("units") == null || item.getString("units").isEmpty() ? "base_units" : item.getString("units");
            JSONObject unit = unit(goods, units);
            if (unit == null) {
                throw new ApiException(ApiException.BAD_REQUEST, name + "没有此单位");
            }
            double number = toDouble(numberText);
            double stock = toDouble(option.getString("available_number"));
            if (number > 0 && "T".equals(goods.getString("inventory_control"))
                    && number * toDouble(unit.getString("rate_number")) > stock) {
                throw new ApiException(ApiException.BAD_REQUEST, name + "库存不足，最多可订" + plain(stock) + unitName(goods, "base_units"));
            }
            JSONObject entry = new JSONObject();
            entry.put("goods_id", item.getString("goods_id"));
            entry.put("price_id", item.getString("price_id"));
            entry.put("number", plain(number));
            entry.put("units", units);
            entry.put("promotion_id", item.getString("promotion_id"));
            staged.put(item.getString("price_id"), entry);
        }
        Map<String, JSONObject> cart = cart(request.param("skey"));
        for (JSONObject entry : staged.values()) {
            if ("0".equals(entry.getString("number"))) {
                cart.remove(entry.getString("price_id"));
            } else {
                cart.put(entry.getString("price_id"), entry);
            }
        }
        JSONObject data = new JSONObject();
        data.put("cart_count", cart.size());
        return data;
    }
}
