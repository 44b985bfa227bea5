/*
 * Wraps one page of the goods list response: the goods items, paging state, the full-gift rules
 * and the cart totals used alongside them.
 */
package com.rs.dhb.goods.model;

import java.util.List;

public class GoodsResult {
    public GoodsData data;

    public GoodsData getData() {
        return data;
    }

    public static class GoodsData {
        public List<GoodsItem> list;
        /**
         * "T"为最后一页
         */
        public String is_end;
        /**
         * Current page number as text; callers parse it to request the next page.
         */
        public String cpage;
        /**
         * 满赠规则，按满额从低到高
         */
        public List<FullGiftRule> full_gift_rule;
        /**
         * Cart total as text, so it must be parsed before being compared with the numeric rule
         * amounts.
         */
        public String cart_total;
        /**
         * 购物车中参与满赠的商品总额
         */
        public String full_gift_total;

        public List<GoodsItem> getList() {
            return list;
        }

        public String getIs_end() {
            return is_end;
        }

        public String getCpage() {
            return cpage;
        }

        public List<FullGiftRule> getFull_gift_rule() {
            return full_gift_rule;
        }

        public String getCart_total() {
            return cart_total;
        }

        public String getFull_gift_total() {
            return full_gift_total;
        }

        /**
         * 满buy_money返present_money
         */
        public static class FullGiftRule {
            /**
             * Threshold and reward amounts are doubles, unlike the string totals on GoodsData.
             */
            public double buy_money;
            public double present_money;

            public double getBuy_money() {
                return buy_money;
            }

            public double getPresent_money() {
                return present_money;
            }
        }
    }
}
