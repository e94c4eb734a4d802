/*
 * Sets up the app process. The companion loads native-lib when the class is first initialised.
 * onCreate initialises preferences and the SDK, then either runs the privacy-gated start-up or
 * shows the privacy policy, and registers a process-wide lifecycle observer. The AppInitializer
 * overrides split the rest into stages: initCore covers saved state, screen adaptation, Bluetooth,
 * the notification channel and crash handling; initPush starts the API and push managers;
 * initFileDownloader starts FileDownloader. AutoSizeCallback passes each activity's measured
 * screen size back to AutoSizeConfig.
 */
package com.galrador.iot

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import api.ApiManager
import appinit.AppInitializer
import appstate.AppStateHolder
import autosize.AutoSizeConfig
import autosize.OnAdaptListener
import bleconfig.ConnectConfig
import bleconfig.ScanConfig
import bleconfig.ScanFilter
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.AppContext
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.NativeCrashHandler
import com.galrador.base.utils.RegionUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.bluetooth.base.utils.BleUtils
import com.galrador.common.ble.handler.BleAuthHandler
import com.galrador.common.ble.handler.BleAuthMachineHandler
import com.galrador.common.ble.handler.BleEncryptHandler
import com.galrador.common.service.LogService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.service.WebService
import com.galrador.common.utils.AppStateBroadcastReceiver
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.dialog.DialogManager
import com.galrador.iot.utils.PrivacyPolicyInitializer
import com.galrador.iot.utils.StartupTasks
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader
import com.liulishuo.filedownloader.FileDownloader
import core.EventTracker
import crash.UncaughtExceptionHandlerWrapper
import event.EventBean
import imageloader.ImageLoaderConfig
import locale.LocaleHelper
import push.PushManager
import reactnative.ReactNativeHostImpl
import screen.ScreenUtils

/**
 * IOT App 入口 Application 实现
 */

class IotApplication : AppContext(), AppInitializer, ReactApplication {

