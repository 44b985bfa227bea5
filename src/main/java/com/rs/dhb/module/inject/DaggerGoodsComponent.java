/*
 * Builds the goods injection graph by hand in the shape Dagger generates. create() wires a fresh
 * GoodsPresentModule into a factory, and each inject() call asks that factory for a presenter and
 * sets it on the given spec dialog.
 */
package com.rs.dhb.module.inject;

import com.rs.dhb.goods.di.GoodsPresentFactory;
import com.rs.dhb.goods.di.GoodsPresentModule;
import com.rs.dhb.goods.present.GoodsMultiDialogOptionShowPresent;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.NewAdd2SPCDialog2_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * GoodsComponent in the form of Dagger's generated code; each dialog gets a new presenter.
 */
@DaggerGenerated
public final class DaggerGoodsComponent {
    /**
     * Private, so create() is the only way to get a component.
     */
    private DaggerGoodsComponent() {
    }

    /**
     * Each call builds its own module and factory, so separate components share no presenter
     * state.
     */
    public static GoodsComponent create() {
        return new GoodsComponentImpl(new GoodsPresentModule());
    }

    private static final class GoodsComponentImpl implements GoodsComponent {
        /**
         * Built once per component and reused by every inject() call.
         */
        private final Factory<GoodsMultiDialogOptionShowPresent> provideGoodsPresentProvider;

        private GoodsComponentImpl(GoodsPresentModule goodsPresentModule) {
            this.provideGoodsPresentProvider = GoodsPresentFactory.create(goodsPresentModule);
        }

        @Override
        public void inject(NewAdd2SPCDialog2 dialog) {
            // get() is called on every injection, so the dialog receives whatever the factory
            // yields at that moment.
            NewAdd2SPCDialog2_MembersInjector.injectPresenter(dialog, provideGoodsPresentProvider.get());
        }
    }
}
