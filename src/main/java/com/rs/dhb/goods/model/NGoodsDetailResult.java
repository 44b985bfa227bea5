package com.rs.dhb.goods.model;

/**
 * 商品详情(此处只有提示文字用到的成员)
 */
public class NGoodsDetailResult {

    public static class NGoodsDetailData {
        private String promotion_limit_msg;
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
}
