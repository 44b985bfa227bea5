/*
 * Plays a short beep and a vibration together, each skipped if the device cannot do it.
 */
package com.rs.dhb.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.rs.dhb.base.app.DhbApplication;

/** 扫码成功的提示：短促的提示音和震动 */
public class BeepVibrateUtil {
    private static final int BEEP_MS = 150;
    private static final int VIBRATE_MS = 200;

    public static void play() {
        beep();
        vibrate();
    }

    private static void beep() {
        final ToneGenerator tone;
        try {
            // Creating a ToneGenerator can throw a RuntimeException when audio is unavailable; the
            // beep is then skipped and vibrate() still runs from play().
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
        } catch (RuntimeException e) {
            // 音频服务不可用时只震动
            return;
        }
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
        // Releases the generator 50 ms after the 150 ms tone, so the native resources are freed
        // only once the tone has ended.
        new Handler(Looper.getMainLooper()).postDelayed(tone::release, BEEP_MS + 50);
    }

    private static void vibrate() {
        Vibrator vibrator = (Vibrator) DhbApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        // A missing service or a device without a vibrator skips vibration silently.
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // From API 26 (Android 8.0) a one-shot VibrationEffect is used; older releases take the
        // plain duration overload.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
