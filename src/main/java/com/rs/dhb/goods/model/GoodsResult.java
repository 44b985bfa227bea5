package com.rs.dhb.goods.model;

import java.util.List;

/**
 * 商品列表的一页
 */
public class GoodsResult {
    private GoodsResult2 data;

    public GoodsResult2 getData() {
        return data;
    }

    public void setData(GoodsResult2 data) {
        this.data = data;
    }

    public static class GoodsResult2 {
        private List<GoodsItem> list;
        /**
         * "T"为最后一页
         */
        private String is_end;
        /**
         * 本页页码
         */
        private String cpage;
        /**
         * 满赠规则，按满额从低到高
         */
        private List<FullGiftRule> full_gift_rule;
        /**
         * 购物车总额
         */
        private String cart_total;
        /**
         * 购物车中参与满赠的商品总额
         */
        private String full_gift_total;

        public List<GoodsItem> getList() {
            return list;
        }

        public void setList(List<GoodsItem> list) {
            this.list = list;
        }

        public String getIs_end() {
            return is_end;
        }

        public void setIs_end(String is_end) {
            this.is_end = is_end;
        }

        public String getCpage() {
            return cpage;
        }

        public void setCpage(String cpage) {
            this.cpage = cpage;
        }

        public List<FullGiftRule> getFull_gift_rule() {
            return full_gift_rule;
        }

        public void setFull_gift_rule(List<FullGiftRule> full_gift_rule) {
            this.full_gift_rule = full_gift_rule;
        }

        public String getCart_total() {
            return cart_total;
        }

        public void setCart_total(String cart_total) {
            this.cart_total = cart_total;
        }

        public String getFull_gift_total() {
            return full_gift_total;
        }

        public void setFull_gift_total(String full_gift_total) {
            this.full_gift_total = full_gift_total;
        }

        /**
         * 满buy_money返present_money
         */
        public static class FullGiftRule {
            private double buy_money;
            private double present_money;

            public double getBuy_money() {
                return buy_money;
            }

            public void setBuy_money(double buy_money) {
                this.buy_money = buy_money;
            }

            public double getPresent_money() {
                return present_money;
            }

            public void setPresent_money(double present_money) {
                this.present_money = present_money;
            }
        }
    }
}
