/*
 * Shows each plug with its device name, a socket icon chosen from its serial number, and a
 * selected or unselected marker taken from isSelect on every bind.
 */
package com.galrador.wn100module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.PlugAutoBean
import device.DeviceModelChecker

class WnPlugPowerAdapter : BaseQuickAdapter<PlugAutoBean, BaseViewHolder>(
    R.layout.wn_power_item_auto_output_power,
    null
) {
    public override fun convert(holder: BaseViewHolder, item: PlugAutoBean) {
        holder.setText(R.id.wnPowerDeviceName, item.deviceName)
        // Serials are checked for the UK model first, then CH; any serial matching neither gets
        // the DE icon.
        if (DeviceModelChecker.isUkSocketDevice(item.sn)) {
            holder.setImageResource(R.id.wnPowerDeviceSocket, R.drawable.ic_uk_socket_new)
        } else if (DeviceModelChecker.isChSocketDevice(item.sn)) {
            holder.setImageResource(R.id.wnPowerDeviceSocket, R.drawable.ic_ch_socket_new)
        } else {
            holder.setImageResource(R.id.wnPowerDeviceSocket, R.drawable.ic_de_socket_new)
        }
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.deviceSelect, R.drawable.wn_ic_set_power_confirm)
        } else {
            holder.setBackgroundResource(R.id.deviceSelect, R.drawable.wn_ic_set_power_cancel)
        }
    }
}
