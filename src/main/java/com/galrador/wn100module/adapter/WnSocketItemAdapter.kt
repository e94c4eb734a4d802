/*
 * Binds the rows of a smart-socket screen, choosing a layout by the item's type number and filling
 * it from the item's heartbeat, device and history data. Every row reads the item's connection
 * flag: while disconnected, controls are disabled, arrows and text are greyed, and readings show
 * dashes. The on/off row sends switch commands through WnSocketControl and records a "switch"
 * tracking event on check changes. A click on it stamps the shared lastClickTime, which pauses
 * heartbeat-driven refreshes of the checkbox for two seconds so an incoming heartbeat cannot flip
 * it back right after the user toggles it.
 */
package com.galrador.wn100module.adapter

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TextStyleUtils
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnSocketItemBean
import com.galrador.wn100module.utils.PowerFormatter
import com.galrador.wn100module.utils.WnSocketControl
import session.UserSession

import kotlin.math.roundToLong

class WnSocketItemAdapter : BaseMultiItemQuickAdapter<WnSocketItemBean, BaseViewHolder>() {
    companion object {
        @JvmField
        val TAG = "WnSocketItemAdapter"
    }

    init {
        // Type numbers map to layouts: 1 is the system title, 2 the on/off switch, 3 the power
        // readings, 4 the timing entry and 5 the delay entry; convert branches on the same
        // numbers.
        addItemType(1, R.layout.wn_syn_text)
        addItemType(2, R.layout.wn_socket_switch)
        addItemType(3, R.layout.wn_power_text)
        addItemType(4, R.layout.wn_time_text)
        addItemType(5, R.layout.wn_delay_time_text)
    }

