/*
 * Shows firmware entries per device. Item type 1 rows offer a newer version and move through
 * upgrade states, while type 2 rows show only the device name, current version and icon. Within a
 * new-version row, uiState picks which of the checkbox, progress frame and failure text are
 * visible. A final check on note then decides whether the release-notes section shows at all.
 * Visibility is set explicitly for each state because row views are reused.
 */
package com.galrador.wn100module.adapter

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnFirmwareBean
import device.DeviceModelChecker

class WnFirmwareAdapter :
    BaseMultiItemQuickAdapter<WnFirmwareBean, BaseViewHolder>(null) {
    /**
     * Layouts are picked by itemType, but convert branches on item.type, so the two must agree for
     * a row to bind the views its layout holds.
     */
    init {
        addItemType(1, R.layout.wn_firmware_recyc_item_new_version)
        addItemType(2, R.layout.wn_firmware_recyc_item_normal)
    }

    override fun convert(holder: BaseViewHolder, item: WnFirmwareBean) {
        // 通用设置的参数
        holder.setText(R.id.tvDeviceName,item.deviceName)
        holder.setText(R.id.tvCurrentVersion,item.oldVersion)
        // 不同状态下设置得参数
        if(item.type == 1) {
            // Serials recognised by DeviceModelChecker.isSocket get the socket icon; every other
            // serial gets the inverter icon.
            if(DeviceModelChecker.isSocket(item.sn)) {
                holder.setImageResource(R.id.ivDeviceIcon, R.drawable.wn_socket_firmware)
            } else {
                holder.setImageResource(R.id.ivDeviceIcon, R.drawable.wn_firmware_icon_inveter)
            }
            holder.setText(R.id.tvVersionValue, item.newVersion)

            val checkbox: CheckBox = holder.getView(R.id.checkbox)
            when (item.uiState) {
                0 -> {
                    // State 0 has nothing to act on and shows only the release notes. btnUpdate is
                    // hidden in every state.
                    holder.setGone(R.id.checkbox, true)
                    holder.setGone(R.id.btnUpdate, true)
                    holder.setGone(R.id.flUpgrading, true)
                    holder.setText(R.id.tvNewDetail, item.note)
                    holder.setGone(R.id.update_fail_title, true)
                    holder.setGone(R.id.update_fail_content, true)
                }

                1 -> {
                    // State 1 is selectable: the checkbox mirrors item.isChecked, and
                    // tvNewDetail shows item.note.
                    holder.setGone(R.id.checkbox, false)
                    holder.setGone(R.id.btnUpdate, true)
                    holder.setGone(R.id.flUpgrading, true)
                    checkbox.isChecked = item.isChecked
                    holder.setText(R.id.tvNewDetail, item.note)
                    holder.setGone(R.id.update_fail_title, true)
                    holder.setGone(R.id.update_fail_content, true)
                }

                2 -> {
                    holder.setGone(R.id.checkbox, true)
                    holder.setGone(R.id.btnUpdate, true)
                    holder.setGone(R.id.flUpgrading, false)
                    holder.setText(R.id.tvNewDetail, item.note)
                    holder.setGone(R.id.update_fail_title, true)
                    holder.setGone(R.id.update_fail_content, true)

                    val pbUpgrading: ProgressBar = holder.getView(R.id.pbUpgrading)
                    val tvUpgrading: TextView = holder.getView(R.id.tvUpgrading)
                    // Progress outside 0..100 is ignored, so the bar and percentage keep their
                    // previous values; for example, -1 leaves the last shown 40%.
                    if (item.upgradeProgress in 0..100) {
                        pbUpgrading.progress = item.upgradeProgress
                        tvUpgrading.text = item.upgradeProgress.toString() + "%"
                    }
                }

                3 -> {
                    holder.setGone(R.id.checkbox, true)
                    holder.setGone(R.id.btnUpdate, true)
                    holder.setGone(R.id.flUpgrading, true)
                    holder.setText(R.id.tvNewDetail, item.note)
                    //展示失败原因
                    holder.setVisible(R.id.update_fail_title, true)
                    holder.setVisible(R.id.update_fail_content, true)
                    holder.setText(R.id.update_fail_content, item.errorText)
                }

                else -> {
                    // 其他状态默认不变
                }
            }

            // This runs after the state switch, so an empty note hides the notes title and detail
            // in every state, even where the note text was just set.
            if (TextUtils.isEmpty(item.note)) {
                holder.setGone(R.id.tvNewTitle, true)
                holder.setGone(R.id.tvNewDetail, true)
            }else {
                holder.setVisible(R.id.tvNewTitle, true)
                holder.setVisible(R.id.tvNewDetail, true)
            }
        } else if(item.type == 2) {
            if(DeviceModelChecker.isSocket(item.sn)) {
                holder.setImageResource(R.id.ivDeviceIcon, R.drawable.wn_socket_firmware)
            } else {
                holder.setImageResource(R.id.ivDeviceIcon, R.drawable.wn_firmware_icon_inveter)
            }
        }
    }

}
