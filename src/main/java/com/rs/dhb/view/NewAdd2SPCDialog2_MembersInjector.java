package com.rs.dhb.view;

import com.rs.dhb.goods.present.OptionShowCallback;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets NewAdd2SPCDialog2's @Inject field, written in the form of Dagger's generated code; it lives in the
 * dialog's package because the field is package-private.
 */
@DaggerGenerated
public final class NewAdd2SPCDialog2_MembersInjector implements MembersInjector<NewAdd2SPCDialog2> {
    private final Provider<? extends OptionShowCallback> presenterProvider;

    public NewAdd2SPCDialog2_MembersInjector(Provider<? extends OptionShowCallback> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NewAdd2SPCDialog2> create(Provider<? extends OptionShowCallback> presenterProvider) {
        return new NewAdd2SPCDialog2_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(NewAdd2SPCDialog2 instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    @InjectedFieldSignature("com.rs.dhb.view.NewAdd2SPCDialog2.presenter")
    public static void injectPresenter(NewAdd2SPCDialog2 instance, OptionShowCallback presenter) {
        instance.presenter = presenter;
    }
}
