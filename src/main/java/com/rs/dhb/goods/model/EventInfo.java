/*
 * Wraps one fixed info string for the cart recount event.
 */
package com.rs.dhb.goods.model;

/**
 * 购物车信息需要重新统计的事件
 */
public class EventInfo {
    public final String info;

    public EventInfo(String info) {
        this.info = info;
    }
}
