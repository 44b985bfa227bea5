/*
 * Robolectric tests for the permission flow that a fragment starts. A reason dialog is shown
 * first, and only its positive button goes on to a system permission request. The answer reaches
 * the caller through a callback that stores it in the result field, which the tests poll with
 * Waits.until before asserting.
 */
package com.rs.dhb.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.testsupport.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private DHBActivity activity;
    private DHBFragment page;
    /**
     * Stays null until the callback runs, which is the condition both tests wait on.
     */
    private Boolean result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DHBActivity.class).setup().get();
        page = new DHBFragment();
        // commitNow attaches the fragment synchronously, so it has its activity before any request
        // is made.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
    }

    /**
     * Clicks a button of the most recently shown dialog, which here is the reason dialog.
     */
    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void agreedReasonAsksSystemAndDeliversItsAnswer() {
        page.requestCameraPermission(granted -> result = granted);
        click(DialogInterface.BUTTON_POSITIVE);
        // The activity's shadow records the system request rather than showing it. Waiting covers
        // the case where the request is issued after the click.
        Waits.until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // The shadow application is granted the permission as well, so the app's recorded
        // permission state matches the grant result delivered next.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered with the same request code and permissions that the activity
        // issued.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Waits.until(() -> result != null);
        assertEquals(Boolean.TRUE, result);
    }

    @Test
    public void refusedReasonGivesFalseWithoutAsking() {
        page.requestStorageReadPermission(granted -> result = granted);
        click(DialogInterface.BUTTON_NEGATIVE);
        Waits.until(() -> result != null);
        assertEquals(Boolean.FALSE, result);
        // No system request may be made after a refusal.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
