/*
 * Round floating customer-service icon. It is built once on the first showIcon and reused
 * afterwards. It can move between RelativeLayouts and is positioned by translation.
 */
package com.rs.dhb.view.imicon;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 在线客服(IM)的悬浮图标
 */
public class IMIconController {
    /**
     * 图标边长(像素)
     */
    public int iconSize;
    private final Activity activity;
    private View iconView;

    public IMIconController(Activity activity) {
        this.activity = activity;
        // 48 dp in pixels; for example, density 3 gives 144.
        iconSize = (int) (48 * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * 在root中(x, y)处显示图标，已显示时移到该处
     */
    public void showIcon(RelativeLayout root, int x, int y) {
        if (iconView == null) {
            iconView = new View(activity);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.parseColor("#ff6645"));
            iconView.setBackground(shape);
        }
        // The view is detached from its old parent before being added to root, because a view
        // cannot have two parents. The old parent is cast to RelativeLayout.
        if (iconView.getParent() != root) {
            if (iconView.getParent() != null) {
                ((RelativeLayout) iconView.getParent()).removeView(iconView);
            }
            root.addView(iconView, new RelativeLayout.LayoutParams(iconSize, iconSize));
        }
        // Translation moves the icon relative to root's top-left without changing its layout
        // params, so repeated calls reposition it cheaply.
        iconView.setTranslationX(x);
        iconView.setTranslationY(y);
    }
}
