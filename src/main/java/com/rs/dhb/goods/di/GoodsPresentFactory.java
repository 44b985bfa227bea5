/*
 * Gives Dagger a presenter whenever one is requested, by calling the module's provider method on
 * each get(). A null result is rejected with Dagger's non-@Nullable message, so callers never
 * receive null.
 */
package com.rs.dhb.goods.di;

import com.rs.dhb.goods.present.GoodsMultiDialogOptionShowPresent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsPresentFactory implements Factory<GoodsMultiDialogOptionShowPresent> {
    private final GoodsPresentModule module;

    public GoodsPresentFactory(GoodsPresentModule module) {
        this.module = module;
    }

    public static Factory<GoodsMultiDialogOptionShowPresent> create(GoodsPresentModule module) {
        return new GoodsPresentFactory(module);
    }

    @Override
    public GoodsMultiDialogOptionShowPresent get() {
        return Preconditions.checkNotNull(module.provideGoodsPresent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
