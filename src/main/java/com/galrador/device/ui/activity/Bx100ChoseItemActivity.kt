/*
 * Screen that lists options passed in the Intent and applies the tapped one as a device setting.
 * The item type extra decides what the choice means: screen standby time, temperature unit or car
 * battery protection level. onInitData builds the list and, for car battery protection, an on/off
 * switch. Tapping a row goes through applySetting, which saves the choice to the cache and/or
 * sends a DeviceCommand, then redraws the check marks. currentIndex is shared by the row binding,
 * applySetting and the switch listener, so all three always use the last applied option.
 */
package com.galrador.device.ui.activity

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.BaseLifeActivity
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.ViewUtil
import com.galrador.device.R
import com.galrador.device.bean.protocol.Bx100DeviceStatus
import com.galrador.device.databinding.DeviceActivityBx100ChoseItemBinding
import com.galrador.kt210module.setting.ChoseItemViewModule
import com.gyf.immersionbar.ImmersionBar
import command.DeviceCommand

class Bx100ChoseItemActivity:BaseLifeActivity<DeviceActivityBx100ChoseItemBinding,ChoseItemViewModule>() {

    private var title:String = ""

    /**
     * Compared against fixed strings in onInitData, applySetting and the tracking helpers; any
     * other value shows the list but applies nothing.
     */
    private var itemType:String? = null
    private var itemDates:ArrayList<String>? = null

    private var adapter:BaseQuickAdapter<String, BaseViewHolder>? = null

    /**
     * currentIndex is the option shown as checked and last sent; selectedIndex is the row just
     * tapped, copied into currentIndex only when it differs.
     */
    private var currentIndex:Int = 0
    private var selectedIndex:Int = 0

    companion object{

        const val TITLE_KEY = "title"
        const val ITEM_TYPE_KEY = "item_type"
        const val CURRENT_INDEX_KEY = "current_index"
        const val ITEM_DATES_KEY = "item_dates"
    }

