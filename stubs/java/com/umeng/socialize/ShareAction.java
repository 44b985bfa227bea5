// Stand-in for Umeng share (com.umeng.socialize, not served): hands the image on to the WeChat OpenSDK
// (a chat or moments) and reports the outcome of the hand-over to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sends the image to WeChat: onResult when WeChat took the request, onError otherwise
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(new WXImageObject(image.asBitmap()));
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null, false);
        boolean sent = api.sendReq(req);
        if (listener != null) {
            if (sent) {
                // Called once WeChat takes the request, not after the share completes as in Umeng;
                // onCancel is never called here.
                listener.onResult(platform);
            } else {
                listener.onError(platform, new IllegalStateException("WeChat did not take the share"));
            }
        }
    }
}
