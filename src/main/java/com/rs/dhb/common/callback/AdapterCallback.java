/*
 * Lets a list adapter report item clicks, with the view, and value changes to its host.
 */
package com.rs.dhb.common.callback;

import android.view.View;

/** 列表项的点击与数值变化回调 */
public interface AdapterCallback {

    void adapterViewClicked(int position, View view, Object obj);

    void valueChange(int position, Object obj);
}
