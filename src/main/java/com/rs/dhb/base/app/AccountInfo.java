package com.rs.dhb.base.app;

/**
 * 当前账户的概要信息
 */
public class AccountInfo {
    private String cart_count;

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }
}
