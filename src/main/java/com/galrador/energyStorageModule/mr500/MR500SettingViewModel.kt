/*
 * Backs the device settings screen: buildSettingItems reads the current device state and publishes
 * it through settingItems as a flat list of section titles, switch rows and value rows. Each
 * getter reads a raw value from deviceCur when UserSession reports an MR500, or otherwise from the
 * heartbeat packs held by DeviceManager. Most getters then pass that value through
 * CacheSettingUtils.getRecentValue under a string key. Each setter sends the new value through
 * MR500Store, Mr500Store or TempUnitHelper, depending on the device kind, and writes the same key
 * with CacheSettingUtils.putValue, so a getter and its setter must always use identical keys.
 * Network helpers cover device verification, timezone sync, the space location lookup, firmware
 * checks, the user manual and unbinding, and several of them rebuild the list when their answer
 * arrives.
 */
package com.galrador.energyStorageModule.mr500

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import api.ApiManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.common.bean.CommonTimeZone
import com.galrador.common.bean.SpaceProperties
import com.galrador.common.bean.core.upgrade.UpgradeBean
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.DeviceCurBean
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.bean.device.common.UserManualRepBean
import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack
import com.galrador.common.bean.device.common.inv.DirectInvDeltaHeartbeatPack
import com.galrador.common.bean.device.mr330.SettingItemBean
import com.galrador.common.bean.device.pd.DirectPdDeltaHeartbeatPack
import com.galrador.common.helper.DeviceManager
import com.galrador.common.room.DeviceItemService
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.IUserManualService
import com.galrador.common.service.ServiceLocator
import com.galrador.common.tracking.TrackingManager
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.RxTransformers
import com.galrador.common.utils.DeviceSpaceHelper
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.util.FeatureSwitches
import com.galrador.energyStorageModule.util.Mr500Store
import com.galrador.energyStorageModule.util.ProductTypeUtils
import com.galrador.energyStorageModule.util.TimezoneHelper
import com.rxjava.rxlife.RxLife
import control.TempUnitHelper
import device.DeviceModelChecker
import event.DeviceNameChangedEvent
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import observer.ResponseObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import product.ProductManager
import io.reactivex.rxjava3.core.Observable
import session.UserSession
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Every MR500 getter reads deviceCur. It must be supplied through setDeviceCur before building the
 * list; until then those getters fall back to their defaults (0, 100, 20 or true, depending on the
 * getter).
 */