    companion object {

        const val TAG = "IotApplication"

        /**
         * Runs once, when the companion is first initialised, so a failure to load the library
         * surfaces at that point.
         */
        init {
            System.loadLibrary("native-lib")
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        com.just.agentweb.AgentWebCompat.setDataDirectorySuffix(base)
    }


    /**
     * Created with the instance and returned by every getReactNativeHost call, so React Native
     * always gets the same host.
     */
    private val mReactNativeHost: ReactNativeHost = ReactNativeHostImpl(this)

    override fun getReactNativeHost(): ReactNativeHost {
        return mReactNativeHost
    }

    override fun initCore() {
        // Native crash handler, installed only when enabled
        if (ThrowableUtils.isNativeCrashEnabled()) {
            NativeCrashHandler.install()
        }

        // After a recorded crash, saved state is reset and everything shown is dismissed before
        // init runs. If any of these calls throws, dismissAll and init are run again as a
        // fallback.
        try {
            if (ThrowableUtils.hasCrashRecord()) {
                AppStateHolder.reset()
                AppStateHolder.dismissAll()
            }
            AppStateHolder.init(this)
        } catch (e: Exception) {
            AppStateHolder.dismissAll()
            AppStateHolder.init(this)
        }

        // Adaptation is based on screen width; AutoSizeCallback then corrects the stored width and
        // height after each activity is adapted.
        AutoSizeConfig.getInstance().setBaseOnWidth(true)
        AutoSizeConfig.getInstance().setOnAdaptListener(AutoSizeCallback())

        initBluetooth()
        createNotificationChannel()

        // Wrap the existing default UncaughtExceptionHandler so a handler
        // chain is established. If no default handler is set, nothing is wrapped.
        Thread.getDefaultUncaughtExceptionHandler()?.let { defaultHandler ->
            val wrapper = UncaughtExceptionHandlerWrapper(defaultHandler)
            Thread.setDefaultUncaughtExceptionHandler(wrapper)
        }

    }

    override fun initPush() {
        // 初始化API管理器
        ApiManager.init(this)
        // 初始化推送管理器
        PushManager.setup()
    }
    
    override fun initFileDownloader() {
        FileDownloader.setup(this)
    }
    
    override fun initOptional() {
        // The WebView is warmed up in its own process, and the diagnostics kept while they could
        // not be sent go out now.
        startService(Intent(this, WebService::class.java))
        (ServiceLocator.getInstance().getService("LogService") as LogService).apply {
            uploadSynchronousLog()
            uploadPd303DeviceControlLog()
            updateVersion()
            uploadUpgradeLog()
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26. The same region-dependent string serves as
        // channel id, visible name and description, and creating a channel with an existing id
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                RegionUtils.getNotificationChannelName(),
                RegionUtils.getNotificationChannelName(),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = RegionUtils.getNotificationChannelName()
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun initBluetooth() {
        val bleManager = EFBleManager

        // 环节 1：配置 EFBleManager
        bleManager.setDebugMode(!ThrowableUtils.isProductionBuild())
        // Maps Android log levels to AppLogger; a null level, or any level not listed such as
        // ASSERT, is dropped.
        bleManager.setLogListener { level: Int?, tag: String?, message: String? ->
            when (level) {
                Log.VERBOSE -> AppLogger.verbose(tag, message)
                Log.DEBUG -> AppLogger.debug(tag, message)
                Log.INFO -> AppLogger.info(tag, message)
                Log.WARN -> AppLogger.warn(tag, message)
                Log.ERROR -> AppLogger.error(tag, message)
            }
        }
        bleManager.setEventListener { key: String, eventBean: EventBean ->
            EventTracker.track(key, eventBean)
        }

        // 环节 2：配置扫描参数
        val scanConfig = ScanConfig.Builder()
                .setScanMode(1)
                .setMatchMode(1)
                .build()
        bleManager.scanConfig = scanConfig

        // 环节 3：添加设备过滤规则
        bleManager.addScanFilter(ScanFilter.Builder().setManufacturerId(0xB5B5).build())
        bleManager.addScanFilter(ScanFilter.Builder().setManufacturerId(0xA4A8).build())
        bleManager.addScanFilter(ScanFilter.Builder().setManufacturerId(0xBA9).build())
        bleManager.addScanFilter(ScanFilter.Builder().setServiceUuid(BleUtils.parseUuidFrom(byteArrayOf(-10, -1))).build())
        bleManager.addScanFilter(ScanFilter.Builder().setDeviceName("ECO_HOME").build())

        // 环节 4：配置连接参数
        val connectConfig = ConnectConfig.Builder()
                .setTimeout(10000L)
                .setAutoReconnect(true)
                .build()
        // Listeners, scan config, filters and connect config are all set before bleManager.init
        // below, and the handlers are registered only after it.
        bleManager.connectConfig = connectConfig

        // 环节 5：初始化 EFBleManager
        bleManager.init(this)

        // 环节 6：注册业务处理器：蓝牙的加解密处理
        bleManager.registerHandler(BleEncryptHandler())
        bleManager.registerHandler(BleAuthHandler())
        bleManager.registerHandler(BleAuthMachineHandler())
    }


    /**
     * 监听APP生命周期并发送广播
     */
    private fun registerLifecycleObserver() {
        // ProcessLifecycleOwner reports ON_START when the first activity starts and ON_STOP
        // shortly after the last one stops, so these handlers follow the whole app moving between
        // foreground and background, not single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private fun onAppBackground() {
                sendAppStateBroadcast(false)
                AppLogger.setForeground(false)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private fun onAppForeground() {
                sendAppStateBroadcast(true)

                // PRIVACY_POLICY is read again on every return to the foreground. When it is set,
                // the helper is called with 0, where onCreate passes false. DialogManager dialogs
                // are dismissed in either case.
                val privacyPolicy = SpUtils.getInstance().getBoolean(PrivacyPolicyHelper.KEY_AGREED)
                if (privacyPolicy) {
                    PrivacyPolicyHelper.showPrivacyPolicy(AppContext.getAppContext(), 0)
                }

                DialogManager.dismissAll()
            }
        })

        // Image caching is turned on here, each time registerLifecycleObserver runs.
        ImageLoaderConfig.get()
                .setCacheEnabled(true)
                .setDebug(false)
    }

    /**
     * 发送广播告诉App前后台切换
     *
     * @param isForeground
     */
    private fun sendAppStateBroadcast(isForeground: Boolean) {
        // The intent carries only an action, with no extras and no target component.
        val intent = Intent()
        if (isForeground) {
            intent.action = AppStateBroadcastReceiver.actionAppStateForeground
        } else {
            intent.action = AppStateBroadcastReceiver.actionAppStateBackground
        }
        sendBroadcast(intent)
    }

    /**
     * 重置价格弹窗显示状态，
     */
    private fun resetSpacePriceShow() {
        // Writes an empty string instead of removing the key, so space_price_is_show is cleared on
        // every onCreate.
        SpUtils.getInstance().putString("space_price_is_show", "")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // LocaleHelper.refresh runs on every configuration change, after the superclass has
        // handled it.
        LocaleHelper.refresh()
    }

    override fun onCreate() {
        super.onCreate()
        // SpUtils must be ready before anything below calls SpUtils.getInstance(), including the
        // privacy check and resetSpacePriceShow.
        SpUtils.init(this)
        initSdk()

        // 用户已同意隐私政策时才进行相关初始化
        val privacyAgreed = SpUtils.getInstance().getBoolean(
            PrivacyPolicyHelper.KEY_AGREED
        )
        // Agreement gates PrivacyPolicyInitializer; without it only the policy is shown, and the
        // rest of onCreate still runs.
        if (privacyAgreed) {
            PrivacyPolicyInitializer(this).start()
        } else {
            PrivacyPolicyHelper.showPrivacyPolicy(AppContext.getAppContext(), false)
        }

        registerLifecycleObserver()
        StartupTasks.runAll()
        // AppLogger.init is skipped in debug builds.
        if (!RegionUtils.isDebugBuild()) {
            AppLogger.init(this)
        }
        resetSpacePriceShow()
        SoLoader.init(this, false)
    }


    /**
     * Runs after AutoSize adapts each target and replaces the configured screen width and height
     * with the activity's measured size.
     */
    internal class AutoSizeCallback : OnAdaptListener {
        override fun onAdaptBefore(target: Any, activity: Activity) {
            // 参数 target 为预适配的对象
            // 参数 activity 为预适配的 Activity
        }

        override fun onAdaptAfter(target: Any, activity: Activity) {
            // 参数 target 为已适配的对象
            // 参数 activity 为已适配的 Activity
            val screenSize = ScreenUtils.getScreenSize(activity)
            var screenWidth = screenSize[0]
            var screenHeight = screenSize[1]

            // 检查Activity的当前方向是否为横屏
            val orientation = activity.requestedOrientation
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request swaps the values: a size of
            // [1080, 2340] becomes width 2340 and height 1080. Any other requested orientation
            // leaves them as returned.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // 如果是横屏，则交换屏幕宽度和高度
                val temp = screenWidth
                screenWidth = screenHeight
                screenHeight = temp
            }
            // 设置前验证计算出的屏幕宽度
            if (screenWidth > 0) {
                // Reached only for a positive width; zero or a negative value is logged and left
                // unset, so AutoSizeConfig keeps its previous width. Height below is handled the
                // same way.
                AutoSizeConfig.getInstance().setScreenWidth(screenWidth)
            } else {
                AppLogger.error(
                    TAG,
                    "Calculated screenWidth is not positive: $screenWidth. Not setting AutoSizeConfig.screenWidth."
                )
            }

            // 设置前验证计算出的屏幕高度
            if (screenHeight > 0) {
                AutoSizeConfig.getInstance().setScreenHeight(screenHeight)
            } else {
                AppLogger.error(
                    TAG,
                    "Calculated screenHeight is not positive: $screenHeight" +
                            ". Not setting AutoSizeConfig.screenHeight to prevent crash."
                )
            }
        }
    }

}
