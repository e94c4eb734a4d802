/*
 * Binds automation and timing task rows, choosing the content by uiType: 0 is the severe-weather
 * task, 1 the backup-reserve task, 2 a charge or discharge timing task and 3 a feed timing task.
 * Layouts are registered by itemType (0 and 1 share the automation layout, 2 and 3 the timing
 * layout) while convert switches on uiType, so both must agree for the looked-up views to exist.
 * The two switch checkboxes are registered as child click views so taps reach the adapter's child
 * click listener. For the weather row an off status can still show as on, depending on a cached
 * value read through getStormSwitchState.
 */
package com.galrador.jtmodule.s1.setting.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.jtmodule.R
import com.galrador.jtmodule.s1.bean.AutomationTaskValue
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.jtmodule.s1.util.DeviceFeatureChecker

class S1AutomationAdapter(list: MutableList<AutomationTaskValue>) :
    BaseMultiItemQuickAdapter<AutomationTaskValue, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.jt_s1_automation_item_layout)
        addItemType(1, R.layout.jt_s1_automation_item_layout)
        addItemType(2, R.layout.jt_s1_timing_item_layout)
        addItemType(3, R.layout.jt_s1_timing_item_layout)
        // Taps on either switch are delivered through the child click listener; convert only sets
        // their checked state from item data.
        addChildClickViewIds(R.id.cbTaskSwitch)
        addChildClickViewIds(R.id.cbTimingTaskSwitch)
    }

    override fun convert(holder: BaseViewHolder, item: AutomationTaskValue) {
        when(item.uiType) {
            1 -> {
                holder.setImageResource(R.id.ivTaskFlagImg, R.drawable.jt_am_icon_system_charge_30_white)
                holder.setText(R.id.tvTaskTitle, context.resources.getString(R.string.jt303_auto_backup_reserve_title))
                // Checked only when status is exactly 1; any other value shows off.
                holder.getView<CheckBox>(R.id.cbTaskSwitch).isChecked = item.status == 1
            }
            0 -> {
                holder.setImageResource(R.id.ivTaskFlagImg, R.drawable.jt_icon_storm_30)
                holder.setText(R.id.tvTaskTitle, context.resources.getString(R.string.jt303_auto_severe_weather_title))
                holder.getView<CompoundButton>(R.id.cbTaskSwitch).isChecked = item.status == 1
                // When the task reports off, the cache is consulted; the third argument is 1 if
                // DeviceFeatureChecker.isSupported(sn, 4) is true, otherwise 0.
                if(item.status == 0){
                    val supportSw = DeviceFeatureChecker.isSupported(item.sn, 4)
                    val protectedState = getStormSwitchState(item.sn, item.id, if(supportSw) 1 else 0)
                    // This can only turn the switch on, never off; any result other than 1 leaves
                    // it as status set it.
                    if(protectedState == 1){
                        holder.getView<CompoundButton>(R.id.cbTaskSwitch).isChecked = true
                    }
                }
            }
            2 -> {
                // Timing rows never show the item title here.
                holder.setGone(R.id.tvTimingItemTitle, true)

                // 根据任务状态设置不同的左图和按钮样式
                if (item.taskOperateType == 1) {
                    // A taskOperateType other than 1 or 2 sets no image in this branch.
                    holder.setImageResource(R.id.ivTimingType, R.drawable.jt_icon_battery_incharge_28)
                } else if (item.taskOperateType == 2) {
                    holder.setImageResource(R.id.ivTimingType, R.drawable.jt_icon_battery_discharge_28)
                }

                holder.getView<CheckBox>(R.id.cbTimingTaskSwitch).isChecked = item.status == 1

                // 设置时间显示
                holder.setText(R.id.tvTimingTimeDesc, item.taskOperateTime)

                // 设置功率显示
                holder.setText(R.id.tvTimingPowerDesc, item.taskOperatePowerTip)

                // 根据当前执行状态设置按钮样式
                if (item.taskOperateStatus == 0) { // 未执行
                    // Status 0 hides the state label; the else branch sets it visible again, which
                    // recycled rows need.
                    holder.setGone(R.id.tvTimingOperateState, true)
                }else{
                    val tvState = holder.getView<TextView>(R.id.tvTimingOperateState)
                    // The selector background and text colors are reapplied on every bind, so a
                    // red status 3 style from a previous row doesn't carry over.
                    tvState.background = ContextCompat.getDrawable(context, R.drawable.circle_bg_selector_enable_disable)
                    tvState.setTextColor(ContextCompat.getColorStateList(context, R.color.jt_timing_task_state_text_selector))
                    tvState.visibility = View.VISIBLE
                    if (item.taskOperateStatus  == 1) { // 已完成
                        // The enabled flag drives the selectors: enabled for finished (1),
                        // disabled for invalid (2).
                        tvState.isEnabled = true
                        tvState.text = context.getString(R.string.electricity_finish_show_state)
                    } else if (item.taskOperateStatus  == 2) { // 已失效
                        tvState.isEnabled = false
                        tvState.text = context.getString(R.string.electricity_type_invalid)
                    } else if (item.taskOperateStatus  == 3) { // 执行异常
                        // Status 3 replaces the selectors with a fixed red background and text
                        // color.
                        tvState.background = ContextCompat.getDrawable(context, R.drawable.circle_bg_ff3d00_15_4)
                        tvState.setTextColor(ContextCompat.getColor(context, R.color.color_ff3d00))
                        tvState.text = context.getString(R.string.jt303_error_level_three_error)
                    }
                }
            }
            // Same binding as type 2, except the icon is always the feed icon.
            3 -> {
                holder.setGone(R.id.tvTimingItemTitle, true)

                holder.setImageResource(R.id.ivTimingType, R.drawable.jt_icon_battery_feed_28)
                holder.getView<CheckBox>(R.id.cbTimingTaskSwitch).isChecked = item.status == 1

                // 设置时间显示
                holder.setText(R.id.tvTimingTimeDesc, item.taskOperateTime)

                // 设置功率显示
                holder.setText(R.id.tvTimingPowerDesc, item.taskOperatePowerTip)

                // 根据当前执行状态设置按钮样式
                if (item.taskOperateStatus == 0) { // 未执行
                    holder.setGone(R.id.tvTimingOperateState, true)
                }else{
                    val tvState = holder.getView<TextView>(R.id.tvTimingOperateState)
                    tvState.background = ContextCompat.getDrawable(context, R.drawable.circle_bg_selector_enable_disable)
                    tvState.setTextColor(ContextCompat.getColorStateList(context, R.color.jt_timing_task_state_text_selector))
                    tvState.visibility = View.VISIBLE
                    if (item.taskOperateStatus  == 1) { // 已完成
                        tvState.isEnabled = true
                        tvState.text = context.getString(R.string.electricity_finish_show_state)
                    } else if (item.taskOperateStatus  == 2) { // 已失效
                        tvState.isEnabled = false
                        tvState.text = context.getString(R.string.electricity_type_invalid)
                    } else if (item.taskOperateStatus  == 3) { // 执行异常
                        tvState.background = ContextCompat.getDrawable(context, R.drawable.circle_bg_ff3d00_15_4)
                        tvState.setTextColor(ContextCompat.getColor(context, R.color.color_ff3d00))
                        tvState.text = context.getString(R.string.jt303_error_level_three_error)
                    }
                }
            }
        }

    }

    /**
     * Builds the cache key from devSn and taskId joined by two underscores (sn "A1" and id "7"
     * give "A1__7") plus a fixed suffix, then reads it with a 6000L timeout, passing state as the
     * fallback argument.
     */
    fun getStormSwitchState(devSn: String, taskId: String, state: Int): Int {
        val key = DeviceConfig.buildKey(
            devSn + "__" + taskId, "_storm_task_switch_state"
        )
        return CacheSettingUtils.getValueWithinTimeout(key, state, 6000L)
    }
}