class MR500SettingViewModel(application: Application) :
    BaseLifeViewModel(application) {

    /**
     * Replaced as a whole list on every buildSettingItems call. Observers get a new list, never an
     * in-place edit.
     */
    @JvmField
    var settingItems: MutableLiveData<List<SettingItemBean>> = MutableLiveData()

    /**
     * Starts at 0 and is handed to the unbind helper as its status LiveData, so unbind progress
     * shows up here.
     */
    @JvmField
    var progressData: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Tri-state result of verifyDevice. Null means no answer yet or the request errored, false
     * means the server answered without success, and otherwise it holds the server's boolean.
     */
    private var checkPassed: Boolean? = null
    /**
     * Set only from outside through setDataReady. verifyDevice runs its callback only when both
     * this and checkPassed are non-null.
     */
    private var dataReady: Boolean? = null

    /**
     * Set to true by setScreenStandbyTime for deviceType 4, and by setAcStandbyTime for deviceType
     * 3 and 4. Nothing in this class sets it back to false.
     */
    private var saveSuccess: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Written only by checkUpgrade. It feeds the firmware row, so it only shows in the list after
     * the rebuild that checkUpgrade triggers.
     */
    private var upgradeAvailable: Boolean = false

    /**
     * Null until loadUserManual or setUserManual supplies a bean. While null, the user manual row
     * is left out of the list.
     */
    private var userManual: UserManualRepBean? = null

    /**
     * Read once when the view model is created. The setters dispatch on it (4 to MR500Store, 3 to
     * Mr500Store, anything else to TempUnitHelper), while factoryReset, setScreenLight and
     * setChargeLimitSwitch instead ask isMr500() and isDelta() at call time.
     */
    private val deviceType: Int = UserSession.getInstance().getDeviceType()

    /**
     * Latest full status of the device, used by every isMr500() branch. Each getter null-checks
     * status and its sub-objects before reading, so a partial status yields that getter's default.
     */
    private var deviceCur: DeviceCurBean? = null

    /**
     * Rebuilds the whole list in a fixed order: general, input, output, optional battery, standby,
     * other, then the unlink row. It reads every getter once, so the rows reflect deviceCur, the
     * packs and the cache at this moment. It ends with LiveData.setValue, which must run on the
     * main thread, so every caller (including the network callbacks below) must invoke it there.
     */
    fun buildSettingItems() {
        val items: MutableList<SettingItemBean> = ArrayList()

        //==========================general============================

        val general: String =
            AppContext.getApp().resources.getString(R.string.device_setting_general)

        // The first SettingItemBean argument selects the row kind as used throughout this method:
        // 0 for a section title, 1 for a row whose switch state is set, 2 for a row that carries
        // value text, and 3 for the final unlink row.
        items.add(SettingItemBean(0, general))

        // Computed once and reused to enable the owner-only rows and to blank their value text for
        // non-owners.
        val isOwner = UserSession.getInstance().isOwner()

        // Only the owner can edit the name. The value text is the name held in UserSession, which
        // renameDevice overwrites with the SN.
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_general_modify_devicename_title),
                "modifyName",
                isOwner,
                false,
                true,
                UserSession.getInstance().getDeviceName()
            )
        )

        // 电站管理 / 设备在哪个空间
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_space_setting_title),
                "tag_space_management",
                true,
                false,
                true,
                UserSession.getInstance()?.getDeviceItem()?.spaceName ?: ""
            )
        )

        // The share row needs both the session's sharing flag and deviceType 4. Both are read
        // fresh here, not from the cached deviceType field.
        if (UserSession.getInstance().isShareEnabled() && UserSession.getInstance().getDeviceType() == 4) {
            // 分享
            items.add(
                SettingItemBean(
                    2,
                    AppContext.getApp().resources.getString(R.string.device_share),
                    "device_sharing",
                    UserSession.getInstance().isOwner()
                )
            )
        }

        // Holds the product type, and is used only as the argument to the lab feature check
        // further down.
        val isPdOnline = UserSession.getInstance().getProductType()

        // 蜂鸣器
        items.add(
            SettingItemBean(
                1,
                AppContext.getApp().resources.getString(R.string.device_setting_general_beep_title),
                "beep",
                isBeepEnabled
            ).apply {
                // The switch state comes from the same getter as the enable flag. Beep counts as
                // on when the stored beep mode is 0 (see isBeepEnabled).
                setSwitchChecked(isBeepEnabled)
            }
        )


        // 能源管理（智能能源管理）
        if (ProductManager.getInstance().isEnergyManagementSupported()) {
            // This row and the later battery section with the smart protection row are mutually
            // exclusive. When energy management is supported, the charge limit row is not built at
            // all.
            items.add(
                SettingItemBean(
                    2,
                    AppContext.getApp().resources.getString(R.string.setting_energy_management),
                    "tag_energy_manage",
                    true,
                    false
                )
            )
        }

        // 屏幕亮度
        val screenLight = getScreenLight()
        // At or above the threshold the row shows the auto label, otherwise a percentage. For
        // example, 128 or 200 gives the auto text, while 75 gives "75%".
        val screenLightText =
            if (screenLight >= AUTO_BRIGHTNESS_THRESHOLD) StringUtils.getString(R.string.screen_brighteness_auto) else screenLight.toString() + "%"
        // Owner-only row. setScreenLight writes the "screen_light" cache key that getScreenLight
        // reads back.
        items.add(
            SettingItemBean(
                2,
                StringUtils.getString(R.string.device_setting_general_screen_brightness_title),
                "screen_light",
                isOwner,
                false,
                true,
                screenLightText
            )
        )

        // 数据展示样式
        val styleType = SpUtils.getInstance()
            .getInt("device_current_style_" + UserSession.getInstance().getSn())

        // The style is stored per SN under "device_current_style_" plus the SN. Only value 2
        // selects the energy flow label; any other value, including a missing entry, shows
        // standard.
        var styleText = StringUtils.getString(R.string.setting_homepage_style_standard)
        if (styleType == 2) {
            styleText = StringUtils.getString(R.string.setting_homepage_style_energy_flow)
        }
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.setting_homepage_style),
                "tag_energy_manage_style",
                isOwner,
                false,
                true,
                styleText
            )
        )

        // 系统时区
        val timezoneName = if (TimezoneHelper.hasLocation()) "" else TimezoneHelper.getTimeZone().timezoneId

        // A null device item is treated like a shared device, so the timezone row below is
        // disabled.
        val mr500Model = UserSession.getInstance().getDeviceItem()
        // Maps isShareDevice == 0 (not shared) to 1 and everything else to 0. Only 1 lets the
        // owner edit the timezone.
        val timezoneDeviceType = if (null != mr500Model && mr500Model.isShareDevice == 0) 1 else 0

        // Only the owner of a device that is not shared can change the timezone
        items.add(SettingItemBean(
            2,
            StringUtils.getString(R.string.ge_set_device_time),
            "tag_timezone",
            isOwner && timezoneDeviceType != 0,
            false,
            true,
            timezoneName).apply {
                // When the space has a location, the row is hidden and its value text is empty.
                // This is why checkDeviceLocationInSpace rebuilds the list after setting the flag.
                if (TimezoneHelper.hasLocation()) {
                    setVisible(false)
                }
            }
        )

        //==========================general============================

        //==========================input============================
        val input: String =
            AppContext.getApp().resources.getString(R.string.device_setting_input)

        // Input section: the AC charge limit, car charge current and generator start/stop levels.
        items.add(SettingItemBean(0, input))

        // AC充电限制
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_general_ac_charging_speed),
                "ac_charging_speed",
                isOwner,
                false,
                true,
                if (isOwner) acChargePowerText else ""
            ).apply {
                // The extra label is added only in fast mode. isAcChargingFast counts a missing
                // MR500 inverter status as fast, so a device with no data yet also gets the label.
                if (isAcChargingFast) {
                    setItemExtendText(
                        AppContext.getApp()
                            .getString(R.string.device_setting_input_ac_charging_speed_ac20_fast_item)
                    )
                }
            }
        )

        // 汽车充电电流选择
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_general_max_car_input_title),
                "car_charge",
                isOwner,
                false,
                true,
                if (isOwner) carChargeCurrentText else ""
            )
        )

        // 油机自启动
            items.add(
                SettingItemBean(
                    2,
                    StringUtils.getString(R.string.device_setting_general_gas_autostart_title),
                    "oil",
                    isOwner,
                    false,
                    true,
                    getOilOpenSoc().toString() + "%-" + getOilCloseSoc() + "%"
                )
            )

        //==========================input============================

        //==========================output============================
        val output: String =
            AppContext.getApp().resources.getString(R.string.device_setting_output)

        // Output section: the X-Boost switch, and the AC frequency row for some serial numbers.
        items.add(SettingItemBean(0, output))


        // X-Boost
            items.add(
                SettingItemBean(
                    1,
                    AppContext.getApp().resources.getString(R.string.device_detail_output_xboost),
                    "xboost",
                    isXboostEnabled
                ).apply {
                    // The tip text is attached to the X-Boost switch row only; no other row in
                    // this list sets one.
                    setSwitchChecked(isXboostEnabled)
                    setTipText(
                        AppContext.getApp()
                            .getString(R.string.device_detail_output_xboost_confirm_content)
                    )
                })

        // The SN is read again here rather than reused, so a null SN simply skips the frequency
        // row.
        val deviceSN = UserSession.getInstance().getSn()
        // 仅 J SN 设备支持
        if (!deviceSN.isNullOrEmpty() && deviceSN.length > 3 && deviceSN[2] == 'J') {
            // The row is added only when the SN is longer than three characters and its third
            // character (index 2) is 'J'.
            items.add(
                SettingItemBean(
                    2,
                    StringUtils.getString(R.string.device_setting_general_ac_freq),
                    "freq",
                    isOwner,
                    false,
                    true,
                    if (isOwner) acFrequencyText else ""
                )
            )
        }

        // 智能保护
            if (!ProductManager.getInstance().isEnergyManagementSupported()) {
                // This battery section title and its single row exist only when energy management
                // is not supported; together they replace the energy management row.
                items.add(
                    SettingItemBean(
                        0,
                        AppContext.getApp().resources.getString(R.string.device_setting_battery)
                    )
                )

                // The value joins the discharge floor and the charge ceiling, for example
                // "30%-100%". The floor is capped at 30 and a ceiling below 50 reads as 100 before
                // caching (see getChargeDownLimit and getChargeUpLimit).
                items.add(
                    SettingItemBean(
                        2,
                        AppContext.getApp().resources.getString(R.string.device_setting_general_smart_protection_title),
                        "charge_level",
                        isOwner,
                        false,
                        true,
                        if (isOwner) chargeLimitText else ""
                    )
                )
            }

        //==========================output============================

        //==========================standby============================
        items.add(
            SettingItemBean(
                0,
                AppContext.getApp().resources.getString(R.string.device_setting_standby)
            )
        )

        // System standby row. Its text comes from deviceStandbyText, which renders minutes or
        // whole hours.
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_standby_system_title),
                "unit_time_out",
                isOwner,
                false,
                true,
                if (isOwner) deviceStandbyText else ""
            )
        )

        // Screen standby row. The same numbers mean seconds here, rendered by
        // getScreenStandbyText, unlike the minute-based rows around it.
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_standby_screen_title),
                "display",
                isOwner,
                false,
                true,
                if (isOwner) getScreenStandbyText() else ""
            )
        )

        // AC output standby row, rendered in minutes or whole hours like the system standby.
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_standby_ac_title),
                "ac_time_out",
                isOwner,
                false,
                true,
                if (isOwner) acStandbyTimeText else ""
            )
        )

        //==========================standby============================

        //==========================other============================

        val other: String =
            AppContext.getApp().resources.getString(R.string.device_setting_other)

        // Other section: firmware, lab features, the user manual, help, about, clearing data and
        // the unlink row.
        items.add(SettingItemBean(0, other))



        // 固件
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_header_firmware),
                "upgrade_firmware",
                isOwner,
                upgradeAvailable && isOwner && UserSession.getInstance()
                    .isMr500()
            )
        )

        // 实验功能
        if (DeviceModelChecker.isLabFeatureSupported(isPdOnline) && ProductManager.getInstance().isLabFeatureEnabled()) {
            // Lab features need support for the current product type and the global switch; the
            // row is editable only by the owner.
            items.add(
                SettingItemBean(
                    2,
                    AppContext.getApp().resources.getString(R.string.device_setting_header_lab_features),
                    "lab_feature",
                    UserSession.getInstance().isOwner(),
                    false
                )
            )
        }

        // 用户手册
        val manualItem = SettingItemBean(
            2,
            AppContext.getApp().resources.getString(R.string.device_set_user_manual),
            "tag_user_manual",
            true,
            false
        )
        // A null manual or one whose enable flag is not true leaves this row out. loadUserManual
        // rebuilds the list once the manual arrives.
        if (userManual?.enable == true) {
            items.add(manualItem)
        }
        // 帮助反馈
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.profile_help_and_feedback),
                "help_center",
                true,
                false
            )
        )

        // 关于我们
        items.add(
            SettingItemBean(
                2,
                AppContext.getApp().resources.getString(R.string.device_setting_header_about),
                "specification",
                true,
                false
            )
        )

        // 清除设备数据
        items.add(
            SettingItemBean(
                2,
                StringUtils.getString(R.string.device_clear_date_title),
                "tag_reset_device",
                true,
                false
            )
        )

        // Kind 3 with an empty title is the last row, the combined unlink-and-reset entry.
        items.add(
            SettingItemBean(
                3,
                "",
                "unlink_and_reset"
            )
        )

        //==========================unlink============================
        settingItems.value = items

    }

    /**
     * The result is subscribed without being kept; the CheckResult suppression covers that.
     */
    @SuppressLint("CheckResult")
    fun verifyDevice(block: () -> Unit) {
        // The request body is a JSON object with the single field "sn".
        val body: MutableMap<String, String> = HashMap()
        body["sn"] = UserSession.getInstance().getSn()
        ApiManager.getDeviceApi()
            .verifyDevice(
                GsonUtils.toJson(body).toRequestBody("application/json".toMediaTypeOrNull())
            )
            .compose(RxTransformers.ResponseTransformer())
            .subscribe({ o ->
                val it = o as BaseResponse<Boolean?>
                // An unsuccessful response becomes false, not null, so it still counts as an
                // answer for the readiness check below.
                checkPassed = if (it.isSuccess) it.data else false

                // The callback runs only if dataReady was already set when the response arrived.
                // If dataReady is set later, the caller has to check getCheckPassed itself,
                // because nothing here retries.
                if (dataReady != null && checkPassed != null) {
                    block()
                }
            }, {
                // On error the flag goes back to null, so the callback never runs for a failed
                // request.
                checkPassed = null
            })
    }

    /**
     * Returns one map for the device itself (SN, product type, model), followed by one map per
     * connected or supported accessory slot added by fillProductItems.
     */
    fun buildDeviceInfoList(item: DeviceListItemBean): MutableList<Map<String, Any>> {
        val infoList: MutableList<Map<String, Any>> = ArrayList()
        val device: MutableMap<String, Any> = HashMap()

        device["snCode"] = item.sn
        device["productType"] = item.productType
        device["model"] = item.model
        infoList.add(device)

        // Appends in place to the same list, so the device map always stays first.
        fillProductItems(item, infoList)
        return infoList
    }

    fun fillProductItems(
        item: DeviceListItemBean,
        infoList: MutableList<Map<String, Any>>
    ) {
        // requestType 4 takes accessory data from deviceCur's extra info. Any other type reads the
        // product list held by ProductManager.
        if (item.requestType == 4) {
            val productItems =
                deviceCur?.status?.extraInfoBean?.productInfoDetails
            // With no status, no extra info or an empty list, nothing is appended and only the
            // device map is returned.
            if (productItems.isNullOrEmpty()) return

            for (i in productItems.indices) {
                // Slot numbers are 1-based. List position 0 is checked as slot 1.
                val idx = i + 1
                // The !! cannot fail here, because a non-empty productItems was itself read
                // through deviceCur.
                if (!ProductTypeUtils.isSlotConnected(idx, deviceCur!!)) continue
                val productItem = productItems[i]
                val map = ProductTypeUtils.buildInfoMap(productItem.productType, productItem.productDetail)
                // Accessories for which buildInfoMap returns an empty map are skipped instead
                // of added as blank entries.
                if (map.isNotEmpty()) {
                    infoList.add(map.toMutableMap())
                }
            }
        } else {
            // Here the product type and detail come as raw values and are turned into ints with
            // BitUtils.toInt before the lookup.
            val productItems = ProductManager.getInstance().getProductInfo().getItems()
            for (i in productItems.indices) {
                val idx = i + 1
                // Slots are filtered by what the device's product type supports, not by what is
                // actually connected.
                if (!ProductTypeUtils.isItemVisible(idx, item.productType)) continue
                val productItem = productItems[i]
                val map = ProductTypeUtils.buildInfoMap(
                    BitUtils.toInt(productItem.getProductType()),
                    BitUtils.toInt(productItem.getProductDetail())
                )
                if (map.isNotEmpty()) {
                    infoList.add(map.toMutableMap())
                }
            }
        }
    }

    /**
     * 恢复出厂设置
     */
    fun factoryReset() {
        // Dispatches on isMr500() and isDelta() read at call time, not on the deviceType field
        // captured at construction.
        if (UserSession.getInstance().isMr500()) {
            MR500Store.factoryReset()
        } else if (UserSession.getInstance().isDelta()) {
            Mr500Store.getInstance().factoryReset()
        } else {
            TempUnitHelper.factoryReset()
        }
    }

    /**
     * 将设备名称重置为 SN
     */
    @SuppressLint("CheckResult")
    fun renameDevice() {
        // The SN doubles as the new name. The local session, the local device store and the server
        // are all updated to it.
        val deviceSn = UserSession.getInstance().getSn()
        val deviceName = deviceSn
        //本地 device name 同步到服务端
        UserSession.getInstance().setDeviceName(deviceName)
        val listItemBean =
            ServiceLocator.getInstance().getService(DeviceItemService.TAG) as DeviceItemService

        // Both the local store update and the HTTP rename are fire-and-forget; their results and
        // errors are ignored.
        listItemBean.updateData(deviceSn, deviceName)
            .subscribe({ item: Int? -> }, { throwable: Throwable? -> })

        val deviceInfoService =
            ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        deviceInfoService.modifyNameWithHttp(deviceSn, deviceName)
            .subscribe({ item: Any? -> }, { throwable: Throwable? -> })
        EventBus.getDefault()
            .post(DeviceNameChangedEvent(deviceSn!!))
    }

    /**
     * 屏幕亮度

     * @return
     */
    fun getScreenLight(): Int {
        // Defaults to 0 when neither source is available, which shows as "0%" unless the cache
        // holds a newer value.
        var lcdBrightness = 0
        if (UserSession.getInstance().isMr500()) {
            lcdBrightness = if (deviceCur?.status?.pd == null) 0 else deviceCur?.status?.pd!!.lcd_brightness
        } else if (DeviceManager.getInstance().getPdPack() is DirectPdDeltaHeartbeatPack) {
            val pack =
                DeviceManager.getInstance().getPdPack() as DirectPdDeltaHeartbeatPack
            lcdBrightness = BitUtils.toInt(pack.lcdBrightness)
        }

        // Shares the "screen_light" key with setScreenLight. A value at or above
        // AUTO_BRIGHTNESS_THRESHOLD means auto in buildSettingItems.
        return CacheSettingUtils.getRecentValue(
            "screen_light",
            lcdBrightness
        )
    }

    /**
     * Sends the brightness and then caches it, so an immediate rebuild shows the new value before
     * the device reports it.
     */
    fun setScreenLight(progress: Int) {
        if (UserSession.getInstance().isMr500()) {
            MR500Store.setScreenBrightness(progress)
        } else if (UserSession.getInstance().isDelta()) {
            Mr500Store.getInstance().setScreenBrightness(progress)
        } else {
            TempUnitHelper.setScreenBrightness(progress)
        }

        CacheSettingUtils.putValue("screen_light", progress)
    }

    /**
     * 获取设备待机时间
     *
     * @return
     */
    val deviceStandbyText: String
        get() {
            // Values are minutes. 45 gives "45" plus the minute unit, 150 gives "2" plus the hour
            // unit (integer division drops the 30 minutes), and 0 or less gives the never label.
            val time = getDeviceStandbyTime()

            return if (time > 0) {
                if (time < 60) {
                    time.toString() + " " + AppContext.getApp().resources
                        .getString(R.string.unit_minute_long)
                } else {
                    (time / 60).toString() + " " + AppContext.getApp().resources
                        .getString(R.string.unit_hour_long)
                }
            } else AppContext.getApp().resources
                .getString(R.string.device_setting_standby_system_never)
        }

    /**
     * Raw source: standby_mode from deviceCur for MR500, otherwise standbyMin from a direct PD
     * pack. Any other pack leaves 0.
     */
    fun getDeviceStandbyTime(): Int {
        var standByMode = 0

        if (UserSession.getInstance().isMr500()) {
            if (deviceCur?.status?.pd == null) {
                standByMode = 0
            } else {
                standByMode = deviceCur?.status?.pd!!.standby_mode
            }
        } else {
            if (DeviceManager.getInstance().getPdPack() is DirectPdDeltaHeartbeatPack) {
                val pack =
                    DeviceManager.getInstance().getPdPack() as DirectPdDeltaHeartbeatPack
                standByMode = BitUtils.toInt(pack.standbyMin)
            }
        }

        // Shares the "device_standby_time" key with setDeviceStandbyTime and is the baseline for
        // isStandbyTimeChanged.
        return CacheSettingUtils.getRecentValue(
            "device_standby_time",
            standByMode
        )
    }

    /**
     * 设置设备待机时间
     *
     * @param time
     */
    fun setDeviceStandbyTime(time: String) {
        // Empty input is ignored. Non-numeric text makes toInt throw NumberFormatException.
        if (TextUtils.isEmpty(time)) {
            return
        }
        val standbyTime = time.toInt()
        // Dispatches on the deviceType captured at construction: 4, then 3, then everything else.
        if (deviceType == 4) {
            MR500Store.setDeviceStandbyTime(standbyTime)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setDeviceStandbyTime(standbyTime)
        } else {
            TempUnitHelper.setDeviceStandbyTime(standbyTime)
        }

        CacheSettingUtils.putValue("device_standby_time", standbyTime)
    }

    /**
     * 屏幕待机时间
     *
     * @return
     */
    fun getScreenStandbyTime(): Int {
        // Same source logic as getDeviceStandbyTime, but the values are seconds (lcd_off_sec and
        // lcdOffSec).
        var screenSaverTime = 0

        if (UserSession.getInstance().isMr500()) {
            if (deviceCur?.status?.pd == null) {
                screenSaverTime = 0
            } else {
                screenSaverTime = deviceCur?.status?.pd!!.lcd_off_sec
            }
        } else {
            if (DeviceManager.getInstance().getPdPack() is DirectPdDeltaHeartbeatPack) {
                val pack =
                    DeviceManager.getInstance().getPdPack() as DirectPdDeltaHeartbeatPack
                screenSaverTime = BitUtils.toInt(pack.lcdOffSec)
            }
        }

        // Shares "screen_standby_time" with setScreenStandbyTime and is the baseline for
        // isScreenStandbyChanged.
        return CacheSettingUtils.getRecentValue(
            "screen_standby_time",
            screenSaverTime
        )
    }

    fun getScreenStandbyText(): String {
        val time = getScreenStandbyTime()

        // Values are seconds. 30 gives "30" plus the second unit, 300 gives "5" plus the minute
        // unit, and 0 gives the never label.
        return if (time > 0) {
            if (time < 60) {
                time.toString() + " " + AppContext.getApp().resources
                    .getString(R.string.unit_second)
            } else {
                (time / 60).toString() + " " + AppContext.getApp().resources
                    .getString(R.string.unit_minute_long)
            }
        } else AppContext.getApp().resources
            .getString(R.string.device_setting_standby_system_never)
    }

    /**
     * 设置屏幕待机时间
     *
     * @param time
     */
    @SuppressLint("CheckResult")
    fun setScreenStandbyTime(time: String) {
        // Empty input is ignored, and text that is not a number throws from toInt.
        if (TextUtils.isEmpty(time)) {
            return
        }
        val standbyTime = time.toInt()
        if (deviceType == 4) {
            MR500Store.setScreenStandbyTime(standbyTime)
            // Only this branch signals saveSuccess. Types 3 and other send the value without
            // touching it.
            saveSuccess.value = true
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setScreenStandbyTime(standbyTime)
        } else {
            TempUnitHelper.setScreenStandbyTime(standbyTime, UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail())
        }

        CacheSettingUtils.putValue("screen_standby_time", standbyTime)
    }

    /**
     * X-Boost 开关状态
     */
    private val isXboostEnabled: Boolean
        get() {
            // Type 4 reads the xboost field of deviceCur. Other types read cfgAcXboost from the
            // inverter pack without checking its class.
            var xBoostOpen = 0

            if (deviceType == 4) {
                xBoostOpen = if (deviceCur?.status?.inv == null) 0 else deviceCur?.status?.inv!!.xboost
            } else {
                val pack = DeviceManager.getInstance().getInvPack()
                xBoostOpen = BitUtils.toInt(pack.cfgAcXboost)
            }

            // Only a stored value of 1 counts as on. setXboost writes 1 or 0 under "x-boost".
            return CacheSettingUtils.getRecentValue(
                "x-boost",
                xBoostOpen
            ) == 1
        }

    fun setXboost(isChecked: Boolean) {
        // Type 3 gets the boolean itself, while types 4 and others get the 1/0 form. The cache
        // always stores 1/0.
        val open = if (isChecked) 1 else 0
        if (deviceType == 4) {
            MR500Store.setXboost(open)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setXboost(isChecked)
        } else {
            TempUnitHelper.setXboost(open)
        }

        CacheSettingUtils.putValue("x-boost", open)
    }

    /**
     * AC待机时长
     *
     * @return
     */
    fun getAcStandbyTime(): Int {
        // Raw source: standby_mins from deviceCur for MR500, otherwise from a direct inverter
        // pack. Any other pack gives 0.
        var acOutTime = 0
        if (UserSession.getInstance().isMr500()) {
            if (deviceCur?.status?.inv == null) {
                acOutTime = 0
            } else {
                acOutTime = deviceCur?.status?.inv!!.standby_mins
            }
        } else {
            if (DeviceManager.getInstance().getInvPack() is DirectInvDeltaHeartbeatPack) {
                val pack =
                    DeviceManager.getInstance().getInvPack() as DirectInvDeltaHeartbeatPack
                acOutTime = BitUtils.toInt(pack.standby_mins)
            }
        }

        // Shares "ac_standby_time" with setAcStandbyTime and is the baseline for
        // isAcStandbyTimeChanged.
        return CacheSettingUtils.getRecentValue("ac_standby_time", acOutTime)
    }

    private val acStandbyTimeText: String
        get() {
            val time = getAcStandbyTime()

            // Minutes, rendered like deviceStandbyText. 90 shows as 1 hour, and 0 shows never.
            return if (time > 0) {
                if (time < 60) {
                    time.toString() + " " + AppContext.getApp().resources
                        .getString(R.string.unit_minute_long)
                } else {
                    (time / 60).toString() + " " + AppContext.getApp().resources
                        .getString(R.string.unit_hour_long)
                }
            } else AppContext.getApp().resources
                .getString(R.string.device_setting_standby_system_never)
        }

    @SuppressLint("CheckResult")
    fun setAcStandbyTime(time: String) {
        if (TextUtils.isEmpty(time)) {
            return
        }
        // Non-numeric input throws here, before any device call is made.
        val standbyTime = time.toInt()
        if (deviceType == 4) {
            MR500Store.setAcStandbyTime(standbyTime)
            // Types 4 and 3 both set saveSuccess. For type 3 it is set before the device call, and
            // the remaining types do not set it.
            saveSuccess.value = true
        } else if (deviceType == 3) {
            saveSuccess.value = true
            Mr500Store.getInstance().setAcStandbyTime(standbyTime)
        } else {
            TempUnitHelper.setAcStandbyTime(standbyTime)
        }
        CacheSettingUtils.putValue("ac_standby_time", standbyTime)
    }

    /**
     * AC充电功率限制
     *
     * @return
     */
    val acChargePowerLimit: Int
        get() {
            // In slow-charge mode (dip switch 2), the cached slow-charge wattage is returned.
            // Otherwise the result is the voltage-based ceiling from getAcPowerLimit, which is not
            // cached.
            var power = 0
            if (UserSession.getInstance().isMr500()) {
                if (deviceCur?.status?.inv != null && deviceCur?.status?.inv!!
                        .ac_dip_switch == 2
                ) {
                    // slowChargeWatts is read again through its own getter. For MR500 it comes
                    // from cfg_slow_chg_watts, which may differ from what the AC row showed before
                    // the switch.
                    power = slowChargeWatts
                    return CacheSettingUtils.getRecentValue(
                        "ac_charge_power",
                        power
                    )
                } else {
                    // In fast mode the value from setAcChargePower is not consulted; the ceiling
                    // comes straight from the configured output voltage.
                    power = getAcPowerLimit()
                }
            } else {
                // For a non-MR500 device whose inverter pack is not the direct type, power stays 0
                // and the row shows "0" plus the watt unit.
                if (DeviceManager.getInstance().getInvPack() is DirectInvDeltaHeartbeatPack) {
                    val pack =
                        DeviceManager.getInstance().getInvPack() as DirectInvDeltaHeartbeatPack
                    if (BitUtils.toInt(pack.acDipSwitch) == 2) {
                        power = slowChargeWatts
                        return CacheSettingUtils.getRecentValue(
                            "ac_charge_power",
                            power
                        )
                    } else {
                        power = getAcPowerLimit()
                    }
                }
            }
            return power
        }

    /**
     * Shown only to owners. Non-owners get empty value text in buildSettingItems.
     */
    val acChargePowerText: String
        get() = acChargePowerLimit.toString() + StringUtils.getString(R.string.unit_watt)

    /**
     * 设置AC充电功率
     *
     * @param power
     */
    @SuppressLint("CheckResult")
    fun setAcChargePower(power: Int) {
        // Sends the wattage and caches it under "ac_charge_power". That key is read back only in
        // slow-charge mode by acChargePowerLimit.
        if (deviceType == 4) {
            MR500Store.setAcChargePower(power)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setAcChargePower(power)
        } else {
            TempUnitHelper.setAcChargePower(power)
        }
        CacheSettingUtils.putValue("ac_charge_power", power)
        LogUtils.d(TAG, "savePower: " + power)
    }

    /**
     * AC充电上限
     *
     * @return
     */
    fun getAcPowerLimit(): Int {
        // The configured voltage is divided by 1000 before the bands below are compared, so 230000
        // becomes 230.
        var acCfgOutVol = 0
        if (UserSession.getInstance().isMr500()) {
            // A missing inverter status gives 0, which falls into the lowest band and returns
            // 1500.
            acCfgOutVol = (if (deviceCur?.status?.inv == null) 0 else deviceCur?.status?.inv!!.inv_cfg_out_vol) / 1000
        } else {
            val pack = DeviceManager.getInstance().getInvPack()
            acCfgOutVol = BitUtils.toInt(pack.cfgAcOutVoltage) / 1000
        }
        // Bands run from the top down. For example, 235 gives 2900, 220 gives 2200, 120 gives
        // 1800, 115 gives 1650, and anything under 110 gives 1500.
        return if (acCfgOutVol >= 240) {
            3000
        } else if (230 <= acCfgOutVol && acCfgOutVol < 240) {
            2900
        } else if (220 <= acCfgOutVol && acCfgOutVol < 230) {
            2200
        } else if (120 <= acCfgOutVol && acCfgOutVol < 220) {
            1800
        } else if (110 <= acCfgOutVol && acCfgOutVol < 120) {
            1650
        } else {
            1500
        }
    }

    /**
     * AC 是否为快充
     *
     * @return
     */
    val isAcChargingFast: Boolean
        get() {
            // For MR500, a missing inverter status counts as fast (true); otherwise fast means the
            // dip switch is not 2.
            if (UserSession.getInstance().isMr500()) {
                return if (deviceCur?.status?.inv == null) {
                    true
                } else {
                    deviceCur?.status?.inv!!.ac_dip_switch != 2
                }
            } else {
                if (DeviceManager.getInstance().getInvPack() is DirectInvDeltaHeartbeatPack) {
                    val pack =
                        DeviceManager.getInstance().getInvPack() as DirectInvDeltaHeartbeatPack
                    return BitUtils.toInt(pack.acDipSwitch) != 2
                }
                // A non-MR500 device without a direct inverter pack is reported as not fast,
                // unlike the MR500 default.
                return false
            }
        }

    /**
     * 慢充功率
     *
     * @return
     */
    private val slowChargeWatts: Int
        get() {
            // Returns 0 when nothing applies. The non-MR500 branch reads cfgSlowChgWatts only
            // while the dip switch is 2, so in fast mode it stays 0.
            var slowChgWatts = 0
            if (UserSession.getInstance().isMr500()) {
                if (deviceCur?.status?.inv == null) {
                    slowChgWatts = 0
                } else {
                    slowChgWatts = deviceCur?.status?.inv!!.cfg_slow_chg_watts
                }
            } else {
                val invBean = DeviceManager.getInstance().getInvPack()
                if (invBean is DirectInvDeltaHeartbeatPack) {
                    if (BitUtils.toInt(invBean.acDipSwitch) == 2) {
                        slowChgWatts = BitUtils.toInt(invBean.cfgSlowChgWatts)
                    }
                }
            }

            return slowChgWatts
        }

    private val carChargeCurrentText: String
        get() {
            val carChargeCurrent = getCarChargeCurrent()
            // The stored value is divided by 1000 for display. 8000 gives "8" plus the amp unit.
            val amp = carChargeCurrent / 1000

            // Below 1000 the quotient is 0 and the raw number is shown instead, so 500 renders as
            // "500" plus the amp unit.
            val text = (if ((amp == 0)) carChargeCurrent else amp).toString() + StringUtils
                .getString(R.string.unit_amp)

            return text
        }

    /**
     * 汽车充电电流
     *
     * @return
     */
    fun getCarChargeCurrent(): Int {
        var currentConfig: Int

        if (UserSession.getInstance().isMr500()) {
            // A missing MPPT status falls back to 0 through the elvis operator.
            currentConfig =
                deviceCur?.status?.mppt?.u32dcchg_current_cfg ?: 0
        } else {
            val info =
                DeviceManager.getInstance().getMpptPack()
            // Non-MR500 devices take this value from the MPPT pack field delay_off_sec as the code
            // stands.
            currentConfig = BitUtils.toInt(info.delay_off_sec)
        }
        // Shares "car_charge_current" with setCarCharge and is the baseline for
        // isCarChargeCurrentChanged.
        return CacheSettingUtils.getRecentValue(
            "car_charge_current",
            currentConfig
        )
    }

    /**
     * 设置汽车充电电流
     *
     * @param carCharge
     */
    @SuppressLint("CheckResult")
    fun setCarCharge(carCharge: String) {
        // Empty input is ignored. For types other than 4 and 3, the product type and detail from
        // the session go along with the value.
        if (TextUtils.isEmpty(carCharge)) {
            return
        }
        val currentCfg = carCharge.toInt()
        when (deviceType) {
            4 -> {
                MR500Store.setCarChargeCurrent(currentCfg)
            }

            3 -> {
                Mr500Store.getInstance().setCarChargeCurrent(currentCfg)
            }

            else -> {
                TempUnitHelper.setCarChargeCurrent(
                    currentCfg,
                    UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
                )
            }
        }

        CacheSettingUtils.putValue("car_charge_current", currentCfg)
    }

    /**
     * freq is the option code from getFrequencyOptions ("1" or "2"), not hertz.
     */
    fun setAcFrequency(freq: Int) {
        when (deviceType) {
            4 -> {
                MR500Store.setAcFrequency(freq)
            }

            3 -> {
                Mr500Store.getInstance().setAcFrequency(freq)
            }
            // Like the other setters, every type other than 4 and 3 sends through TempUnitHelper.
            else -> {
                TempUnitHelper.setAcFrequency(freq)
            }
        }
        // The cache stores hertz, not the code: 1 becomes 50 and any other code becomes 60.
        CacheSettingUtils.putValue(
            "ac_frequency", if (freq == 1) 50 else 60
        )
    }

    /**
     * AC频率
     *
     * @return
     */
    val acFrequency: Int
        get() {
            // The raw value is a code from deviceCur or the inverter pack. A missing MR500
            // inverter status yields 0.
            var freq: Int = 0
            if (deviceType == 4) {
                freq = if (deviceCur?.status?.inv == null) 0 else deviceCur?.status?.inv!!.inv_cfg_out_freq
            } else {
                val invBean = DeviceManager.getInstance().getInvPack()
                freq = BitUtils.toInt(invBean.cfgAcOutFreq)
            }
            // Code 1 maps to a default of 50 and code 2 to 60. Any other raw value is passed
            // through unchanged as the default for the "ac_frequency" key.
            when (freq) {
                1 -> return CacheSettingUtils.getRecentValue(
                    "ac_frequency",
                    50
                )

                2 -> return CacheSettingUtils.getRecentValue(
                    "ac_frequency",
                    60
                )

                else -> return CacheSettingUtils.getRecentValue("ac_frequency", freq)
            }
        }

    // 50 / 60 Hz
    private val acFrequencyText: String
        get() {
            val freq = acFrequency
            when (freq) {
                // Only 50 and 60 are shown as they are. Any other value (such as an unmapped raw
                // code) displays as 60 plus the frequency unit.
                50, 60 -> return freq.toString() + StringUtils
                    .getString(R.string.unit_freq)

                else -> return "60" + StringUtils.getString(R.string.unit_freq)
            }
        }

    /**
     * 充电下限
     *
     * @return
     */
    fun getChargeDownLimit(): Int {
        // Raw source is min_dsg_soc from deviceCur or from a direct EMS pack. Anything else leaves
        // 0.
        var minDsgSoc = 0
        if (UserSession.getInstance().isMr500()) {
            minDsgSoc = if (deviceCur?.status?.ems == null) 0 else deviceCur?.status?.ems!!.min_dsg_soc
        } else {
            val pack = DeviceManager.getInstance().getEmsPack()
            if (pack is DirectEmsDeltaHeartbeatPack) {
                minDsgSoc = BitUtils.toInt(pack.min_dsg_soc)
            }
        }

        // The device value is capped at 30 before the cache lookup, so a reported 40 becomes 30. A
        // value written by setChargeDownLimit is not capped here.
        return CacheSettingUtils.getRecentValue(
            "charge_down_limit",
            minDsgSoc.coerceAtMost(30)
        )
    }

    // %
    val chargeDownLimitPercentText: String
        get() {
            // Wraps the floor with a percent sign. chargeLimitText builds on it.
            val limit = getChargeDownLimit()

            return "$limit%"
        }

    /**
     * Dispatches on deviceType and caches under "charge_down_limit", the key getChargeDownLimit
     * reads.
     */
    fun setChargeDownLimit(limit: Int) {
        if (deviceType == 4) {
            MR500Store.setChargeDownLimit(limit)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setChargeDownLimit(limit)
        } else {
            TempUnitHelper.setChargeDownLimit(
                limit,
                UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
            )
        }

        CacheSettingUtils.putValue("charge_down_limit", limit)
    }

    /**
     * 充电上限
     *
     * @return
     */
    fun getChargeUpLimit(): Int {
        // Defaults to 100 when no EMS data is present. Any device value under 50, such as 45, is
        // replaced by 100 before the cache lookup.
        var maxSoc = 100
        if (UserSession.getInstance().isMr500()) {
            maxSoc = if (deviceCur?.status?.ems == null) 100 else deviceCur?.status?.ems!!.max_charge_soc
        } else {
            val pack = DeviceManager.getInstance().getEmsPack()
            if (pack is DirectEmsDeltaHeartbeatPack) {
                maxSoc = BitUtils.toInt(pack.max_charge_soc)
            }
        }

        // 小于 50 时按 100 处理
        return CacheSettingUtils.getRecentValue(
            "charge_up_limit", if (maxSoc >= 50) maxSoc else 100
        )
    }

    /**
     * Combines floor and ceiling, for example "20%-80%".
     */
    val chargeLimitText: String
        get() = "$chargeDownLimitPercentText-${getChargeUpLimit()}%"

    /**
     * Dispatches on isMr500() and isDelta() at call time and writes no cache key, so no getter
     * here reflects this switch.
     */
    fun setChargeLimitSwitch(isCheck: Boolean, avgOnline: Int) {
        if (UserSession.getInstance().isMr500()) {
            MR500Store.setChargeLimitSwitch(isCheck, avgOnline)
        } else if (UserSession.getInstance().isDelta()) {
            Mr500Store.getInstance().setChargeLimitSwitch(isCheck, avgOnline)
        } else {
            TempUnitHelper.setChargeLimitSwitch(isCheck, avgOnline)
        }
    }

    /**
     * Dispatches on deviceType and caches under "charge_up_limit", matching getChargeUpLimit.
     */
    fun setChargeUpLimit(limit: Int) {
        if (deviceType == 4) {
            MR500Store.setChargeUpLimit(limit)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setChargeUpLimit(limit)
        } else {
            TempUnitHelper.setChargeUpLimit(
                limit,
                UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
            )
        }

        CacheSettingUtils.putValue("charge_up_limit", limit)
    }

    /**
     * 开启 AC 自动输出时，按新的 SOC 同步设置
     *
     * @param soc
     */
    fun syncAcAutoOutSoc(soc: Int) {
        // Runs only when energy management is supported and AC auto-out is currently on. It then
        // resends auto-out with a threshold of soc plus 5, so 20 becomes 25.
        if (ProductManager.getInstance().isEnergyManagementSupported()) {
            if (UserSession.getInstance().isMr500()) {
                // For MR500, auto-out counts as on only when acautooutConfig equals 1; a missing
                // PD status skips the update.
                if (deviceCur?.status?.pd?.acautooutConfig == 1) {
                    MR500Store.setAcAutoOut(true, soc + 5)
                }
            } else {
                val pack = DeviceManager.getInstance().getPdPack()
                // The direct PD pack's first acAutoConfig byte must be 1. After that, isDelta()
                // picks Mr500Store over TempUnitHelper.
                if (pack is DirectPdDeltaHeartbeatPack && pack.acAutoConfig[0].toInt() == 1) {
                    if (UserSession.getInstance().isDelta()) {
                        Mr500Store.getInstance().setAcAutoOut(true, soc + 5)
                    } else {
                        TempUnitHelper.setAcAutoOut(true, soc + 5)
                    }
                }
            }
        }
    }

    /**
     * upLevel is the stop (close) SOC and downLevel is the start (open) SOC. Each is sent and
     * cached only when it differs from the current getter value, so unchanged levels cost no
     * command.
     */
    fun setOilLevels(upLevel: Int, downLevel: Int) {
        // 当前油机数值
        val oilCloseSoc = getOilCloseSoc()
        // Read before any write, so both comparisons use the values from before this call.
        val oliOpenSoc = getOilOpenSoc()

        // Dispatches on the deviceType captured at construction: 3, then 4, then everything else.
        when (deviceType) {
            3 -> {
                if (oliOpenSoc != downLevel) {
                    Mr500Store.getInstance().setOilOpenSoc(downLevel)
                    CacheSettingUtils
                        .putValue("oli_open", downLevel)
                }

                if (oilCloseSoc != upLevel) {
                    CacheSettingUtils.putValue(
                        "oil_close", upLevel
                    )

                    // For type 3 the close level is cached at once, but the device command is sent
                    // 100 ms later, after the open command, and its errors are ignored.
                    Observable.just(0)
                        .delay(100, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .to(RxLife.toMain(this))
                        .subscribe(
                            {
                                // Bound to this view model's lifecycle through RxLife, so the
                                // delayed command is tied to the screen.
                                Mr500Store.getInstance().setOilCloseSoc(upLevel)
                            },
                            {})
                }
            }

            // Type 4 sends both levels right away, open first, with no delay.
            4 -> {
                if (oliOpenSoc != downLevel) {
                    MR500Store.setOilOpenSoc(downLevel)
                    CacheSettingUtils.putValue("oli_open", downLevel)
                }

                if (oilCloseSoc != upLevel) {
                    MR500Store.setOilCloseSoc(upLevel)
                    CacheSettingUtils.putValue("oil_close", upLevel)
                }
            }

            else -> {
                if (oliOpenSoc != downLevel) {
                    TempUnitHelper.setOilOpenSoc(
                        downLevel,
                        UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
                    )

                    CacheSettingUtils.putValue(
                        "oli_open", downLevel
                    )
                }

                if (oilCloseSoc != upLevel) {
                    TempUnitHelper.setOilCloseSoc(
                        upLevel,
                        UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
                    )
                    CacheSettingUtils.putValue(
                        "oil_close", upLevel
                    )
                }
            }
        }
    }

    /**
     * 油机开启 SOC
     *
     * @return
     */
    fun getOilOpenSoc(): Int {
        // Only the MR500 branch goes through the "oli_open" cache and clamps negatives to 0. The
        // other branch returns the raw pack value, or 0.
        var minOpenOilEbSoc = 0
        if (UserSession.getInstance().isMr500()) {
            minOpenOilEbSoc = if (deviceCur?.status?.ems == null) 0 else deviceCur?.status?.ems!!.min_open_oil_eb_soc
            return CacheSettingUtils.getRecentValue(
                "oli_open",
                minOpenOilEbSoc
            ).coerceAtLeast(0)
        } else {
            val pack = DeviceManager.getInstance().getEmsPack()
            if (pack is DirectEmsDeltaHeartbeatPack) {
                minOpenOilEbSoc = BitUtils.toInt(pack.open_oil_eb_soc)
            }
        }

        // For non-MR500 devices the value written by setOilLevels under "oli_open" is not read
        // back here.
        return minOpenOilEbSoc
    }

    /**
     * 油机关机 SOC（自动启动油机）
     *
     * @return
     */
    fun getOilCloseSoc(): Int {
        // Mirrors getOilOpenSoc. The default is 100, and the MR500 branch caps the cached result
        // at 100.
        var maxCloseOilEbSoc = 100
        if (UserSession.getInstance().isMr500()) {
            maxCloseOilEbSoc = if (deviceCur?.status?.ems == null) 100 else deviceCur?.status?.ems!!.max_close_oil_eb_soc
            // Reads "oil_close", the key setOilLevels writes for the stop level.
            return CacheSettingUtils.getRecentValue(
                "oil_close",
                maxCloseOilEbSoc
            ).coerceAtMost(100)
        } else {
            val pack = DeviceManager.getInstance().getEmsPack()
            if (pack is DirectEmsDeltaHeartbeatPack) {
                maxCloseOilEbSoc = BitUtils.toInt(pack.close_oil_eb_soc)
            }
        }

        return maxCloseOilEbSoc
    }

    /**
     * 获取 AC自动 功能是否启用
     *
     * @return
     */
    val isAcAutoOutEnabled: Boolean
        get() {
            // Unlike most getters, this one and the two flags below read no cache. They reflect
            // only deviceCur or the current PD pack.
            if (UserSession.getInstance().isMr500()) {
                return if (deviceCur?.status?.pd != null && deviceCur?.status?.pd!!
                        .acautooutConfig == 1
                ) {
                    true
                } else {
                    false
                }
            } else {
                val pack = DeviceManager.getInstance().getPdPack()
                if (pack is DirectPdDeltaHeartbeatPack) {
                    if (BitUtils.toInt(
                            pack.acAutoConfig
                        ) == 1
                    ) {
                        return true
                    }
                }

                return false
            }
        }

    /**
     * 获取 AC 开关状态
     *
     * @return
     */
    val isAcEnabled: Boolean
        get() {
            // Reads the "ac_switch" key. No setter in this class writes it, so the result mirrors
            // the device unless another writer updates that key.
            var acEn = 0
            if (UserSession.getInstance().isMr500()) {
                acEn = if (deviceCur?.status?.inv == null) 0 else deviceCur?.status?.inv!!.cfg_ac_enabled
            } else {
                acEn = BitUtils.toInt(DeviceManager.getInstance().getInvPack().cfgAcEnabled)
            }
            return CacheSettingUtils
                .getRecentValue("ac_switch", acEn) == 1
        }

    // Wh 是否配置成功？ 1=设置成功
    val isWattHourConfigured: Boolean
        get() {
            // True only when the configured flag equals 1; missing status or a non-direct pack
            // gives false.
            if (UserSession.getInstance().isMr500()) {
                return if (deviceCur?.status?.pd != null && deviceCur?.status?.pd!!
                        .watthisconfig == 1
                ) {
                    true
                } else {
                    false
                }
            } else {
                val pack = DeviceManager.getInstance().getPdPack()
                if (pack is DirectPdDeltaHeartbeatPack) {
                    return BitUtils.toInt(pack.watthIsConfig) == 1
                }
                return false
            }
        }

    /**
     * 是否有多个电池
     *
     * @return
     */
    fun hasMultipleBatteries(): Boolean {
        // For MR500, the decision rests on the PD model field. A missing PD status gives null,
        // which matches none of the listed values.
        if (UserSession.getInstance().isMr500()) {
            val integer = if (deviceCur?.status?.pd == null)
                null
            else
                deviceCur?.status?.pd!!.model

            // Exactly the model values 2, 3, 4, 8 and 9 count as multiple batteries.
            return if ((integer == 2) || (integer == 3) || (integer == 4) || (integer == 8) || (integer == 9)) {
                true
            } else {
                false
            }
        } else {
            val bmsMHeartbeatPacks = DeviceManager.getInstance().getBmsMPacks()!!

            // The isEmpty check is covered by size <= 1, so this is true only for two or more BMS
            // packs.
            return if (bmsMHeartbeatPacks
                    .isEmpty() || bmsMHeartbeatPacks.size <= 1
            ) {
                false
            } else {
                true
            }
        }
    }

    /**
     * For MR500, a missing sysVer means unsupported. Otherwise the version, product type and
     * detail are passed to FeatureSwitches.
     */
    fun isSysVersionSupported(): Boolean {
        if (UserSession.getInstance().isMr500()) {
            val sysVer = if (deviceCur?.status?.pd == null) null else deviceCur?.status?.pd!!.sysVer
            if (sysVer != null) {
                return FeatureSwitches.isVersionSupported(
                    sysVer,
                    UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
                )
            } else {
                return false
            }
        } else {
            val pack = DeviceManager.getInstance().getPdPack()

            // The non-MR500 branch hands the raw version bytes to the byte-based check instead.
            return FeatureSwitches.isVersionBytesSupported(
                pack.sysVer!!,
                UserSession.getInstance().getProductType(), UserSession.getInstance().getProductDetail()
            )
        }
    }

    /**
     * 蜂鸣器
     *
     * @return
     */
    private val isBeepEnabled: Boolean
        get() {
            // Type 4 reads the beep field of deviceCur. Other types read the first byte of
            // beepMode from a direct PD pack.
            var bepMode = 0

            if (deviceType == 4) {
                bepMode = if (deviceCur?.status?.pd == null) 0 else deviceCur?.status?.pd!!.beep
            } else {
                val pack = DeviceManager.getInstance().getPdPack()
                if (pack is DirectPdDeltaHeartbeatPack) {
                    bepMode = pack.beepMode[0].toInt()
                }
            }

            // The sense is inverted: mode 0 means the beeper is on, so any non-zero mode reads as
            // off.
            return CacheSettingUtils
                .getRecentValue("beep", bepMode) == 0
        }

    fun setBeepEnabled(isChecked: Boolean) {
        // Maps on to 0 and off to 1, matching isBeepEnabled. Type 3 instead receives the boolean
        // itself.
        val mode = if (isChecked) 0 else 1

        if (deviceType == 4) {
            MR500Store.setBeep(mode)
        } else if (deviceType == 3) {
            Mr500Store.getInstance().setBeep(isChecked)
        } else {
            TempUnitHelper.setBeep(mode)
        }
        CacheSettingUtils.putValue("beep", mode)
    }

    /**
     * @return true: 选中项与当前设备待机时间不同
     */
    fun isStandbyTimeChanged(item: ListItemBean?): Boolean {
        // Compares text: a chosen item whose value is "30" against a current 30 reports no change.
        // A null item always reports false.
        val oldTime = getDeviceStandbyTime()
        return item != null && item.itemValue != oldTime.toString()
    }

    fun isScreenStandbyChanged(item: ListItemBean?): Boolean {
        val oldTime = getScreenStandbyTime()
        return item != null && item.itemValue != oldTime.toString()
    }

    fun isAcStandbyTimeChanged(item: ListItemBean?): Boolean {
        val oldTime = getAcStandbyTime()
        return item != null && item.itemValue != oldTime.toString()
    }

    fun isCarChargeCurrentChanged(item: ListItemBean?): Boolean {
        return item != null && item.itemValue != getCarChargeCurrent().toString()
    }

    /**
     * Builds the 50 Hz and 60 Hz choices. The item values "1" and "2" are the codes setAcFrequency
     * expects.
     */
    fun getFrequencyOptions(): MutableList<ListItemBean> {
        // 频率 50 / 60 Hz
        val frequencyOptions: MutableList<ListItemBean> = ArrayList<ListItemBean>()
        val frequency = acFrequency
        val is50Hz = frequency == 50
        val is60Hz = frequency == 60

        // A choice is marked selected only when acFrequency is exactly 50 or 60, so an unmapped
        // value leaves both unselected.
        val bean50Hz =
            ListItemBean("50" + StringUtils.getString(R.string.unit_freq), "1", is50Hz)
        val bean60Hz =
            ListItemBean("60" + StringUtils.getString(R.string.unit_freq), "2", is60Hz)

        frequencyOptions.add(bean50Hz)
        frequencyOptions.add(bean60Hz)
        return frequencyOptions
    }

    /**
     * Only stores the bean; the caller rebuilds the list when needed, as loadUserManual does.
     */
    fun setUserManual(manual: UserManualRepBean?) {
        userManual = manual
    }

    /**
     * Clears every cached value first, so getters fall back to device data, then renames the
     * device back to its SN.
     */
    fun resetSettings() {
        CacheSettingUtils.clearAll()
        renameDevice()
    }

    /**
     * Reads the stored timezone for the SN, keeps it in TimezoneHelper, and posts the phone's zone
     * through saveTimezone when the device has none or has auto-config on with a different zone.
     */
    fun syncTimezone(sn: String) {
        // get http 设置数据
        ApiManager.getDeviceApi().getTimezone(sn)
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(object : DisposableObserver<BaseResponse<CommonTimeZone>>() {
                override fun onNext(t: BaseResponse<CommonTimeZone>) {
                    LogUtils.d(
                        "MR500DeviceTimezone",
                        "get = $t"
                    )
                    // An unsuccessful response changes nothing and triggers no save.
                    if (!t.isSuccess) return

                    // Null or empty data means the device has no timezone yet, so the phone's zone
                    // is saved for it.
                    if (null != t.data && !t.data!!.isEmptyObj) {
                        // approach 1 自动匹配时区
                        val zoneSetting = t.data!!
                        TimezoneHelper.setTimeZone(zoneSetting)
                        // The phone's zone is pushed only when auto-config is on and the stored
                        // zone id differs from the phone's default. A matching zone causes no
                        // request.
                        if (zoneSetting.autoConfigZone == true && TimeZone.getDefault().id != zoneSetting.timezoneId) {
                            saveTimezone(sn)
                        }
                    } else {
                        // 设备没有配置好
                        saveTimezone(sn)
                    }
                }

                override fun onError(t: Throwable) {
                    LogUtils.e(
                        "MR500DeviceTimezone",
                        "get error = " + t.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    fun saveTimezone(sn: String) {
        val map: MutableMap<String, Any> = HashMap()
        map["sn"] = sn
        // approach 1 自动匹配时区
        map["timezone"] = TimeZone.getDefault().id
        // The phone's default zone is always sent with autoConfigZone set to true.
        map["autoConfigZone"] = true

        val requestBody: RequestBody =
            GsonUtils.toJson(map).toString().toRequestBody("application/json".toMediaTypeOrNull())

        ApiManager.getDeviceApi().saveTimezone(requestBody)
            .compose(RxTransformers.ResponseTransformer()).subscribe(object :
                DisposableObserver<BaseResponse<CommonTimeZone>>() {
                override fun onNext(t: BaseResponse<CommonTimeZone>) {
                    LogUtils.d(
                        "MR500DeviceTimezone",
                        "save = $t"
                    )

                    // After a successful save, the object returned by TimezoneHelper.getTimeZone()
                    // is updated in place to match what was sent. The response body itself is not
                    // used.
                    if (t.isSuccess) {
                        val zoneSetting = TimezoneHelper.getTimeZone()
                        zoneSetting.timezoneId = TimeZone.getDefault().id
                        zoneSetting.autoConfigZone = true
                    }
                }

                override fun onError(t: Throwable) {
                    LogUtils.e(
                        "MR500DeviceTimezone",
                        "save error = " + t.message
                    )
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 通过网络接口，获取空间属性
     *
     * @param spaceId
     * @param propertyKey
     * @param propertiesCallback 返回与 propertyKey 匹配的属性值
     */
    fun fetchSpaceProperties(
        spaceId: String,
        propertyKey: List<String>,
        propertiesCallback: (List<String>) -> Unit
    ) {
        // The callback always fires exactly once, with the matching values or with an empty list
        // on error.
        ApiManager.getSpaceApi().getSpaceProperties(spaceId, propertyKey)
            .subscribeOn(Schedulers.io())
            .compose(RxTransformers.ResponseTransformer())
            .subscribe(
                object : ResponseObserver<List<SpaceProperties>>() {
                    override fun onResponse(rep: BaseResponse<List<SpaceProperties>>?) {
                        super.onResponse(rep)
                        LogUtils.d(
                            TAG,
                            "getSpaceProperties: " + (if (rep == null) "null" else rep.data
                                .toString())
                        )
                        // Values are collected in response order, not in the order of propertyKey,
                        // and only for keys that were asked for.
                        val spaceMap = ArrayList<String>()
                        if (rep != null && rep.isSuccess && (rep.data != null && rep.data!!
                                .isNotEmpty())
                        ) {
                            for (item in rep.data!!) {
                                if (propertyKey.contains(item.key)) {
                                    spaceMap.add(item.value)
                                }
                            }
                        }
                        // An unsuccessful or empty response still calls back, with an empty list.
                        propertiesCallback(spaceMap)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtils.e(
                            TAG,
                            "getSpaceProperties error: " + e.message
                        )
                        // On error the callback gets an empty list, which callers treat as no
                        // matching properties.
                        propertiesCallback(emptyList())
                    }
                })
    }

    /**
     * 检查设备所在空间是否配置了经纬度
     *
     * @param deviceListItemBean
     */
    fun checkDeviceLocationInSpace(deviceListItemBean: DeviceListItemBean?) {
        // Does nothing without a device or without a space id.
        if (deviceListItemBean == null || deviceListItemBean.spaceId == null) return

        val spaceId: String = deviceListItemBean.spaceId
        val propertyList: ArrayList<String> = arrayListOf("longitude", "latitude")
        fetchSpaceProperties(spaceId, propertyList) { propertiesMap ->
            TimezoneHelper.setHasLocation((propertiesMap.size == propertyList.size))
            // The location counts as present only when the number of matching values equals the
            // two requested keys.
            if (TimezoneHelper.hasLocation()) {
                buildSettingItems()
            } else {
                // With a location the list is rebuilt, which hides the timezone row. Without one
                // the timezone is synced, and a null SN is sent as an empty string.
                syncTimezone(deviceListItemBean.sn ?: "")
            }
        }
    }

    fun getDataReady(): Boolean? {
        return dataReady
    }

    /**
     * Set this before verifyDevice's response arrives if its callback should run.
     */
    fun setDataReady(ready: Boolean?) {
        dataReady = ready
    }

    fun getCheckPassed(): Boolean? {
        return checkPassed
    }

    fun setCheckPassed(passed: Boolean?) {
        checkPassed = passed
    }

    fun getSaveSuccess(): MutableLiveData<Boolean> {
        return saveSuccess
    }

    /**
     * Replaces the LiveData object itself. Observers attached to the previous instance do not see
     * later values.
     */
    fun setSaveSuccess(liveData: MutableLiveData<Boolean>) {
        saveSuccess = liveData
    }

    fun getUserManual(): UserManualRepBean? {
        return userManual
    }

    fun getDeviceCur(): DeviceCurBean? {
        return deviceCur
    }

    fun setDeviceCur(device: DeviceCurBean?) {
        deviceCur = device
    }

    // 后备 SOC
    val backupSoc2: Int
        get() {
            // Defaults to 20 when no PD data is available, and reads no cache.
            var u32emsbpPowerSocCfg = 20

            if (UserSession.getInstance().isMr500()) {
                if (deviceCur?.status?.pd != null) {
                    u32emsbpPowerSocCfg = deviceCur?.status?.pd!!.bppowerSoc
                }
            } else {
                if (DeviceManager.getInstance().getPdPack() is DirectPdDeltaHeartbeatPack) {
                    val pack =
                        DeviceManager.getInstance().getPdPack() as DirectPdDeltaHeartbeatPack
                    u32emsbpPowerSocCfg = BitUtils.toInt(pack.backupSoc)
                }
            }

            return u32emsbpPowerSocCfg
        }

    /**
     * Fetches upgrade info off the calling thread, bound to this view model's lifecycle through
     * RxLife.
     */
    fun checkUpgrade(): Unit {
        // 检查升级
        val deviceInfoService =
            ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl

        deviceInfoService.updateInfo
            .subscribeOn(Schedulers.io())
            .to(RxLife.toMain(this))
            .subscribe(object : ResponseObserver<UpgradeBean>() {
                override fun onResponse(upgradeInfo: BaseResponse<UpgradeBean>) {
                    super.onResponse(upgradeInfo)
                    // A firmware counts as available when the data holds either a WiFi pack or a
                    // latest-pack list. The list is rebuilt only on success, so the firmware row
                    // reflects the new flag.
                    if (upgradeInfo.isSuccess) {
                        // 是否有可升级固件
                        upgradeAvailable = upgradeInfo.data != null && (upgradeInfo.data!!
                            .wifiPack != null || upgradeInfo.data!!.latestPackList != null)

                        buildSettingItems()
                    }
                }

                override fun onFailure(e: Throwable) {
                    super.onFailure(e)

                    // On failure the flag is cleared, but the list is not rebuilt, so the row
                    // keeps whatever it showed before.
                    upgradeAvailable = false
                }
            })
    }

    fun loadUserManual(owner: LifecycleOwner, deviceSn: String) {
        val service = ServiceLocator.getInstance().getService(IUserManualService.TAG) as IUserManualService
        service.getUserManualInfo(owner, deviceSn, object : IUserManualService.ManualCallback {
            override fun onManualLoaded(manualBean: UserManualRepBean) {
                // Stores the manual, then rebuilds the list so the manual row appears when its
                // enable flag is true.
                setUserManual(manualBean)
                buildSettingItems()
            }
        })
    }

    /**
     * Passes the button name straight to TrackingManager; null is passed through as is.
     */
    fun trackButtonClick(btnName: String?) {
        TrackingManager.getInstance().trackClick(btnName)
    }

    /**
     * Returns at once when the session has no SN.
     */
    fun unBindDevice() {
        val sn = UserSession.getInstance().getSn() ?: return
        // Unsubscribes the SN's MQTT topic before the unbind request starts.
        MqttSubscribeUtil.unsubscribe(sn)
        // Unbinds without asking for confirmation, posts the loading state at start and the idle
        // state at finish, and reports status through progressData.
        DeviceSpaceHelper.Builder()
            .sn(sn)
            .viewModel(this)
            .onStart { postLoading() }
            .onFinish { postIdle() }
            .needConfirm(false)
            .statusLiveData(progressData)
            .build()
            .unbind()
    }

    /** The screen's name for rebuilding the rows. */
    fun refreshSettingItems() = buildSettingItems()

    /** The AC output frequency can't change while the AC output is on. */
    fun isAcChargingFastOutputDisabled(): Boolean = isAcEnabled

    /**
     * AUTO_BRIGHTNESS_THRESHOLD is compared against getScreenLight in buildSettingItems; any
     * brightness of 128 or more is displayed as auto.
     */
    companion object {
        const val TAG = "MR330SettingViewModel"

        // 亮度不小于该值时表示自动亮度
        const val AUTO_BRIGHTNESS_THRESHOLD = 128
    }
}
