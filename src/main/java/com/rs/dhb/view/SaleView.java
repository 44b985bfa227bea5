/*
 * Shows a formatted promotion price, or hides itself when the price is empty.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.rs.dhb.R;
import com.zenvidex.dhbplugin.text.StringUtil;

/**
 * 促销价，如"促销价¥2.50/瓶"；无促销价时隐藏
 */
public class SaleView extends AppCompatTextView {

    public SaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Updates the view passed in, not necessarily this one, using this view's context for the
     * spc_sale string; a null unit formats as empty.
     */
    public void setDiscount(SaleView view, String price, String unit) {
        if (StringUtil.isEmpty(price)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(getContext().getString(R.string.spc_sale, price, unit == null ? "" : unit));
            view.setVisibility(View.VISIBLE);
        }
    }
}
