/*
 * Holds a cart count as a string; the class exposes only a setter for it.
 */
package com.rs.dhb.base.app;

public class AccountInfo {
    private String cart_count;

    public void setCart_count(String cart_count) {
        this.cart_count = cart_count;
    }
}
