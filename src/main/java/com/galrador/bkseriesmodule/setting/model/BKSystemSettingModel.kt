/*
 * Builds the rows of a system settings screen for one device serial number. The product type
 * decides which rows appear, and the values come from device state read through the BaseSnModel
 * getters. The caller passes the connection status, the names and the firmware-update state. While
 * the device is disconnected, most rows show "--" and get isShowDivider false. Rows are returned
 * in display order: a device section heading, the type-dependent device rows, an other-settings
 * heading, then the fixed rows ending with unlink.
 */
package com.galrador.bkseriesmodule.setting.model

import com.blankj.utilcode.util.StringUtils
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.helper.BaseSnModel
import device.DeviceModelChecker
import settings.SettingItem
import pv.PvVisibilityHelper

class BKSystemSettingModel(devSn: String) : BaseSnModel(devSn) {

    /**
     * Resolved once from the serial number. A serial that matches none of the checks is treated as
     * 55, the same as a type-55 serial.
     */
    private val productType: Int by lazy {
        when {
            DeviceModelChecker.isType55Sn(devSn) -> 55
            DeviceModelChecker.isType56Sn(devSn) -> 56
            DeviceModelChecker.isType58Sn(devSn) -> 58
            else -> 55
        }
    }

    fun buildSettingItems(
        isConnected: Boolean,
        systemName: String,
        spaceName: String,
        isOnFirmwareUpdate: Boolean
    ): List<SettingItem> {
        val list = ArrayList<SettingItem>()

        // ---------------------- 设备设置区 ----------------------
        list.add(SettingItem(3, "", StringUtils.getString(R.string.add_device_system_setting)))

        if (PvVisibilityHelper.supportsEnergyMonitoring(productType)) {
            list.add(
                SettingItem(
                    type = 1,
                    id = "tag_power_manager",
                    title = StringUtils.getString(R.string.bk621_settings_energy_monitoring),
                    content = if (getEnergyMonitorMode() == 2) {
                        StringUtils.getString(R.string.bk621_settings_energy_monitoring_mode_meter)
                    } else {
                        StringUtils.getString(R.string.bk621_settings_energy_monitoring_mode_plug)
                    },
                    isShowDivider = isConnected
                )
            )
        }

        if (DeviceModelChecker.supportsPowerLimit(productType)) {
            // A power limit of 600, for example, renders as 600 followed directly by the watt unit
            // string, with no space.
            list.add(
                SettingItem(
                    type = 1,
                    id = "tag_power_limit",
                    title = StringUtils.getString(R.string.device_sp_data_power_max_title),
                    content = if (isConnected) {
                        "${getPowerLimit()}${StringUtils.getString(R.string.unit_watt)}"
                    } else {
                        "--"
                    },
                    isShowDivider = isConnected
                )
            )
        }

        // Either check on its own adds the feed-in protection, charge/discharge and operating-mode
        // rows.
        if (DeviceModelChecker.showsStorageSettings(productType) || DeviceModelChecker.showsSystemManagement(productType)) {
            // The warning tag follows isFeedGridWarning, and the content stays empty.
            list.add(
                SettingItem(
                    type = 4,
                    id = "tag_feed_grid",
                    title = StringUtils.getString(R.string.system_wn_setting_system_output_power_feed_protection),
                    content = "",
                    isShowDivider = isConnected,
                    iconResId = R.drawable.bk_icon_warn,
                    isShowTag = isFeedGridWarning()
                )
            )
            // Lower and upper limits of 10 and 100 give "10%-100%".
            list.add(
                SettingItem(
                    type = 1,
                    id = "tag_charge_discharge",
                    title = StringUtils.getString(R.string.device_setting_general_smart_protection_title),
                    content = if (isConnected) "${getLowerSocLimit()}%-${getUpperSocLimit()}%" else "--",
                    isShowDivider = isConnected
                )
            )
            // The name is computed even while disconnected, although it is only shown when
            // connected. Any mode outside 1 to 4 shows the same label as mode 2.
            val operatingModeName = when (getOperatingMode()) {
                1 -> StringUtils.getString(R.string.cbb_save_mode_tittle_tou)
                2 -> StringUtils.getString(R.string.cbb_save_mode_tittle_solor)
                3 -> StringUtils.getString(R.string.cbb_save_mode_tittle_task)
                4 -> StringUtils.getString(R.string.ai_mode_card_title)
                else -> StringUtils.getString(R.string.cbb_save_mode_tittle_solor)
            }
            list.add(
                SettingItem(
                    type = 1,
                    id = "tag_backup_power_strategy",
                    title = StringUtils.getString(R.string.switch_set_energy_strategy_operating_mode),
                    content = if (isConnected) {
                        operatingModeName
                    } else {
                        "--"
                    },
                    isShowDivider = isConnected
                )
            )

        }

        // ---------------------- 其他设置区 ----------------------
        list.add(SettingItem(3, "", StringUtils.getString(R.string.cbb_settings_sectiontitle_other)))

        list.add(
            SettingItem(
                type = 1,
                id = "rename",
                title = StringUtils.getString(R.string.add_device_system_name),
                content = if (isConnected) systemName else "--",
                isShowDivider = isConnected
            )
        )

        // No content is set for the firmware row, and the red point follows isOnFirmwareUpdate
        // whether or not the device is connected.
        list.add(
            SettingItem(
                type = 1,
                id = "firmware",
                title = StringUtils.getString(R.string.cbb_settings_item_firmware_upgrade),
                isShowDivider = isConnected,
                isShowRedPoint = isOnFirmwareUpdate
            )
        )

        // Same condition as the storage block above, so the management row appears exactly when
        // those three rows do.
        if (DeviceModelChecker.showsStorageSettings(productType) ||DeviceModelChecker.showsSystemManagement(productType)) {
            list.add(
                SettingItem(
                    type = 1,
                    id = "tag_system_management",
                    title = StringUtils.getString(R.string.bk621_settings_system_equipment_management),
                    isShowDivider = isConnected
                )
            )
        }

        // The space row always shows spaceName and always has its divider flag set, whatever the
        // connection state.
        list.add(
            SettingItem(
                type = 1,
                id = "tag_select_space_management",
                title = StringUtils.getString(R.string.device_space_setting_title),
                content = spaceName,
                isShowDivider = true
            )
        )

        list.add(
            SettingItem(
                type = 1,
                id = "tag_reset_device",
                title = StringUtils.getString(R.string.device_ac305_settings_data_clearing),
                isShowDivider = isConnected
            )
        )

        // Unlink is the only type 2 row and is added last, with no content or divider flag passed.
        list.add(
            SettingItem(
                type = 2,
                id = "unlink",
                title = StringUtils.getString(R.string.YJ_system_set_delete_title)
            )
        )

        return list
    }
}
