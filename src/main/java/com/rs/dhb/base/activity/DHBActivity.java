/*
 * Base activity that adds one helper for asking camera permission. It passes this activity, a
 * fixed prompt about scanning and the caller's callback to PermissionHelper.requestCamera.
 */
package com.rs.dhb.base.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.rs.dhb.permissions.PermissionHelper;

public class DHBActivity extends AppCompatActivity {

    public void requestScanPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestCamera(this, "该功能需要使用相机权限，" +
                "如果不同意会导致软件无法进行扫码，是否同意?", callBack);
    }
}
