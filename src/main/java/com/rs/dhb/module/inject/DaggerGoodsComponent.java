package com.rs.dhb.module.inject;

import com.rs.dhb.goods.di.GoodsPresentFactory;
import com.rs.dhb.goods.di.GoodsPresentModule;
import com.rs.dhb.goods.present.GoodsMultiDialogOptionShowPresent;
import com.rs.dhb.view.NewAdd2SPCDialog2;
import com.rs.dhb.view.NewAdd2SPCDialog2_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The component of GoodsComponent, written in the form of Dagger's generated code (the build runs no
 * annotation processor). Each injection asks the factory again, so each dialog gets a new presenter.
 */
@DaggerGenerated
public final class DaggerGoodsComponent {
    private DaggerGoodsComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static GoodsComponent create() {
        return new Builder().build();
    }

    public static final class Builder {
        private GoodsPresentModule goodsPresentModule;

        private Builder() {
        }

        public Builder goodsPresentModule(GoodsPresentModule goodsPresentModule) {
            this.goodsPresentModule = Preconditions.checkNotNull(goodsPresentModule);
            return this;
        }

        public GoodsComponent build() {
            if (goodsPresentModule == null) {
                this.goodsPresentModule = new GoodsPresentModule();
            }
            return new GoodsComponentImpl(goodsPresentModule);
        }
    }

    private static final class GoodsComponentImpl implements GoodsComponent {
        private final Factory<GoodsMultiDialogOptionShowPresent> provideGoodsPresentProvider;

        private GoodsComponentImpl(GoodsPresentModule goodsPresentModule) {
            this.provideGoodsPresentProvider = GoodsPresentFactory.create(goodsPresentModule);
        }

        @Override
        public void inject(NewAdd2SPCDialog2 dialog) {
            injectNewAdd2SPCDialog2(dialog);
        }

        private NewAdd2SPCDialog2 injectNewAdd2SPCDialog2(NewAdd2SPCDialog2 instance) {
            NewAdd2SPCDialog2_MembersInjector.injectPresenter(instance, provideGoodsPresentProvider.get());
            return instance;
        }
    }
}
