package com.rs.dhb.view;

import com.rs.dhb.goods.present.OptionShowCallback;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

/**
 * Sets NewAdd2SPCDialog2's package-private @Inject field, in the form of Dagger's generated code.
 */
@DaggerGenerated
public final class NewAdd2SPCDialog2_MembersInjector {

    @InjectedFieldSignature("com.rs.dhb.view.NewAdd2SPCDialog2.presenter")
    public static void injectPresenter(NewAdd2SPCDialog2 instance, OptionShowCallback presenter) {
        // The field is package-private, so this class must stay in the same package as the dialog.
        instance.presenter = presenter;
    }
}
