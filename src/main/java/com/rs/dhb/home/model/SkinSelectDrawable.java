/*
 * Combines two drawables so that views pick one by their selected state.
 */
package com.rs.dhb.home.model;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 皮肤的选中背景：选中时为selected，否则为normal
 */
public class SkinSelectDrawable extends StateListDrawable {

    public SkinSelectDrawable(Drawable normal, Drawable selected) {
        addState(new int[]{android.R.attr.state_selected}, selected);
        // The empty state set matches every state, so it must come after the selected entry.
        // StateListDrawable uses the first entry that matches.
        addState(new int[]{}, normal);
    }
}
