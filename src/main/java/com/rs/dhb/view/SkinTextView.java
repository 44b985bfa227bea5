/*
 * TextView whose text color can come from the current skin theme, resolved through
 * SkinThemeManager.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.rs.dhb.utils.SkinThemeManager;

/**
 * 文字颜色可取皮肤主题色的TextView
 */
public class SkinTextView extends AppCompatTextView {

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 文字用当前皮肤中该颜色资源的颜色
     */
    public void setSkinTextColor(@ColorRes int colorRes) {
        // Applies the color once; a later theme change needs another call.
        setTextColor(SkinThemeManager.getInstance().getThemeColor(getContext(), colorRes));
    }
}
