/*
 * Opens http and https URLs in the in-app manager web view and returns true when it has done so.
 * Any other path, or null, returns false and opens nothing.
 */
package app.common.core.util;

import android.content.Context;

import com.rs.dhb.base.activity.CommonX5ManagerWebViewActivity;

/**
 * 网页地址在应用内的网页中打开，不经页面路由
 */
public class RouteInterceptor {

    public static boolean intercept(Context context, String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            CommonX5ManagerWebViewActivity.start(context, path);
            return true;
        }
        return false;
    }
}
