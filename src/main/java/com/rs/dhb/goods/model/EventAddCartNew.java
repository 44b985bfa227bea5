/*
 * Holds one message string for the add-to-cart result event.
 */
package com.rs.dhb.goods.model;

/**
 * 加入购物车的结果(EventBus)；被拒时带服务端的提示
 */
public class EventAddCartNew {
    public String error_message;

    public EventAddCartNew(String error_message) {
        this.error_message = error_message;
    }
}
