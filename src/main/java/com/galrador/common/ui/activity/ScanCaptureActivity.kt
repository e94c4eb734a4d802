/*
 * Runs a camera scanning screen that decodes codes from the live preview or from one gallery image
 * and routes the first usable text to one destination. Intent extras read in initParams set the
 * scan type, the UI variant, network gating and all-QR mode, and these values shape
 * createAnalyzer, the labels in initUI and the branches in onAnalyzeResult. Camera results and
 * gallery results both end in deliverResult, which either returns the text to the caller through
 * setResult or hands it to QRCodeResultHandler, and then finishes. The flags requestingPermission,
 * resultHandled and resultSent stop repeated analyzer callbacks from producing more results, and
 * the Handler re-attaches the analyzer callback three seconds after a failed network check.
 */
package com.galrador.common.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.qrcode.BaseCameraScanActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.R
import com.galrador.common.impl.QRCodeResultHandler
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.utils.ToastUtil
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType

import java.io.File

import analyze.Analyzer
import analyzer.ScanCodeAnalyzer
import barcode.ScannedCode
import config.AppConfig
import decoder.ScanImageDecoder
import device.DeviceModelChecker
import engine.PictureImageEngine
import navigation.DeviceNavigator
import permission.PermissionHelper
import result.AnalyzeResult
import toast.TipToast

/**
 * Registered as a route destination under this path, so callers can open it through the router.
 */
@Route(path = "/common/ScanCaptureActivity")
class ScanCaptureActivity : BaseCameraScanActivity(), Handler.Callback {
    private val TAG = ScanCaptureActivity::class.java.simpleName
    private var handler: Handler? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var matterCodeView: TextView? = null
    private var flashlightView: View? = null
    private var scanType = SCAN_TYPE_QR_CODE
    /**
     * Picks the title and description variant in initUI and the delivery branch in deliverResult.
     */
    private var uiType = UI_TYPE_DEFAULT
    /**
     * When true, onAnalyzeResult gates delivery on a network check and initUI creates the retry
     * handler.
     */
    private var checkNetwork = false
    /**
     * Volatile so the value written by finishWithResult is seen by later analyzer callbacks on any
     * thread; only the branch without network gating reads it.
     */
    @Volatile
    private var resultSent = false // 防止连续onAnalyzeResult回调出多个结果
    private var scanQrAll = false
    /**
     * Created on first use, either from the matter code click or from the fallback branch of
     * deliverResult.
     */
    val qrCodeResultHandler by lazy { QRCodeResultHandler(this, this) }
    /**
     * True while a photo permission request is pending, so live preview results are ignored during
     * the dialog.
     */
    private var requestingPermission = false
    /**
     * Set by deliverResult and cleared only in onResume, so once one result is handled, later
     * preview frames are dropped until the screen comes back to the foreground.
     */
    private var resultHandled = false

    override fun getLayoutId() = R.layout.activity_scan_capture

    /**
     * An extra of 1 selects the 128 analyzer, because SCAN_TYPE_BARCODE_FORMAT and
     * SCAN_TYPE_BARCODE are both 1; types 0 and 2 both get 0.
     */
    override fun createAnalyzer(): Analyzer<List<ScannedCode>> {
        if (scanType == SCAN_TYPE_BARCODE_FORMAT) {
            return ScanCodeAnalyzer(128)
        }
        return ScanCodeAnalyzer(0)
    }

