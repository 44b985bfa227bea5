package app.common.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rs.dhb.base.app.DhbApplication;
import com.zenvidex.dhbplugin.toast.ToastUtil;

import java.util.Map;

/**
 * 页面路由：路径 /m/order/stock 打开 dhb://m/order/stock 的页面，参数放在extras中
 */
public class Router {
    public static final String SCHEME = "dhb";

    public static String resolvePath(String key) {
        // Null maps to an empty string; any other key only loses its surrounding whitespace.
        return key == null ? "" : key.trim();
    }

    public static Bundle toBundle(Map<String, String> param) {
        // Returns null for a null or empty map, so navigate then adds no extras.
        if (param == null || param.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private static Uri toUri(String path) {
        String route = path.startsWith("/") ? path.substring(1) : path;
        return Uri.parse(SCHEME + "://" + route);
    }

    public static void navigate(String path, Bundle bundle) {
        navigate(DhbApplication.appContext, path, bundle);
    }

    public static void navigate(Context context, String path, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, toUri(path));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK makes
        // startActivity throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checking resolution first avoids an ActivityNotFoundException for routes that no
        // activity declares.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.show(context, "该功能暂未开放：" + path);
            return;
        }
        context.startActivity(intent);
    }
}
