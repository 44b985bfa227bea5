/*
 * Wraps one fixed info string for the cart-save event.
 */
package com.rs.dhb.goods.model;

/**
 * 购物车需要保存到本地数据库的事件
 */
public class EventDBData {
    public final String info;

    public EventDBData(String info) {
        this.info = info;
    }
}
