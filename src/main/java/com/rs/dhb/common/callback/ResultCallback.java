/*
 * Single-method callback carrying an int result type and an untyped result.
 */
package com.rs.dhb.common.callback;

public interface ResultCallback {

    void callBack(int resultType, Object result);
}
