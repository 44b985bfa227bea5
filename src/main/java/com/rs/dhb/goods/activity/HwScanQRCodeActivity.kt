/*
 * Shows a full-screen camera scanner after the scan permission is granted, limited to a 300dp
 * square in the middle of the screen, and returns the first decoded value to the caller. onCreate
 * calls initView, which binds the buttons and asks for the permission. The granted callback runs
 * setScanView, which builds the scanner view in continuous mode and adds it to rim. Each lifecycle
 * event is forwarded to remoteView, which stays null until the permission is granted. On a result,
 * handleDecode pauses scanning and beeps, then handlerSetResult returns the value and finishes.
 * Subclasses can override those two methods and call restartScanQr to keep scanning.
 */
package com.rs.dhb.goods.activity

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import com.orhanobut.logger.Logger
import com.rs.dhb.R
import com.rs.dhb.base.activity.DHBActivity
import com.rs.dhb.utils.BeepVibrateUtil
import com.rs.dhb.view.ScanWaveView

open class HwScanQRCodeActivity : DHBActivity() {

    lateinit var scan_back: TextView
    lateinit var scan_light: TextView
    lateinit var rim: FrameLayout
    lateinit var scanArea: ScanWaveView

    /**
     * Stays null if the permission is denied, so every use goes through a null check or a safe
     * call.
     */
    var remoteView: RemoteView? = null

    /**
     * Filled in setScanView and used only there to centre the scan box.
     */
    var mScreenWidth: Int? = null
    var mScreenHeight: Int? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code_hw)
        initView(savedInstanceState)
    }

    /**
     * Reverses the pause and the wave stop done in handleDecode, for subclasses that keep the
     * screen open after a result.
     */
    open fun restartScanQr() {
        Logger.d("HwScanQRCodeActivity restartScanQr")
        remoteView?.resumeContinuouslyScan()
        scanArea.startWave()
    }

    /**
     * 控件初始化并点击监听
     */
    fun initView(savedInstanceState: Bundle?) {
        scan_back = findViewById(R.id.scan_back)
        scan_light = findViewById(R.id.scan_light)
        rim = findViewById(R.id.rim)
        scanArea = findViewById(R.id.scan_area)
        scan_back.setOnClickListener(View.OnClickListener { view -> onBackClick(view) })
        scan_light.setOnClickListener(View.OnClickListener { view -> toggleLight(view) })
        // The scanner view is created only in the granted branch. On denial, the screen shows just
        // the back and light buttons.
        requestScanPermission { granted -> onPermissionResult(savedInstanceState, granted) }
    }

    /**
     * Each lifecycle override passes the event on to the scanner view once it exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (remoteView != null) {
            remoteView!!.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        if (remoteView != null) {
            remoteView!!.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (remoteView != null) {
            remoteView!!.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        if (remoteView != null) {
            remoteView!!.onStart()
        }
    }

    override fun onStop() {
        super.onStop()
        if (remoteView != null) {
            remoteView!!.onStop()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun toggleLight(view: View) {
        // The button's selected state is flipped on each tap, together with the torch toggle.
        scan_light.setSelected(!scan_light.isSelected())
        remoteView?.switchLight()
    }

    /**
     * 权限处理
     */
    private fun onPermissionResult(savedInstanceState: Bundle?, granted: Boolean) {
        if (granted) {
            setScanView(savedInstanceState)
        }
    }

    /**
     * 播放提示音并震动
     */
    private fun playBeepSoundAndVibrate() {
        BeepVibrateUtil.play()
    }

    /**
     * 设置扫描库界面
     */
    private fun setScanView(savedInstanceState: Bundle?) {

        val density = resources.getDisplayMetrics().density
        mScreenWidth = resources.getDisplayMetrics().widthPixels
        mScreenHeight = resources.getDisplayMetrics().heightPixels
        // Example: at density 3.0 the frame is 900px. On a 1080x1920 screen the box becomes left
        // 90, right 990, top 510, bottom 1410.
        val scanFrameSize = (300 * density).toInt()// 300dp in px
        val scanRect = Rect()
        scanRect.left = mScreenWidth!! / 2 - scanFrameSize / 2
        scanRect.right = mScreenWidth!! / 2 + scanFrameSize / 2
        scanRect.top = mScreenHeight!! / 2 - scanFrameSize / 2
        scanRect.bottom = mScreenHeight!! / 2 + scanFrameSize / 2

        // Continuous mode keeps decoding after each result, which is why handleDecode must pause
        // it.
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(scanRect).setContinuouslyScan(true).build()
        remoteView?.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        remoteView?.setOnResultCallback(object : OnResultCallback {
            //Set the callback for scanning result
            override fun onResult(result: Array<HmsScan>) {
                //Check the result
                var i = 0
                // Logs every code found in the frame with its index, although only the first one
                // is used.
                for (hmsScan in result) {
                    Logger.i("hmsScan " + i++ + " == " + hmsScan.originalValue + " "
                            + hmsScan.scanType)
                }
                // An empty array is ignored. When several codes are found, only index 0 is passed
                // on.
                if (result.isNotEmpty()) {
                    handleDecode(result.get(0).originalValue)
                }
            }
        });
        rim.addView(remoteView, params)
    }

    open fun handleDecode(sourceResult: String?) {
        // Pausing first stops further result callbacks while this result is being handled.
        remoteView?.pauseContinuouslyScan()
        scanArea.stopWave()
        Logger.d("HwScanQRCodeActivity handleDecode", sourceResult)
        playBeepSoundAndVibrate();

        handlerSetResult(sourceResult);
    }

    open fun handlerSetResult(sourceResult: String?){
        // Example: a scanned value of ABC becomes QR_CODE:ABC, and a null value becomes
        // QR_CODE:null.
        var result = "QR_CODE:"+sourceResult

        val bundle = Bundle()
        bundle.putString("erweima", result)
        // The bundle, holding the value under erweima, is attached to this activity's own intent
        // under ewm and returned with RESULT_OK.
        setResult(Activity.RESULT_OK, intent.putExtra("ewm", bundle))
        finish()
    }


}
