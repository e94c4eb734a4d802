/*
 * Binds one solar-input setting row per bean. The name label shows the bean's device name, or a
 * default name built from its serial number when that name is missing. Up to four
 * PvPowerSettingView rows each get their matching input power. Each row's visibility, and that of
 * the lines shown with rows 2 to 4, is decided from the serial number alone, so one layout serves
 * devices with different PV input counts.
 */
package com.galrador.bkseriesmodule.setting.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.view.PvPowerSettingView
import com.galrador.common.bean.BkSolarEfficiencySetBean
import com.galrador.common.utils.ViewUtil
import device.DeviceNameUtils
import pv.PvVisibilityHelper

/**
 * Solar Power Setting list adapter.
 * Binds BkSolarEfficiencySetBean; uses PvPowerSettingView for PV1-PV4 and PvVisibilityHelper for visibility.
 */
class BkSolarEfficiencySettingAdapter :
    BaseQuickAdapter<BkSolarEfficiencySetBean, BaseViewHolder>(R.layout.bk_item_solar_power_setting) {

    override fun convert(holder: BaseViewHolder, item: BkSolarEfficiencySetBean) = run {

        // The fallback branch runs when deviceName is null or empty, because takeIf turns an empty
        // string into null before let.
        item.deviceName?.takeIf { it.isNotEmpty() }?.let {
            holder.getView<TextView>(R.id.tvName).text = item.deviceName
        } ?: run {
            holder.getView<TextView>(R.id.tvName).text = DeviceNameUtils.getDefaultName(item.sn)
        }
        run {
            val pv1 = holder.getView<PvPowerSettingView>(R.id.pv1)
            // Power is set even on hidden rows, so a row that later becomes visible for another
            // serial number never shows a stale value from a recycled holder.
            ViewUtil.setVisible(pv1, PvVisibilityHelper.pv1Visible(item.sn))
            pv1.setPower(item.pv1Input)
            val pv2 = holder.getView<PvPowerSettingView>(R.id.pv2)
            ViewUtil.setVisible(pv2, PvVisibilityHelper.pv2Visible(item.sn))
            pv2.setPower(item.pv2Input)
            // Each line takes the same visibility result as its PV row, so hiding pv2 also hides
            // line2.
            ViewUtil.setVisible(holder.getView<View>(R.id.line2), PvVisibilityHelper.pv2Visible(item.sn))
            val pv3 = holder.getView<PvPowerSettingView>(R.id.pv3)
            ViewUtil.setVisible(pv3, PvVisibilityHelper.pv3Visible(item.sn))
            pv3.setPower(item.pv3Input)
            ViewUtil.setVisible(holder.getView<View>(R.id.line3), PvVisibilityHelper.pv3Visible(item.sn))
            val pv4 = holder.getView<PvPowerSettingView>(R.id.pv4)
            ViewUtil.setVisible(pv4, PvVisibilityHelper.pv4Visible(item.sn))
            pv4.setPower(item.pv4Input)
            ViewUtil.setVisible(holder.getView<View>(R.id.line4), PvVisibilityHelper.pv4Visible(item.sn))
        }
    }
}
