/*
 * Converts colors to "#AARRGGBB" text and scales a color's alpha.
 */
package com.rs.dhb.utils;

import android.graphics.Color;

public class ColorUtil {

    public static String colorToHex(int color) {
        // Always prints eight hex digits, alpha included; for example 0xFF112233 gives
        // "#FF112233".
        return String.format("#%08X", color);
    }

    /**
     * 把颜色的透明度乘以alpha(0~1)
     */
    public static String applyAlpha(String hex, float alpha) {
        int color = Color.parseColor(hex);
        // alpha is clamped to 0..1 first; for example "#80112233" with 0.5 gives
        // round(128×0.5)=64, so the result is "#40112233". Color.parseColor throws
        // IllegalArgumentException for text it cannot parse.
        int a = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return colorToHex((a << 24) | (color & 0x00FFFFFF));
    }
}
