package com.rs.dhb.utils;

public interface IntCallback {
    /**
     * 提供数据
     * @param value value
     */
    void onValue(int value);
}
