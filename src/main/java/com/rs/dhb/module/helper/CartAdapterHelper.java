/*
 * Refreshes the spec list's adapter after a cart change.
 */
package com.rs.dhb.module.helper;

import com.rs.dhb.base.adapter.NewAdd2SPCAdapter;

/**
 * 购物车变化后刷新规格列表
 */
public class CartAdapterHelper {

    /**
     * A null adapter does nothing.
     */
    public static void update(NewAdd2SPCAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
