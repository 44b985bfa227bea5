/*
 * Builds one add-to-cart line from goods id, price id, quantity and unit, copying the goods'
 * chosen default promotion when there is one.
 */
package com.rs.dhb.goods.model;

/**
 * 加入购物车的一项：规格(价格id)、数量、单位与所选促销
 */
public class CartRequest {
    public String goods_id;
    public String price_id;
    public String number;
    public String units;
    public String promotion_id;
    public String promotion_type;

    public static CartRequest getRequestInstance(String goodsId, String priceId, String number, String units,
                                                 GoodsItem.GoodsPromotion goodsPromotion) {
        CartRequest request = new CartRequest();
        request.goods_id = goodsId;
        request.price_id = priceId;
        request.number = number;
        request.units = units;
        // With no promotion data or no default chosen, promotion_id and promotion_type stay null.
        if (goodsPromotion != null && goodsPromotion.getDefault_promotion() != null) {
            request.promotion_id = goodsPromotion.getDefault_promotion().getPromotion_id();
            request.promotion_type = goodsPromotion.getDefault_promotion().getPromotion_type();
        }
        return request;
    }
}
