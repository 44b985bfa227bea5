/*
 * GridLayoutManager subclass that only passes through the context and span count.
 */
package com.zenvidex.dhbplugin.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 列表的网格布局管理器
 */
public class DHBGridLayoutManager extends GridLayoutManager {

    public DHBGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
