/*
 * GoodsListPresenter parses the promotion response into this class and hands `data`, which may be
 * null, to the view as it is.
 */
package com.rs.dhb.goods.model;

import java.util.Map;

/**
 * Promotion/goodsPromotion 的返回：按商品id的促销
 */
public class OrgPromotionBean {
    public Map<String, GoodsItem.GoodsPromotion> data;

    public Map<String, GoodsItem.GoodsPromotion> getData() {
        return data;
    }
}
