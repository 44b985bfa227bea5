/*
 * Turns one goods item's promotions and flags into a list of display tags. `getPromotions` adds
 * the promotions first, in list order, then "hot", then "new". `tagOf` maps a known promotion type
 * to a localized label.
 */
package com.rs.dhb.goods.model;

import android.content.Context;

import com.rs.dhb.R;
import com.rs.dhb.base.app.DhbApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的一个标签：促销(特价、买赠…)、热销、新品
 */
public class PromotionInfo {
    /**
     * `tag` is the label to show. `name` is the promotion name, and is empty for the hot and new
     * tags.
     */
    public final String tag;
    public final String name;

    public PromotionInfo(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    /**
     * If goodsType is "hot", goodsNewType is "T" and there is no promotion, the result is [hot,
     * new], both with name "".
     */
    public static List<PromotionInfo> getPromotions(Context context, String goodsType, String goodsNewType,
                                                    GoodsItem.GoodsPromotion goodsPromotion) {
        // A null context falls back to the application context, so the method can run outside an
        // activity.
        Context ctx = context == null ? DhbApplication.appContext : context;
        List<PromotionInfo> list = new ArrayList<>();
        if (goodsPromotion != null && goodsPromotion.getPromotion_list() != null) {
            for (NGoodsDetailResult.Promotion p : goodsPromotion.getPromotion_list()) {
                list.add(new PromotionInfo(tagOf(ctx, p), p.getPromotion_name()));
            }
        }
        if ("hot".equals(goodsType)) {
            list.add(new PromotionInfo(ctx.getString(R.string.spc_tag_hot), ""));
        }
        if ("T".equals(goodsNewType)) {
            list.add(new PromotionInfo(ctx.getString(R.string.spc_tag_new), ""));
        }
        return list;
    }

    private static String tagOf(Context ctx, NGoodsDetailResult.Promotion p) {
        // A null type becomes "", because a switch on a null String throws a NullPointerException.
        String type = p.getPromotion_type() == null ? "" : p.getPromotion_type();
        switch (type) {
            case "special":
                return ctx.getString(R.string.spc_tag_special);
            case "buy_present":
                return ctx.getString(R.string.maizeng_z2u);
            case "discount":
                return ctx.getString(R.string.spc_tag_discount);
            case "full_reduce":
                return ctx.getString(R.string.spc_tag_full_reduce);
            // An unknown type uses the promotion's own name as its tag.
            default:
                return p.getPromotion_name();
        }
    }
}
