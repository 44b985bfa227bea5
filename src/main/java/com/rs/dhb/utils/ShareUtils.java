/*
 * Shares a bitmap image to a chosen social platform through the share library's ShareAction, with
 * WeChat helpers that register the app before sharing. One static listener reports the result of
 * every share as a long toast built from the application context. The class also has a lazily
 * created singleton, though the sharing methods are static and do not need it.
 */
package com.rs.dhb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.pay.wechat.WechatHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtils {

    /**
     * Held statically and uses the application context, so it keeps no Activity alive after a
     * share ends.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DhbApplication.getContext(), "", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DhbApplication.getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DhbApplication.getContext(), "", Toast.LENGTH_LONG).show();
        }
    };

    //单例持有者
    private static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, on the first getInstance call; class
         * initialization makes this happen once.
         */
        private final static ShareUtils instance = new ShareUtils();
    }

    //获得单例
    public static ShareUtils getInstance() {
        return SingletonHolder.instance;
    }

    private ShareUtils() {
        init();
    }

    private void init() {
    }

    /**
     * 分享到微信朋友圈
     * @param context 上下文
     * @param bitmap 图片
     */
    public static void shareToWeixinCircle(Context context, Bitmap bitmap) {
        WechatHelper.register(context);
        shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, context, bitmap);
    }

    /**
     * 分享到微信好友
     * @param context 上下文
     * @param bitmap 图片
     */
    public static void shareToWeixin(Context context, Bitmap bitmap) {
        WechatHelper.register(context);
        shareImage(SHARE_MEDIA.WEIXIN, context, bitmap);
    }

    /**
     * 分享图片
     * @param platform 平台
     * @param context 上下文
     * @param bitmap 图片
     */
    public static void shareImage(SHARE_MEDIA platform, Context context, Bitmap bitmap) {
        UMImage image = new UMImage(context, bitmap);//bitmap文件
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        new ShareAction((Activity) context)
                .withMedia(image)
                .setPlatform(platform)
                .setCallback(shareListener)
                .share();
    }

}