    /**
     * Missing extras fall back to QR scanning, the default UI, no network gating and no all-QR
     * mode; initUI and createAnalyzer read these fields.
     */
    override fun initParams() {
        ImmersionBar.with(this).init()
        intent?.run {
            scanType = getIntExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_QR_CODE)
            uiType = getIntExtra(EXTRA_UI_TYPE, UI_TYPE_DEFAULT)
            checkNetwork = getBooleanExtra(EXTRA_CHECK_NETWORK, false)
            scanQrAll = getBooleanExtra(EXTRA_SCAN_QR_ALL, false)
        }
    }

    override fun initUI() {
        super.initUI()
        flashlightView = findViewById(R.id.ivFlashlight)
        titleView = findViewById(R.id.tvScanTitle)
        descView = findViewById(R.id.tvScanDesc)
        matterCodeView = findViewById(R.id.tvMatterCode)
        // In SN scan mode the matter code entry is hidden whatever uiType is.
        if (AppConfig.isSnScanMode()) matterCodeView?.setVisibility(View.GONE)
        flashlightView?.setOnClickListener { onFlashlightClick() }
        findViewById<View>(R.id.ivScanBack).setOnClickListener { finish() }
        // Only the first matching branch applies, so the SN scan mode texts are used only when
        // uiType is none of the three explicit variants, for example UI_TYPE_DEFAULT.
        if (uiType == UI_TYPE_SCAN_BUTTON) {
            titleView?.setText(StringUtils.getString(R.string.scan_code_tip_scan_button))
        } else if(uiType == UI_TYPE_SN) {
            titleView?.setText(StringUtils.getString(R.string.device_user_support_scan_sn))
            descView?.setText(StringUtils.getString(R.string.device_user_support_scan_sn_detail))
        } else if (uiType == UI_TYPE_SCAN_ONLY) {
            titleView?.setText(R.string.scan_code_tip_scan_button)
            descView?.setVisibility(View.INVISIBLE)
            matterCodeView?.setVisibility(View.GONE)
        } else if(AppConfig.isSnScanMode()) {
            titleView?.setText(StringUtils.getString(R.string.device_user_support_scan_sn))
            descView?.setText(StringUtils.getString(R.string.device_user_support_scan_sn_detail))
        }
        // Runs after the uiType branches, so its title overrides theirs; links in descView become
        // clickable without a highlight.
        if (scanQrAll) {
            titleView?.setText(R.string.scan_code_tip_scan_button)
            descView?.movementMethod = LinkMovementMethod.getInstance()
            descView?.highlightColor = Color.TRANSPARENT
        }
        // The activity finishes only after the Wi-Fi check answers: when connected, API levels
        // below O_MR1 get the legacy page and newer ones are tracked and sent to the new page;
        // otherwise the Wi-Fi guide opens.
        matterCodeView?.setOnClickListener {
            qrCodeResultHandler.checkWifiConnected { isWifiConnected ->
                if (isWifiConnected) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) DeviceNavigator.openMatterCodeLegacyPage()
                    else{
                        EFEventTrackManager.getInstance().trackEvent("scan_sn", "enter_matter_code")
                        DeviceNavigator.openMatterCodePage()
                    }
                } else {
                    DeviceNavigator.openWifiGuidePage()
                }
                finish()
            }
        }
        // The handler exists only when checkNetwork is true, which is also the only case in which
        // retry messages are sent.
        if (checkNetwork) {
            handler = Handler(mainLooper, this)
        }
        // The flag is cleared after the gallery opens on grant, on denial, or in onResume.
        findViewById<View>(R.id.ivPhoto).setOnClickListener {
            requestingPermission = true
            PermissionHelper.requestPhotoPermission(this, object : PermissionHelper.Callback {
                override fun onGranted() {
                    openGallery()
                    requestingPermission = false
                }

                override fun onDenied(never: Boolean) {
                    super.onDenied(never)
                    requestingPermission = false
                }

            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CHOOSE_REQUEST is the request code that openGallery passes to forResult.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            //获取到相册对象
            val selectList = PictureSelector.obtainMultipleResult(data)
            // An empty or incomplete selection is logged and the screen stays open.
            if (selectList == null || selectList.size == 0 || selectList[0] == null || selectList[0].compressPath == null) {
                LogUtils.error(TAG, "onActivityResult: null")
                return
            }
            // Decodes the compressed copy. Failure shows a toast and closes; success goes through
            // handleAnalyzeResults, which skips the permission and resultHandled checks of
            // onAnalyzeResult.
            val uri = ScanImageDecoder.loadImage(this, Uri.fromFile(File(selectList[0].compressPath)))
            ScanImageDecoder.decode(uri, object : Analyzer.OnAnalyzeListener<List<ScannedCode>> {
                override fun onFailure() {
                    LogUtils.error(TAG,"barcode process: onFailure")
                    ToastUtil.showToast(R.string.scan_code_error_fail)
                    finish()
                }

                override fun onSuccess(result: List<ScannedCode>) {
                    handleAnalyzeResults(result)
                }

            })
        }
    }

    override fun onDestroy() {
        overridePendingTransition(R.anim.right_in, R.anim.right_out)
        // Dropping pending messages keeps a delayed retry from re-attaching the callback after
        // destroy.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the gallery or a permission dialog re-arms live scanning by clearing
        // both flags.
        requestingPermission = false
        resultHandled = false
    }

    override fun getPreviewViewId() = R.id.previewView

    /**
     * 闪光灯点击处理
     */
    private fun onFlashlightClick() {
        toggleFlashlight()
    }

    private fun handleScanText(result: String) {
        if (!TextUtils.isEmpty(result)) {
            deliverResult(result)
            LogUtils.debug(TAG, result)
        }
    }

    private fun handleAnalyzeResults(result: List<ScannedCode>) {
        if (!CollectionUtils.isNotEmpty(result)) return
        // Like onAnalyzeResult, this loop stops after the first non-empty value, which is passed
        // to deliverResult.
        for (img in result) {
            val data = img.getValue()
            if (!TextUtils.isEmpty(data)) {
                deliverResult(data)
                LogUtils.debug(TAG, data)
                break
            }
        }
    }

    /**
     * Single image, compressed, no crop, returning on the first pick.
     */
    private fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCompress(true)
            .isWeChatStyle(true)
            .isEnableCrop(false)
            .circleDimmedLayer(false)
            .showCropFrame(false)
            .scaleEnabled(true)
            .showCropGrid(false)
            .freeStyleCropMode(1)
            .setCircleStrokeWidth(SizeUtils.dp2px(2f))
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isPreviewImage(false)
            .imageEngine(PictureImageEngine.getInstance())
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    // 切换闪光灯
    private fun toggleFlashlight() {
        // Does nothing without a camera; otherwise flips the torch and mirrors the new state on
        // the icon's selected state.
        if (null == getCameraScan()) return
        val isSelected = !getCameraScan().isTorchEnabled()
        getCameraScan().enableTorch(isSelected)
        flashlightView!!.setSelected(isSelected)
    }

    /**
     * 将扫码结果回传给调用方并关闭页面
     */
    private fun finishWithResult(serialNumber: String) {
        val data = Intent()
        data.putExtra(EXTRA_SCAN_RESULT, serialNumber)
        setResult(RESULT_OK, data)
        resultSent = true
        finish()
    }

    /**
     * 分流处理扫码结果：满足条件时直接回传调用方，否则交给二维码结果处理器。
     */
    fun deliverResult(scanText: String) {
        // Set first so that frames arriving while this result is routed are dropped by
        // onAnalyzeResult.
        resultHandled = true
        // Priority order: a target model or SN mode returns under EXTRA_SCAN_RESULT; scan-only
        // returns under "responseData"; anything else goes to the handler. Every branch finishes
        // the activity.
        if (DeviceModelChecker.isTargetModel(scanText) || AppConfig.isSnScanMode()) {
            finishWithResult(scanText)
        } else if (uiType == UI_TYPE_SCAN_ONLY) {
            val intent = Intent()
            intent.putExtra("responseData", scanText)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            qrCodeResultHandler.handleResult(scanText)
            finish()
        }
    }

    override fun onAnalyzeResult(analyzeResult: AnalyzeResult) {
        // Nothing is delivered while a permission request is pending or after a result has been
        // handled.
        if (requestingPermission || resultHandled) return
        if (checkNetwork) {
            // On a failed check the analyzer callback is detached so frames stop, a tip is shown,
            // and a retry is scheduled for 3000 ms later; the hasMessages guard keeps retries from
            // stacking.
            if (!NetworkUtils.isConnected()) {
                getCameraScan().setAnalyzeCallback(null)
                TipToast.show(this, resources.getString(R.string.jt303_commission_phone_no_internet))
                if (handler?.hasMessages(MSG_RETRY_NETWORK_CHECK) == false) {
                    handler!!.sendEmptyMessageDelayed(MSG_RETRY_NETWORK_CHECK, 3000)
                }
            } else {
                // Only the first non-empty value is delivered, then the loop ends.
                val results = analyzeResult.getResult() as List<ScannedCode>?
                if (CollectionUtils.isNotEmpty(results)) {
                    for (img in results!!) {
                        val serialNumber = img.getValue()
                        if (!TextUtils.isEmpty(serialNumber)) {
                            deliverResult(serialNumber)
                            break
                        }
                    }
                }
            }
        } else {
            val results = analyzeResult.getResult() as List<ScannedCode>?
            if (CollectionUtils.isNotEmpty(results)) {
                for (img in results!!) {
                    val serialNumber = img.getValue()
                    // This branch also checks resultSent, which the network branch does not.
                    if (!TextUtils.isEmpty(serialNumber) && !resultSent) {
                        deliverResult(serialNumber)
                        break
                    }
                }
            }
        }
    }

    /**
     * Always returns false; only the retry message re-attaches this activity as the analyzer
     * callback, which restarts onAnalyzeResult calls.
     */
    override fun handleMessage(msg: Message) = false.apply {
        if (msg.what == MSG_RETRY_NETWORK_CHECK) getCameraScan().setAnalyzeCallback(this@ScanCaptureActivity)
    }

    companion object {
        const val MSG_RETRY_NETWORK_CHECK = 20

        /**
         * Of these, only SCAN_TYPE_BARCODE_FORMAT is compared, in createAnalyzer.
         */
        const val SCAN_TYPE_QR_CODE = 0
        const val SCAN_TYPE_BARCODE = 1
        const val SCAN_TYPE_QR_AND_BARCODE = 2

        /**
         * UI types run from 10 to 13 and are matched in initUI and deliverResult.
         */
        const val UI_TYPE_DEFAULT = 10
        const val EXTRA_SCAN_RESULT = "SCAN_RESULT"
        const val EXTRA_SCAN_TYPE = "KEY_SCAN_TYPE"
        const val EXTRA_UI_TYPE = "KEY_UI_TYPE"
        const val EXTRA_CHECK_NETWORK = "KEY_CHECK_NETWORK"
        const val EXTRA_SCAN_QR_ALL = "KEY_SCAN_QR_ALL"

        const val UI_TYPE_SCAN_BUTTON = 11
        const val UI_TYPE_SN = 12
        const val UI_TYPE_SCAN_ONLY = 13
        const val SCAN_TYPE_BARCODE_FORMAT = 1
    }
}
