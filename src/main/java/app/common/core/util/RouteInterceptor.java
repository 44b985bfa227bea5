package app.common.core.util;

import android.content.Context;

import com.rs.dhb.base.activity.CommonX5ManagerWebViewActivity;

/**
 * 不经页面路由处理的路径：网页地址在应用内的网页中打开
 */
public class RouteInterceptor {

    /**
     * 已处理时返回true，调用方不再路由
     */
    public static boolean intercept(Context context, String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            CommonX5ManagerWebViewActivity.start(context, path);
            return true;
        }
        return false;
    }
}
