/*
 * Runtime permission requests built on one private request() routine. Each public method picks the
 * permission names for a feature, adjusting them by API level. request() asks only for the names
 * not yet granted; if one is missing, it shows the given reason in a dialog and, on agreement,
 * adds a headless RequestFragment that runs the system prompt and reports back. Exactly one
 * callback is expected per request, except when the fragment is recreated without its fields.
 */
package com.rs.dhb.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rs.dhb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 运行时权限：已授权时直接回调true；否则先在对话框中说明用途，同意后向系统申请，结果交给回调；不同意时回调false */
public class PermissionHelper {
    /**
     * Tag used when adding the headless fragment to the activity's fragment manager.
     */
    private static final String FRAGMENT_TAG = "dhb_permission_request";

    /**
     * Receives a single result: true only when every requested permission ends up granted.
     */
    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * STORAGE is the only value, so hasPermission's argument always leads to the storage check.
     */
    public enum PermissionEnum {
        STORAGE
    }

    public static void requestBluetooth(FragmentActivity activity, String reason, PermissionCallback callback) {
        // From API 31 (Android 12) Bluetooth scanning and connecting have their own permissions;
        // below that, fine location is requested instead.
        if (Build.VERSION.SDK_INT >= 31) {
            request(activity, reason, callback, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            request(activity, reason, callback, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public static void requestLocation(FragmentActivity activity, String reason, PermissionCallback callback) {
        // Fine and coarse location are asked together; the result is true only if both are
        // granted.
        request(activity, reason, callback, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestCamera(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, Manifest.permission.CAMERA);
    }

    /** IM：存储、相机和录音 */
    public static void requestImPermissions(FragmentActivity activity, String reason, PermissionCallback callback) {
        // One request covers storage, camera and audio, so refusing any one of them gives false.
        request(activity, reason, callback, storagePermission(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** API 33 起通知需要申请权限，之前无需申请 */
    public static void requestNotification(FragmentActivity activity, String reason, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(activity, reason, callback, Manifest.permission.POST_NOTIFICATIONS);
        } else {
            // With no names passed, missing() returns an empty list, so below API 33 the callback
            // gets true at once, or false if the activity is null or finishing.
            request(activity, reason, callback);
        }
    }

    public static void requestPhoneState(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestStorageRead(FragmentActivity activity, String reason, PermissionCallback callback) {
        request(activity, reason, callback, storagePermission());
    }

    public static boolean hasPermission(Context context, PermissionEnum permission) {
        // Checks only the storage permission for the current API level, whatever value is passed.
        return missing(context, storagePermission()).isEmpty();
    }

    /** 读取存储：API 33 起为读取图片，之前为读外部存储 */
    private static String storagePermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Keeps the names that are not yet granted, in the order given; duplicates stay duplicated,
     * and an empty input gives an empty list.
     */
    private static List<String> missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void request(final FragmentActivity activity, String reason, final PermissionCallback callback,
                                String... permissions) {
        // The callback is called without a null check, so callers must pass one; a missing or
        // finishing activity counts as refused without showing anything.
        if (activity == null || activity.isFinishing()) {
            callback.onResult(false);
            return;
        }
        // Only ungranted names go on to the prompt, so a partly granted set asks just for the
        // rest.
        final List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // Not cancelable, so the dialog closes only through one of the two buttons, each of which
        // leads to a callback.
        new AlertDialog.Builder(activity)
                .setMessage(reason)
                .setCancelable(false)
                .setPositiveButton(R.string.permission_agree, (dialog, which) -> {
                    // The fields are assigned directly and are not saved with the fragment, so a
                    // recreated fragment finds them null and removes itself (see onCreate).
                    RequestFragment fragment = new RequestFragment();
                    fragment.permissions = missing.toArray(new String[0]);
                    fragment.callback = callback;
                    // commitAllowingStateLoss lets the fragment be added even if the activity has
                    // already saved its state, where commit() would throw.
                    activity.getSupportFragmentManager().beginTransaction()
                            .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                })
                .setNegativeButton(R.string.permission_refuse, (dialog, which) -> callback.onResult(false))
                .show();
    }

    /** 不显示界面的Fragment，向系统申请权限并接收结果 */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;
        /**
         * Registered in a field initializer, which runs when the fragment is constructed and so
         * before it is created, as the Activity Result API requires.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // 页面重建后已没有回调
                finish();
                return;
            }
            // Starts the system prompt for the missing names; the reply arrives in onResult.
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            // The fragment removes itself before reporting, so it is gone even if the callback
            // throws.
            finish();
            if (callback != null) {
                // An empty map, as on a cancelled prompt, counts as refused; for example
                // {CAMERA=true, RECORD_AUDIO=false} also gives false.
                callback.onResult(!result.isEmpty() && !result.containsValue(false));
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
