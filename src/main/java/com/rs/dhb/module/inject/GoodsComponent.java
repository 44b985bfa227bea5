/*
 * Declares the one injection target of the goods graph, the spec dialog, with its presenter
 * supplied from GoodsPresentModule.
 */
package com.rs.dhb.module.inject;

import com.rs.dhb.goods.di.GoodsPresentModule;
import com.rs.dhb.view.NewAdd2SPCDialog2;

import dagger.Component;

/**
 * 规格框的注入：presenter 来自 GoodsPresentModule
 */
@Component(modules = GoodsPresentModule.class)
public interface GoodsComponent {
    void inject(NewAdd2SPCDialog2 dialog);
}
