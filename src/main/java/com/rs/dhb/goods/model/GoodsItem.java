package com.rs.dhb.goods.model;

import java.util.List;

/**
 * 商品列表的一项
 */
public class GoodsItem {
    private String specialTipMsg;
    private boolean isMultiple;

    public String getSpecialTipMsg() {
        return specialTipMsg;
    }

    public void setSpecialTipMsg(String specialTipMsg) {
        this.specialTipMsg = specialTipMsg;
    }

    public boolean isMultiple() {
        return isMultiple;
    }

    public void setMultiple(boolean multiple) {
        isMultiple = multiple;
    }

    /**
     * 商品参加的促销(Promotion/goodsPromotion)；加入购物车时带上所选的默认促销
     */
    public static class GoodsPromotion {
        public List<NGoodsDetailResult.Promotion> promotion_list;
        public DefaultPromotion default_promotion;

        public List<NGoodsDetailResult.Promotion> getPromotion_list() {
            return promotion_list;
        }

        public DefaultPromotion getDefault_promotion() {
            return default_promotion;
        }

        public void setDefault_promotion(DefaultPromotion default_promotion) {
            this.default_promotion = default_promotion;
        }
    }

    /**
     * 规格默认参加的促销，id为"0"表示不参加
     */
    public static class DefaultPromotion {
        public String promotion_id;
        public String promotion_type;

        public static DefaultPromotion getInstance(String id, String type) {
            DefaultPromotion promotion = new DefaultPromotion();
            promotion.promotion_id = id;
            promotion.promotion_type = type;
            return promotion;
        }

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_type() {
            return promotion_type;
        }
    }
}
