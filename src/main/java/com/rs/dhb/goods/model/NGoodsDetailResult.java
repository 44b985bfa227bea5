/*
 * Groups two nested models: detail data with a promotion-limit message and a multi-spec flag, and
 * a promotion entry with id, type and name that the goods and spec promotion lists hold.
 */
package com.rs.dhb.goods.model;

public class NGoodsDetailResult {

    public static class NGoodsDetailData {
        private String promotion_limit_msg;
        /**
         * False until setMulti is called.
         */
        private boolean isMulti;

        public String getPromotion_limit_msg() {
            return promotion_limit_msg;
        }

        public void setPromotion_limit_msg(String promotion_limit_msg) {
            this.promotion_limit_msg = promotion_limit_msg;
        }

        public boolean isMulti() {
            return isMulti;
        }

        public void setMulti(boolean multi) {
            isMulti = multi;
        }
    }

    /**
     * 一个促销: 类型如 special(特价)、buy_present(买赠)
     */
    public static class Promotion {
        public String promotion_id;
        public String promotion_type;
        public String promotion_name;

        /**
         * The id compared when a spec's default promotion is chosen from a promotion list.
         */
        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public String getPromotion_name() {
            return promotion_name;
        }
    }
}
