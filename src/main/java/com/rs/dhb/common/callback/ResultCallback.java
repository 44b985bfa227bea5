package com.rs.dhb.common.callback;

/**
 * 通用结果回调
 */
public interface ResultCallback {

    void callBack(int resultType, Object result);
}
