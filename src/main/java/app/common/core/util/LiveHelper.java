/*
 * Opens the fixed route /m/live/show through Router, with no extras.
 */
package app.common.core.util;

import android.content.Context;

/**
 * 直播
 */
public class LiveHelper {
    public static final String PATH_LIVE_SHOW = "/m/live/show";

    public static void openLiveShow(Context context) {
        Router.navigate(context, PATH_LIVE_SHOW, null);
    }
}
