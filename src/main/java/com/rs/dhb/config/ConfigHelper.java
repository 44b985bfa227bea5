/*
 * Answers feature switches by reading DhbApplication.appConfig on every call. The private
 * accessors return null for a section when no config is loaded, and each public check is true only
 * when its field equals "T". A config loaded later is seen at once without any reset.
 */
package com.rs.dhb.config;

import android.app.Activity;
import android.content.Context;

import com.rs.dhb.R;
import com.rs.dhb.base.app.DhbApplication;
import com.zenvidex.dhbplugin.toast.ToastUtil;

/** 按系统设置(DhbApplication.appConfig)回答功能开关；设置未加载时都为false */
public class ConfigHelper {

    /**
     * Read fresh each time rather than cached, so the answers follow whichever config is currently
     * assigned.
     */
    private static APPConfigResult.APPConfigData config() {
        return DhbApplication.appConfig;
    }

    private static APPConfigResult.AppSet appSet() {
        return config() == null ? null : config().getApp_set();
    }

    private static APPConfigResult.CompanyFeature feature() {
        return config() == null ? null : config().getCompany_feature();
    }

    private static APPConfigResult.OrderSet orderSet() {
        return config() == null ? null : config().getOrder_set();
    }

    public static boolean showSmallUnitPrice() {
        // Putting the "T" literal first keeps a null field false instead of throwing.
        return appSet() != null && "T".equals(appSet().show_small_unit_price);
    }

    /** 开通了代客下单(线下订单) */
    public static boolean checkOrderOffLine() {
        return orderSet() != null && "T".equals(orderSet().check_order_offline);
    }

    public static boolean checkOrderOnLine() {
        return orderSet() != null && "T".equals(orderSet().check_order_online);
    }

    /**
     * The context argument is not read; the answer depends only on the company feature section.
     */
    public static boolean havaCustomizationWxLoginPermission(Context context) {
        return feature() != null && "T".equals(feature().enabled_wx_login);
    }

    public static boolean showInvoice() {
        return appSet() != null && "T".equals(appSet().show_invoice);
    }

    public static boolean getNewClientRebate() {
        return feature() != null && "T".equals(feature().enabled_new_client_rebate);
    }

    /** 当前为游客身份(未登录浏览) */
    public static boolean isVisitor() {
        return config() != null && "T".equals(config().is_visitor);
    }

    public static void showVisitor(Activity activity) {
        // activity must be non-null, since the visitor tip is read from its string resources
        // before the toast is shown.
        ToastUtil.show(activity, activity.getString(R.string.visitor_login_tip));
    }
}
