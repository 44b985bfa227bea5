/*
 * A process-wide holder that creates the goods component once, when the class loads, and sends
 * every dialog injection through it.
 */
package com.rs.dhb.module.inject;

import com.rs.dhb.view.NewAdd2SPCDialog2;

public class Injector {
    private static final Injector INSTANCE = new Injector();

    /**
     * Created along with INSTANCE, so every caller of getInstance() shares this component.
     */
    private final GoodsComponent goodsComponent = DaggerGoodsComponent.create();

    public static Injector getInstance() {
        return INSTANCE;
    }

    public void inject(NewAdd2SPCDialog2 dialog) {
        goodsComponent.inject(dialog);
    }
}
