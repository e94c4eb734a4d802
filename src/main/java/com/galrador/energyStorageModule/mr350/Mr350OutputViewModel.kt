/*
 * Holds the last output state received by the output screen and turns it into display strings,
 * icons and switch commands. The fragment writes outputBean on each update; the toggle methods
 * read it to send the opposite state, then cache the sent value under a settings key. Each command
 * goes to a helper chosen from the session's protocol flags or protocol type.
 */
package com.galrador.energyStorageModule.mr350

import control.TempUnitHelper

import android.app.Application

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.common.tracking.TrackingHelper
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.PowerFormatUtils
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.bean.AutomationBean
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import com.galrador.energyStorageModule.mr500.Mr500CommandHelper
import com.galrador.energyStorageModule.util.DeviceCommandHelper
import com.galrador.energyStorageModule.util.LegacyCommandHelper

import session.UserSession

import automation.AutomationManager

class Mr350OutputViewModel(application: Application) : BaseLifeViewModel(application) {


    /**
     * Starts as a default bean and is replaced by the fragment on every update; the toggles invert
     * the switch values stored here.
     */
    var outputBean = Mr350OutputBean()

    /**
     * Keeps automations that are enabled, configured and of type 2 or higher, so a type 1 entry is
     * dropped; the !! throws if the manager returns a null list.
     */
    fun getAvailableAutomations(): List<AutomationBean> {
        val automationList = AutomationManager.getInstance().getAutomationList()!!
        return automationList.filter { it.isEnable && it.isCfg && it.type >= 2 }
    }

    /**
     * Joins the formatted value and its unit, both chosen by PowerFormatUtils from the same power
     * number.
     */
    fun formatPower(power: Int): String {
        return PowerFormatUtils.getPowerValue(power) + PowerFormatUtils.getPowerUnit(power)
    }

    /**
     * Type 4 and unknown types fall back to the type 1 icon.
     */
    fun getExtraBatteryIcon(type: Int): Int {
        return when (type) {
            1 -> R.drawable.ic_extra_battery_1
            2 -> R.drawable.mr330_module_ic_dg100
            3 -> R.drawable.ic_mr330_extra_wave
            5 -> R.drawable.ic_extra_micro_inveter
            else -> R.drawable.ic_extra_battery_1
        }
    }

    /**
     * Unlike the icon lookup, types other than 1, 2, 3 and 5 get no localized name; the !! throws
     * if a string lookup returns null.
     */
    fun getExtraBatteryName(type: Int): String {
        return when (type) {
            1 -> StringUtils.getString(R.string.device_detail_input_extra_battery)!!
            2 -> StringUtils.getString(R.string.devicename_SMART_GENERATOR)!!
            3 -> StringUtils.getString(R.string.devicename_ECOFLOWWAVE)!!
            5 -> StringUtils.getString(R.string.home_wn_name)!!
            else -> ""
        }
    }

    fun trackButtonClick(btnName: String) {
        TrackingHelper.trackClick("function_page", btnName)
    }

    /**
     * An open USB state sends 0 and a closed one sends 1; protocol type 3 goes through
     * DeviceCommandHelper and any other through LegacyCommandHelper.
     */
    fun toggleUsbPower() {
        val newState = if (!outputBean.usbPower.isOpen()) 1 else 0
        if (UserSession.getInstance().getProtocolType() == 3) {
            DeviceCommandHelper.getInstance().setUsbSwitch(newState)
        } else {
            LegacyCommandHelper.getInstance().setUsbSwitch(newState)
        }
        CacheSettingUtils.putValue("usb_switch", newState)
    }

    /**
     * Checks the MR500 protocol first, then V3, then falls back to TempUnitHelper with the current
     * serial; acSwitch true sends 0 and false sends 1.
     */
    fun toggleAcSwitch() {
        val newState = if (!outputBean.acSwitch) 1 else 0
        val user = UserSession.getInstance()
        if (user.isMr500Protocol()) {
            Mr500CommandHelper.setAcSwitch(newState)
        } else if (user.isV3Protocol()) {
            DeviceCommandHelper.getInstance().setAcSwitch(newState)
        } else {
            TempUnitHelper.setAcSwitch(newState, user.getCurrentSn())
        }
        // The cached value is written right after sending, without waiting for the device to
        // confirm.
        CacheSettingUtils.putValue("ac_switch", newState)
    }

    /**
     * Chooses only between protocol type 3 and the legacy helper, unlike toggleAcSwitch.
     */
    fun toggleAcSwitchLegacy() {
        val newState = if (!outputBean.acSwitch) 1 else 0
        val user = UserSession.getInstance()
        if (user.getProtocolType() == 3) {
            DeviceCommandHelper.getInstance().setAcSwitch(newState)
        } else {
            LegacyCommandHelper.getInstance().setAcSwitch(newState)
        }
        CacheSettingUtils.putValue("ac_switch", newState)
    }

    /**
     * Same routing as toggleAcSwitch; the fallback also passes the current module serial.
     */
    fun toggleDcSwitch() {
        val newState = if (!outputBean.dcSwitch) 1 else 0
        val user = UserSession.getInstance()
        if (user.isMr500Protocol()) {
            Mr500CommandHelper.setDcSwitch(newState)
        } else if (user.isV3Protocol()) {
            DeviceCommandHelper.getInstance().setDcSwitch(newState)
        } else {
            TempUnitHelper.setDcSwitch(newState, user.getCurrentSn(), user.getCurrentModuleSn())
        }
        CacheSettingUtils.putValue("dc_switch", newState)
    }

    /**
     * Used by the plain DC card on all models and by the Anderson card outside the MR500 series.
     */
    fun toggleDcSwitchLegacy() {
        val newState = if (!outputBean.dcSwitch) 1 else 0
        val user = UserSession.getInstance()
        if (user.getProtocolType() == 3) {
            DeviceCommandHelper.getInstance().setDcSwitch(newState)
        } else {
            LegacyCommandHelper.getInstance().setDcSwitch(newState)
        }
        CacheSettingUtils.putValue("dc_switch", newState)
    }

}
