package com.rs.dhb.base.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.rs.dhb.permissions.PermissionHelper;

/**
 * 项目中基类Activity
 */
public class DHBActivity extends AppCompatActivity {

    /**
     * 申请扫码所需的相机权限
     */
    public void requestScanPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestCamera(this, "该功能需要使用相机权限，" +
                "如果不同意会导致软件无法进行扫码，是否同意?", callBack);
    }
}