    fun getLayoutResId(): Int {
        return R.layout.device_activity_bx100_chose_item
    }
    override fun createBinding(): DeviceActivityBx100ChoseItemBinding {
        return DeviceActivityBx100ChoseItemBinding.inflate(layoutInflater)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onInitData() {
        super.onInitData()
        itemType = intent.extras?.getString(ITEM_TYPE_KEY,"")
        // When the extras or the key are missing this falls back to 0, so the first row starts as
        // checked.
        currentIndex = intent.extras?.getInt(CURRENT_INDEX_KEY) ?: 0
        itemDates = intent.extras?.getStringArrayList(ITEM_DATES_KEY)
        // The adapter and click handling exist only for a non-empty list; with a null or empty
        // list the screen has no selectable rows.
        itemDates?.let { itemList ->
            if (itemList.isNotEmpty()) {
                adapter =
                    object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.device_recycle_item_setting_chose, itemDates) {
                        override fun convert(holder: BaseViewHolder, item: String) {
                            holder.setText(R.id.tvContent, item)
                            val cbItem = holder.getView<CheckBox>(R.id.cbItem)
                            // The check state is derived from currentIndex at bind time, not
                            // stored per row, so only a full rebind moves the mark.
                            cbItem.isChecked = holder.layoutPosition == this@Bx100ChoseItemActivity.currentIndex
                        }
                    }
                binding.recyclerView.adapter = adapter
                binding.recyclerView.layoutManager = LinearLayoutManager(this)
                // Order matters: selectedIndex is set first, applySetting copies it into
                // currentIndex, then notifyDataSetChanged rebinds the rows so the new row shows as
                // checked.
                adapter?.setOnItemClickListener { _, _, position ->
                    selectedIndex = position
                    applySetting()
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        // Protection mode reveals the switch and tip. The option list is visible only while
        // protection is on.
        if (itemType == "car_battery_protection") {
            EFEventTrackManager.getInstance().trackPageStart("car_battery", null)
            ViewUtil.visible(binding.protectionLayout, binding.protectionTip)
            val powerPbState = Bx100DeviceStatus.pd.powerPbState
            // If the device has not reported powerPbState, the switch and list keep their layout
            // defaults.
            powerPbState?.let {
                val pbState = it.toInt()
                binding.protectionSwitch.isChecked = pbState == 1
                if (pbState == 1) {
                    ViewUtil.visible(binding.recyclerView)
                } else {
                    ViewUtil.gone(binding.recyclerView)
                }
            }
            binding.protectionSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    trackButtonResult("car_batter", "open")
                    ViewUtil.visible(binding.recyclerView)
                } else {
                    trackButtonResult("car_batter", "close")
                    ViewUtil.gone(binding.recyclerView)
                }
                // Sends the new switch state together with the currently selected level, so the
                // level is kept across on/off changes.
                DeviceCommand.setCarBatteryProtection(if (isChecked) 1 else 0, currentIndex)
            }
        }
    }

    fun applySetting() {
        // Tapping the already-checked row returns here, so no duplicate cache write or command is
        // sent.
        if (selectedIndex == currentIndex) return
        currentIndex = selectedIndex
        if (itemType == "screen_timeout") {
            CacheSettingUtils.putValue(
                "screen_standby_time",
                Bx100SettingActivity.screenStandbyTimesSecond[currentIndex]
            )
            DeviceCommand.setScreenStandbyTime(Bx100SettingActivity.screenStandbyTimesSecond[currentIndex])
        }else if (itemType == "temp_unit") {
            // Row 0 maps to unit 0 and every other row to unit 1.
            if (currentIndex == 0) {
                CacheSettingUtils.putValue("temp_unit", 0)
                DeviceCommand.setTemperatureUnit( 0)
            } else {
                CacheSettingUtils.putValue("temp_unit", 1)
                DeviceCommand.setTemperatureUnit(1)
            }
        }else if (itemType == "car_battery_protection") {
            // The switch's current state is re-sent with the new level, so changing the level
            // never toggles protection.
            val pbSwitch = if (binding.protectionSwitch.isChecked) 1 else 0
            DeviceCommand.setCarBatteryProtection(
                pbSwitch,
                currentIndex
            )
            // Only rows 0 to 2 have tracking names; a higher index still sends the command but
            // logs no event.
            when (currentIndex) {
                0 -> {
                    trackButtonClick("car_battery_low")
                }
                1 -> {
                    trackButtonClick("car_battery_middle")
                }
                2 -> {
                    trackButtonClick("car_battery_high")
                }
            }
        }
    }

    override fun onDestroy() {
        // Ends the page tracking that onInitData started for the same item type.
        if (itemType == "car_battery_protection") {
            EFEventTrackManager.getInstance().trackPageEnd("car_battery")
        }
        super.onDestroy()
    }
    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        title = intent.extras?.getString(TITLE_KEY,"").toString()
        binding.titleBar.builder().setTitle(title)
            .setOnBackClickListener {
                finish()
            }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The first back press finishes the screen and returns false, leaving the event
        // unconsumed. Repeated key events from holding the key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
            if (event.repeatCount == 0) {
                finish()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Events are sent only in car battery protection mode, even though applySetting calls this in
     * every mode.
     */
    private fun trackButtonClick(buttonName: String) {
        val params: MutableMap<String, String> = HashMap()
        params["button_name"] = buttonName
        if (itemType ==  "car_battery_protection") {
            EFEventTrackManager.getInstance().trackEvent("car_battery", params)
        }
    }

    fun trackButtonResult(buttonName: String, result: String) {
        val params: MutableMap<String, String> = HashMap()
        params["button_name"] = buttonName
        params["result"] = result
        if (itemType ==  "car_battery_protection") {
            EFEventTrackManager.getInstance().trackEvent("car_battery", params)
        }
    }
}
