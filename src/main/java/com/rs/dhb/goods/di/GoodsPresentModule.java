/*
 * Chooses which multi-option presenter the graph supplies, using the account's current style
 * setting.
 */
package com.rs.dhb.goods.di;

import com.rs.dhb.goods.present.GoodsMultiDialogOptionShowPresent;
import com.rs.dhb.goods.present.HorizontalGoodsMultiDialogOptionShowPresent;
import com.rs.dhb.goods.present.VerticalGoodsMultiDialogOptionShowPresent;
import com.rs.dhb.utils.AccountUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsPresentModule {
    @Provides
    public GoodsMultiDialogOptionShowPresent provideGoodsPresent() {
        // The style is read on every call, so a change in setting affects the next presenter
        // built; vertical style gives the vertical variant, anything else the horizontal one.
        if (AccountUtils.isVerticalStyle())
            return new VerticalGoodsMultiDialogOptionShowPresent();
        return new HorizontalGoodsMultiDialogOptionShowPresent();
    }
}
