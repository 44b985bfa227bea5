package com.rs.dhb.goods.model;

/**
 * 商品列表的一项(此处只有提示文字用到的成员)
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
}