    /**
     * Holds the time of the last switch click for the whole adapter, not per row, in epoch
     * milliseconds; 0 means no click yet, so the first refresh always applies. Example: a click at
     * 10000 followed by a rebind at 11500 gives 1500, which is not above 2000, so the checkbox
     * keeps the user's state.
     */
    var lastClickTime = 0L
    /**
     * Each branch writes only the views of its own layout; unknown types bind nothing.
     */
    override fun convert(holder: BaseViewHolder, item: WnSocketItemBean) {
        when (item.itemType) {
            // system title
            1 -> {
                holder.setText(R.id.systemTitle, StringUtils.getString(R.string.device_sp_system)+"："+item.groupBoundBean?.name)
            }
            // on/off switch
            2 -> {
                val cbSocketSwitch = holder.getView<CheckBox>(R.id.cbSocketSwitch)
                cbSocketSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                    trackButtonClick("switch")
                }

                item.heartbeatPack?.let {
                    LogUtils.debug("it.switchSta:${it.switchSta}")
                    // The stored value is looked up under a key made of a fixed prefix and the
                    // current user id, with the heartbeat's switch state passed as 1 or 0, and
                    // only 1 checks the box.
                    val cacheOnOffSwitch = CacheSettingUtils.getRecentValue(
                        "wn_light_open_state" + UserSession.getInstance().getUserId(),
                        if (it.switchSta) 1 else 0
                    )
                    // skip refreshing the switch shortly after a user click
                    if (System.currentTimeMillis() - lastClickTime > 2000) {
                        cbSocketSwitch.isChecked = (cacheOnOffSwitch == 1)
                    }
                    // Set on every bind, so the listener always closes over the current item.
                    cbSocketSwitch.setOnClickListener { view ->
                        lastClickTime = System.currentTimeMillis()
                        item.deviceItemBean?.let {
                            // A CheckBox toggles before its click listener runs, so isChecked
                            // already holds the new state: unchecked sends 0 and checked sends 1,
                            // using the item's serial number and BLE address. Nothing is sent when
                            // deviceItemBean is null.
                            if (!cbSocketSwitch.isChecked) {
                                WnSocketControl.setSocketSwitch(
                                    it.sn,
                                    0,
                                    it.bleAddress
                                )
                            } else {
                                WnSocketControl.setSocketSwitch(
                                    it.sn,
                                    1,
                                    it.bleAddress
                                )
                            }
                        }
                    }
                }

                // Runs after the heartbeat block, so a disconnected row is always shown unchecked
                // and locked whatever the cached state says.
                if (item.isConnected) {
                    cbSocketSwitch.isEnabled = true
                    cbSocketSwitch.isClickable = true
                } else {
                    cbSocketSwitch.isChecked = false
                    cbSocketSwitch.isEnabled = false
                    cbSocketSwitch.isClickable = false
                }
            }

            // power text
            3 -> {

                // requestType 3 hides llMqttContainer and shows llBleContainer, and the watt
                // reading then goes to the tvWatterBle views; any other value shows the MQTT
                // container with its full set of readings.
                val useMqtt =
                    item.deviceItemBean?.requestType == 3
                holder.setGone(R.id.llMqttContainer, useMqtt)
                holder.setGone(R.id.llBleContainer, !useMqtt)

                // Any exception during formatting is logged and the remaining text updates are
                // skipped; the disconnected placeholders below still run.
                try {
                    // The heartbeat reports watts in tenths, so for example 1234 becomes 123.4 and
                    // rounds to 123; a missing heartbeat or watts value gives 0.
                    val wattsValue = ((item.heartbeatPack?.watts?.div(10.0)) ?: 0.0).roundToLong()
                    val watt = PowerFormatter.formatWatts(wattsValue)
                    if (useMqtt) {
                        holder.setText(R.id.tvWatterBle, watt.valueText())
                        holder.setText(R.id.tvWatterUnitBle, watt.unitText())
                    } else {
                        // todayValue and timeValue are truncated to whole numbers before display.
                        val userEnergy =
                            PowerFormatter.formatEnergy(item.wnSocketHistoryBean.todayValue.toLong())
                        val userTime = item.wnSocketHistoryBean.timeValue.toLong()

                        TextStyleUtils.setAutoSizeText(
                            holder.getView(R.id.tvUserTime),
                            22,
                            26,
                            userTime.toString()
                        )
                        TextStyleUtils.setAutoSizeText(
                            holder.getView(R.id.tvEnergyUsed),
                            22,
                            26,
                            userEnergy.valueText()
                        )
                        TextStyleUtils.setAutoSizeText(
                            holder.getView(R.id.tvEnergyUnit),
                            10,
                            14,
                            userEnergy.unitText()
                        )

                        // Without a heartbeat the watt views are not written in this bind.
                        item.heartbeatPack?.let {
                            TextStyleUtils.setAutoSizeText(
                                holder.getView(R.id.tvWatter),
                                22,
                                26,
                                watt.valueText()
                            )
                            TextStyleUtils.setAutoSizeText(
                                holder.getView(R.id.tvWatterUnit),
                                22,
                                26,
                                watt.unitText()
                            )
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.error(e.message.toString())
                }
                // Applied last so the dashes replace any values written above when the device is
                // offline.
                if (!item.isConnected) {
                    holder.setText(R.id.tvUserTime, "- -")
                    holder.setText(R.id.tvWatter, "- -")
                    holder.setText(R.id.tvEnergyUsed, "- -")
                    holder.setText(R.id.tvWatterBle, "- -")
                }
            }

            // timing text
            4 -> {
                // Timing rows change only colour and arrow icon with the connection state; the
                // text comes from the layout.
                val tvTiming = holder.getView<TextView>(R.id.tvTiming)
                val ivRightArrow = holder.getView<ImageView>(R.id. ivRightArrow)
                if (item.isConnected) {
                    tvTiming.setTextColor(ContextCompat.getColor(context, R. color.color_ebffffff))
                    ivRightArrow.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.wn_icon_socket_right_arrow)
                    )
                } else {
                    tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    ivRightArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.wn_icon_socket_right_arrow_disable
                        )
                    )
                }
            }

            // delay time text
            5 -> {
                val tvTiming = holder.getView<TextView>(R.id.tvDelay)
                val ivRightArrow = holder.getView<ImageView>(R.id.ivRightArrow)
                // While connected the label follows the socket state: switched on shows the
                // delay_off string, switched off or unknown shows delay_on.
                if (item.isConnected) {
                    holder.setText(
                        R.id.tvDelay, if (item.heartbeatPack?.switchSta == true) {
                            StringUtils.getString(R.string.device_sp_delay_off)
                        } else {
                            StringUtils.getString(R.string.device_sp_delay_on)
                        }
                    )
                    tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_ebffffff))
                    ivRightArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.wn_icon_socket_right_arrow
                        )
                    )
                } else {
                    // Offline rows always show the delay_on string.
                    holder.setText(
                        R.id.tvDelay,
                        StringUtils.getString(R.string.device_sp_delay_on)
                    )
                    tvTiming.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF_34))
                    ivRightArrow.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.wn_icon_socket_right_arrow_disable
                        )
                    )
                }
            }

            else -> {

            }
        }
    }
    /**
     * Sends a "function_page" event whose only parameter is button_name.
     */
    private fun trackButtonClick(buttonName: String) {
        val map = hashMapOf<String, String>()
        map["button_name"] = buttonName
        EFEventTrackManager.getInstance().trackEvent("function_page", map)
    }
}
