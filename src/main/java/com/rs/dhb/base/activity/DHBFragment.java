/*
 * Base fragment that records the current page name in PageTracker whenever it is created, resumed
 * or shown again, and notifies a hosting MPayMethodChooseActivity on each resume. It also wraps
 * PermissionHelper with one request method per permission group. Each method passes the hosting
 * activity, a fixed Chinese rationale message and the caller's callback.
 */
package com.rs.dhb.base.activity;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.rs.dhb.permissions.PermissionHelper;

import app.track.PageTracker;

import rs.dhb.manager.pay.MPayMethodChooseActivity;

/**
 * 项目中基类Fragment
 */
public class DHBFragment extends Fragment {
    private static final String className = DHBFragment.class.getSimpleName();

    // 宿主为支付方式选择页时通知该页面
    private void updatePayMethodChooser() {
        // Any exception from the host check or from the host's callback is printed and swallowed,
        // so a failure here never aborts onResume.
        try {
            if (getActivity() instanceof MPayMethodChooseActivity) {
                ((MPayMethodChooseActivity) getActivity()).onFragmentResumed(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 申请蓝牙权限
     */
    public void requestBluetoothPermission(PermissionHelper.PermissionCallback callBack) {

        // API level 31 is where Android added the runtime Bluetooth permissions. On older levels,
        // Bluetooth device discovery depends on location permission, so location is requested
        // instead.
        if (Build.VERSION.SDK_INT >= 31) {
            PermissionHelper.requestBluetooth(getActivity(), "该功能需要使用蓝牙权限，" +
                    "如果拒绝会导致软件蓝牙连接失败，是否允许?", callBack);
        } else {
            PermissionHelper.requestLocation(getActivity(), "蓝牙打印需要使用定位功能，如果拒绝可能会导致搜索不到蓝牙设备，是否同意?", callBack);
        }
    }


    /**
     * 申请相机权限
     */
    public void requestCameraPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestCamera(getActivity(), "该功能需要使用相机权限，" +
                "如果不同意会导致软件无法进行扫码，拍摄商品图片，支付凭证等，是否同意?", callBack);
    }


    /**
     * 申请存储权限
     */
    public void requestStoragePermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestImPermissions(getActivity(), "IM功能需要使用存储，拍照和录音权限，以便发送图片和语音消息，如果拒绝则该功能不能正常使用，是否同意?", callBack);
    }


    /**
     * 申请定位权限
     */
    public void requestLocationPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestLocation(getActivity(), "该功能需要使用定位功能，如果拒绝会导致软件定位失败，是否同意?", callBack);
    }


    /**
     * 申请通知权限
     */
    public void requestNotificationPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestNotification(getActivity(), "软件需要使用通知权限，以便即时收到系统通知，如果拒绝会导致这些功能异常，是否同意?", callBack);
    }


    /**
     * 申请读手机权限
     */
    public void requestPhoneStatePermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestPhoneState(getActivity(), "软件需要使用手机状态权限，以便对PDA设备的有效性进行识别，如果拒绝可能导致PDA使用异常，是否同意?", callBack);

    }


    /**
     * 申请读取内存卡权限
     */
    public void requestStorageReadPermission(PermissionHelper.PermissionCallback callBack) {
        PermissionHelper.requestStorageRead(getActivity(), "软件需要使用内存读取权限，以便进行系统日志存储，商品图片缓存和文件下载，如果拒绝会导致这些功能异常，是否同意?", callBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass() returns the runtime subclass, so the tracked name is the concrete fragment's
        // simple name rather than DHBFragment.
        PageTracker.currentPage = getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.currentPage = getClass().getSimpleName();
        // Runs after the page name is updated and passes false to the host on every resume.
        updatePayMethodChooser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again through hide/show transactions gets no onResume call, so the page
        // name is refreshed here when it becomes visible.
        if (!hidden) {
            PageTracker.currentPage = getClass().getSimpleName();
        }
    }
}
