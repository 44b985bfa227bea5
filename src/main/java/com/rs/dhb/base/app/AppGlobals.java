/*
 * Static app-wide values, plus helpers that read this package's version info and start activities
 * only when the given activity or fragment is usable. The version lookups use
 * DhbApplication.appContext, so they need DhbApplication.onCreate to have run.
 */
package com.rs.dhb.base.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

/** 全局状态与页面跳转 */
public class AppGlobals {
    /** 当前登录凭证 */
    public static String skey;
    /** 图片的最大显示宽度(像素)，0为不限 */
    public static int imageMaxWidth;
    /** 购物车之外另计的商品种数 */
    public static int extraCartCount;
    public static String packageKey;
    /** 页面切换动画用的图片 */
    public static Bitmap transitionBitmap;

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Gives an empty string, and getVersionCode gives 0, when the package lookup fails.
        return info == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flag 0 asks for the basic PackageInfo only.
            return DhbApplication.appContext.getPackageManager()
                    .getPackageInfo(DhbApplication.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void startActivity(Intent intent, Activity activity) {
        // A null activity is ignored rather than throwing.
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    @SuppressWarnings("deprecation")
    public static void startActivityForResult(Intent intent, Fragment fragment, int requestCode) {
        // A fragment that is not attached would throw on startActivityForResult, so the call is
        // skipped quietly.
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(Intent intent, Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
