/*
 * Models one goods card in a list: price, spec ids, units, stock flag, cart quantity and
 * promotion, with two nested types for the promotion list and the default promotion chosen for a
 * spec. Fields are public and are also reached through getters. On the card itself only the tip
 * message, multiple flag, cart quantity, unit and promotion have setters, so those are the values
 * meant to change after the card is filled.
 */
package com.rs.dhb.goods.model;

import java.util.List;

public class GoodsItem {
    private String specialTipMsg;
    /**
     * Defaults to false until setMultiple is called.
     */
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

    // 商品列表的卡片
    public String goods_id;
    public String goods_name;
    public String goods_picture;
    /**
     * Prices, quantities and flags on this card are strings; callers must convert them before any
     * arithmetic.
     */
    public String whole_price;
    /**
     * "0"为单规格商品，此时price_id、options_id、number_price为其唯一规格的
     */
    public String multi_id;
    public String price_id;
    public String options_id;
    /**
     * Tiered prices of the single spec, each bounded in base units as NumberPrice describes.
     */
    public List<NOptionsResult.NumberPrice> number_price;
    public String base_units;
    public String middle_units;
    public String container_units;
    /**
     * 最大单位折合的基本单位数
     */
    public String conversion_number;
    public String is_out_of_stock;
    // 购物车中的数量与单位
    public String number;
    public String units;
    /**
     * Null when there is no promotion data; CartRequest then leaves both promotion fields unset.
     */
    public GoodsPromotion goodsPromotion;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_picture() {
        return goods_picture;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public String getMulti_id() {
        return multi_id;
    }

    public String getPrice_id() {
        return price_id;
    }

    public String getOptions_id() {
        return options_id;
    }

    public List<NOptionsResult.NumberPrice> getNumber_price() {
        return number_price;
    }

    public String getBase_units() {
        return base_units;
    }

    public String getMiddle_units() {
        return middle_units;
    }

    public String getContainer_units() {
        return container_units;
    }

    public String getConversion_number() {
        return conversion_number;
    }

    public String getIs_out_of_stock() {
        return is_out_of_stock;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public GoodsPromotion getGoodsPromotion() {
        return goodsPromotion;
    }

    public void setGoodsPromotion(GoodsPromotion goodsPromotion) {
        this.goodsPromotion = goodsPromotion;
    }

    /**
     * 商品参加的促销与所选的默认促销
     */
    public static class GoodsPromotion {
        /**
         * All promotions the goods takes part in; the chosen one is held separately in
         * default_promotion.
         */
        public List<NGoodsDetailResult.Promotion> promotion_list;
        /**
         * Read by CartRequest.getRequestInstance to fill the promotion id and type of a cart line.
         */
        public DefaultPromotion default_promotion;

        public List<NGoodsDetailResult.Promotion> getPromotion_list() {
            return promotion_list;
        }

        public DefaultPromotion getDefault_promotion() {
            return default_promotion;
        }

        /**
         * Replacing the default changes what the next CartRequest built from this promotion sends.
         */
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

        /**
         * No checks are made: a null id or type is stored as given.
         */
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
