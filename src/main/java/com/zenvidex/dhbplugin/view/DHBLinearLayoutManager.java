/*
 * LinearLayoutManager subclass that only passes through its constructor arguments, so it behaves
 * like the standard linear manager.
 */
package com.zenvidex.dhbplugin.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表的线性布局管理器
 */
public class DHBLinearLayoutManager extends LinearLayoutManager {

    public DHBLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
