/*
 * Drives the scan screen in two cases. With camera permission granted, it checks that the scan
 * line animates, that the light button toggles both its own state and the camera's, and that a
 * decoded frame ends the screen with the first code's text returned, a tone, a vibration and
 * scanning paused. With permission refused from the dialog, no scanner view is added and the back
 * button closes the screen.
 */
package com.rs.dhb.goods.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.rs.dhb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;

/**
 * Native graphics mode makes draw() produce real pixels, which the frame comparison in waveMoves
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HwScanQRCodeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private HwScanQRCodeActivity start() {
        return Robolectric.buildActivity(HwScanQRCodeActivity.class,
                new Intent(app, HwScanQRCodeActivity.class)).setup().get();
    }

    /** 扫描线是否在动：隔半秒各画一次，比较两幅画面 */
    private boolean waveMoves(View wave) {
        // The view must be laid out with a nonzero size, because Bitmap.createBitmap rejects a
        // zero width or height; half a second of looper time between the two draws lets the
        // animation move.
        Bitmap before = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(before));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Bitmap after = Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(after));
        return !before.sameAs(after);
    }

    @Test
    public void grantedCameraScansCodeAndReturnsIt() {
        // Granted before start, so this run takes the permitted path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        HwScanQRCodeActivity activity = start();
        FrameLayout rim = activity.findViewById(R.id.rim);
        // The scanner is looked up as the first child of the rim frame; the refused test checks
        // that the rim stays empty.
        RemoteView camera = (RemoteView) rim.getChildAt(0);
        View wave = activity.findViewById(R.id.scan_area);
        assertTrue(waveMoves(wave));

        View light = activity.findViewById(R.id.scan_light);
        light.performClick();
        assertTrue(light.isSelected() && camera.getLightStatus());
        light.performClick();
        assertFalse(light.isSelected() || camera.getLightStatus());

        // Two codes arrive in one frame, and the expected result carries the first one's text
        // after the QR_CODE: prefix. The call returns true here and false for a later frame once
        // scanning is paused.
        assertTrue(camera.onFrameDecoded(new HmsScan("https://d.example/g?id=7", 1), new HmsScan("second", 1)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("QR_CODE:https://d.example/g?id=7",
                shadowOf(activity).getResultIntent().getBundleExtra("ewm").getString("erweima"));
        assertFalse("scanning paused", camera.onFrameDecoded(new HmsScan("again", 1)));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertFalse(waveMoves(wave));
    }

    @Test
    public void refusedCameraAddsNoScannerAndBackFinishes() {
        // No permission is granted, so start() leaves a dialog up; its negative button refuses.
        HwScanQRCodeActivity activity = start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the refusal posted before the rim is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.rim)).getChildCount());

        activity.findViewById(R.id.scan_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
