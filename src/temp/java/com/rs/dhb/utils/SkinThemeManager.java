package com.rs.dhb.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * TEMP issue 7: placeholder until issue 3 lands (the lead removes src/temp at merge)
 */
public class SkinThemeManager {
    private static final SkinThemeManager instance = new SkinThemeManager();

    public static SkinThemeManager getInstance() {
        return instance;
    }

    public Drawable getDrawable2(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
