// Stand-in for com.huawei.hms.hmsscankit.RemoteView (HMS ScanKit, not served): a plain camera device stand-in.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * The camera preview: the camera runs between onResume and onPause. A camera feed (or a test) hands
 * each frame's decoded codes to {@link #onFrameDecoded}; without continuous scanning, scanning pauses
 * after the first result.
 */
public class RemoteView extends FrameLayout {
    /** 扫码区域：相机只上报此区域内识别出的码 */
    private final Rect boundingBox;
    private final boolean continuouslyScan;
    private OnResultCallback callback;
    private boolean previewing;
    private boolean scanPaused;
    private boolean lightOn;

    private RemoteView(Context context, Rect boundingBox, boolean continuouslyScan) {
        super(context);
        this.boundingBox = boundingBox;
        this.continuouslyScan = continuouslyScan;
        // 相机画面
        setBackgroundColor(Color.BLACK);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        previewing = true;
    }

    public void onPause() {
        previewing = false;
    }

    public void onStop() {
        previewing = false;
    }

    public void onDestroy() {
        previewing = false;
        callback = null;
        lightOn = false;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void pauseContinuouslyScan() {
        scanPaused = true;
    }

    public void resumeContinuouslyScan() {
        scanPaused = false;
    }

    /** The codes decoded inside the bounding box in one frame; returns whether they reached the callback */
    public boolean onFrameDecoded(HmsScan... codes) {
        // This stub never checks codes against boundingBox; callers of onFrameDecoded must pass
        // only codes inside it, whereas ScanKit itself reports only those.
        if (!previewing || scanPaused || callback == null || codes.length == 0) {
            return false;
        }
        if (!continuouslyScan) {
            scanPaused = true;
        }
        callback.onResult(codes);
        return true;
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private boolean continuouslyScan;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, continuouslyScan);
        }
    }
}
