/*
 * Sends a list of cart requests to the server's add-cart action and reports the outcome through
 * the event bus rather than through a return value.
 */
package shop.cart;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.CartRequest;
import com.rs.dhb.goods.model.EventAddCartNew;
import com.rs.dhb.tools.net.ZenviDexNet;
import com.rs.dhb.utils.EventBusHelper;
import com.zenvidex.dhbplugin.json.JsonUtil;
import com.zenvidex.dhbplugin.net.NetworkCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把规格数量提交到服务端购物车，结果以 EventAddCartNew 发出
 */
public class CartManager {
    public static final int REQUEST_ADD_CART = 410;

    public void addToCart(Context context, List<CartRequest> requests) {
        Map<String, String> pars = new HashMap<>();
        pars.put("skey", AppGlobals.skey);
        // The request list is itself JSON text, nested inside the val JSON string.
        pars.put("carts", JSON.toJSONString(requests));
        Map<String, String> params = new HashMap<>();
        params.put("c", "ShoppingCart");
        params.put("a", "addCart");
        params.put("val", JsonUtil.toJson(pars));
        ZenviDexNet.doPost(context, new NetworkCallback() {
            @Override
            public void networkSuccess(int requestCode, Object result) {
                // A null message marks success.
                EventBusHelper.post(new EventAddCartNew(null));
            }

            @Override
            public void networkFailure(int requestCode, Object result) {
                // A failure carries the response text, or an empty string when there is none, so
                // its message is never null and can't be mistaken for success.
                EventBusHelper.post(new EventAddCartNew(result == null ? "" : result.toString()));
            }
        }, C.BaseUrl, REQUEST_ADD_CART, params);
    }
}
