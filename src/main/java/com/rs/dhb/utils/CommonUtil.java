/*
 * Shared helpers for number and price text, resource lookups, view visibility and clearing the
 * login state. Prices are rounded half-up to PRICE_SCALE places through BigDecimal. Resources come
 * from the application context, so no activity is needed.
 */
package com.rs.dhb.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.zenvidex.dhbplugin.common.PrefsUtil;
import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtil {

    /** 系统设置的价格小数位数 */
    private static final int PRICE_SCALE = 2;

    /** 按系统小数位四舍五入, 去掉末尾的0 (数量显示) */
    public static CharSequence roundBySystemNoZeroEnd(String number) {
        // Rounds half-up to two places, then drops trailing zeros: "3.456" gives "3.46", "1.50"
        // gives "1.5", "2.000" gives "2".
        BigDecimal value = BigDecimal.valueOf(NumberUtil.toDouble(number))
                .setScale(PRICE_SCALE, RoundingMode.HALF_UP).stripTrailingZeros();
        // Zero is returned as "0" directly rather than relying on the stripped form.
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    public static String roundPriceBySystem(double price) {
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 rounds to "2.68",
        // and 2 gives "2.00".
        return BigDecimal.valueOf(price).setScale(PRICE_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    public static String roundPriceBySystem(String price) {
        return roundPriceBySystem(NumberUtil.toDouble(price));
    }

    /** 价格文本: "¥" 与小数部分用给定尺寸的小字显示 */
    public static CharSequence getSpanPrice(String price, int dimenRes) {
        // An empty price shows as "¥0.00"; a non-empty price is used as given, without rounding.
        String text = "¥" + (StringUtil.isEmpty(price) ? roundPriceBySystem(0) : price);
        SpannableString span = new SpannableString(text);
        int size = (int) getDimension(dimenRes);
        // Makes the currency sign, the first character, small.
        span.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dot = text.indexOf('.');
        // Also makes the decimal part small: for "¥12.50" the dot is at index 3, so characters 3
        // to 6 (".50") use the small size; a price without a dot gets only the sign made small.
        if (dot > 0) {
            span.setSpan(new AbsoluteSizeSpan(size), dot, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static String formatMoney(double money) {
        return "¥" + roundPriceBySystem(money);
    }

    /** 是否开启在线客服(IM): 客服入口在本应用中不提供 */
    public static boolean isIMEnabled() {
        // Always false, so any IM entry gated on this check stays hidden.
        return false;
    }

    public static float getDimension(int dimenRes) {
        return DhbApplication.appContext.getResources().getDimension(dimenRes);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(DhbApplication.appContext, colorRes);
    }

    public static void setViewVisible(int visibility, View... views) {
        for (View view : views) {
            // Null views are skipped, so optional views can be passed without checks.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** 清除内存中的登录凭证与账户信息；clearSaved为true时同时删除保存的登录凭证 */
    public static void outClearn(Context context, boolean clearSaved) {
        // Clearing the in-memory key is what makes AccountUtils.isLogin() return false afterwards.
        AppGlobals.skey = null;
        DhbApplication.accountInfo = null;
        if (clearSaved) {
            // Without clearSaved the saved key stays in preferences and can be read back later.
            PrefsUtil.remove(context, C.SKEY);
        }
    }
}
