// Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics SDK, not served): page and session
// tracking, kept in memory and written to the log instead of being sent to the analytics service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Deque<String> pages = new ArrayDeque<>();
    private static int resumed;

    public static synchronized void onPageStart(String page) {
        pages.push(page);
        Log.d(TAG, "page start " + page);
    }

    public static synchronized void onPageEnd(String page) {
        pages.remove(page);
        Log.d(TAG, "page end " + page);
    }

    public static synchronized void onResume(Context context) {
        resumed++;
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static synchronized void onPause(Context context) {
        resumed = Math.max(0, resumed - 1);
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }
}
