/*
 * Builds a long-duration Snackbar with custom text and background colors. anchor can then add
 * margins and place it above a given view. Both return the same Snackbar so they can be chained
 * before show.
 */
package com.rs.dhb.widget.snackbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * 提示条：自定颜色，显示在指定视图上方
 */
public class SnackbarUtil {

    public static Snackbar make(View parent, String message, int textColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        // Found by the Material library's id for the message text.
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        text.setTextColor(textColor);
        return snackbar;
    }

    /**
     * 显示在anchor上方，左右与底部留出给定的边距(px)
     */
    public static Snackbar anchor(View anchor, int left, int right, int bottom, Snackbar snackbar) {
        View view = snackbar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Margins apply only when the layout params support them, and the top margin is kept; the
        // anchor is set either way.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(left, margins.topMargin, right, bottom);
            view.setLayoutParams(margins);
        }
        // The Snackbar then appears above anchor instead of at the bottom of its parent.
        snackbar.setAnchorView(anchor);
        return snackbar;
    }
}
