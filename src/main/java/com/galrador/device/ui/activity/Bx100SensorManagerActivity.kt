/*
 * Screen for turning three ice-making sensor checks on or off from the device's sensorAdv bitmask.
 * A check counts as enabled when its bit is 0: bit 1 is the basket, bit 2 the water level and bit
 * 4 the water temperature. initView reads the mask once and sets the switches. It then keeps a
 * local copy of the mask that every switch listener adjusts by its bit's weight before sending the
 * whole value. The three tip buttons share one bottom popup, and page tracking starts at the end
 * of initView and stops in onDestroy.
 */
package com.galrador.device.ui.activity

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.BitUtils
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.device.R
import com.galrador.device.bean.protocol.Bx100DeviceStatus
import com.galrador.device.databinding.DeviceActivityBx100SensorBinding
import com.galrador.popup.TipFromBottomPopupWindow
import com.gyf.immersionbar.ImmersionBar
import command.DeviceCommand
import kotlin.jvm.internal.Ref

/**
 * 传感器
 */
class Bx100SensorManagerActivity : BaseLifeActivity<DeviceActivityBx100SensorBinding, SensorManagerViewModule>() {

    /**
     * Created once in initView and reused by every tip button; its title and content are replaced
     * before each show.
     */
    private var tipPopup: TipFromBottomPopupWindow? = null

    override fun createBinding(): DeviceActivityBx100SensorBinding {
        return DeviceActivityBx100SensorBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        EFEventTrackManager.getInstance().trackPageEnd("make_ice_detect")
        super.onDestroy()
    }
    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        binding.titleBar.builder()
            .setTitle(StringUtils.getString(R.string.device_bx_1_setting_sensor_detection_management))
            .setOnBackClickListener {
                finish()
            }

        // When the device has not reported sensorAdv, all bits stay null, every switch shows off
        // and the local mask starts at 0.
        val sensorInfo = Bx100DeviceStatus.pd.sensorAdv
        var basket: Int? = null
        var waterLevel: Int? = null
        var waterTemp: Int? = null
        if (sensorInfo != null) {
            BitUtils.getBit(sensorInfo.toByte(), 0)
            // toByte keeps only the low 8 bits of the reported value, which cover every bit read
            // here.
            basket = BitUtils.getBit(sensorInfo.toByte(), 1)
        }
        if (sensorInfo != null) {
            waterLevel = BitUtils.getBit(sensorInfo.toByte(), 2)
        }
        if (sensorInfo != null) {
            BitUtils.getBit(sensorInfo.toByte(), 3)
        }
        if (sensorInfo != null) {
            waterTemp = BitUtils.getBit(sensorInfo.toByte(), 4)
        }
        // A shared IntRef lets all three listeners build on the last mask sent, not the value read
        // at startup. For example, with 22 turning basket on then water level on sends 20, then
        // 16.
        val sendorAdv = Ref.IntRef()
        sendorAdv.element = sensorInfo?.toInt() ?: 0

        // A switch is checked only when its bit was read and is 0; a missing value leaves it
        // unchecked.
        binding.basketSwitch.isChecked = basket != null && basket == 0
        binding.waterLevelSwitch.isChecked = waterLevel != null && waterLevel == 0
        binding.waterTempSwitch.isChecked = waterTemp != null && waterTemp == 0

        binding.basketSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                trackButtonResult("container", "open")
                // Clearing bit 1 turns 22 into 20. Setting it turns 20 back into 22.
                sendorAdv.element = sendorAdv.element and 2.inv() //开启
                DeviceCommand.setSensorAdv(sendorAdv.element)
            } else {
                trackButtonResult("container", "close")
                sendorAdv.element = sendorAdv.element or 2 //关闭
                DeviceCommand.setSensorAdv(sendorAdv.element)
            }
        }
        binding.waterLevelSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                trackButtonResult("water_level", "open")
                // Weight 4 is bit 2, the water level bit read above.
                sendorAdv.element = sendorAdv.element and 4.inv() //开启
                DeviceCommand.setSensorAdv(sendorAdv.element)
            } else {
                trackButtonResult("water_level", "close")
                sendorAdv.element = sendorAdv.element or 4 //关闭
                DeviceCommand.setSensorAdv(sendorAdv.element)
            }
        }
        binding.waterTempSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                trackButtonResult("water_temp", "open")
                // Weight 16 is bit 4, the water temperature bit read above.
                sendorAdv.element = sendorAdv.element and 16.inv() //开启
                DeviceCommand.setSensorAdv( sendorAdv.element)
            } else {
                trackButtonResult("water_temp", "close")
                sendorAdv.element = sendorAdv.element or 16 //关闭
                DeviceCommand.setSensorAdv(sendorAdv.element)
            }
        }
        tipPopup = TipFromBottomPopupWindow(this)
        tipPopup?.setOutSideDismiss(false)

        // Each tip loads its own title and content into the shared popup before showing it, so
        // only one tip is visible at a time.
        binding.basketTip.setOnClickListener {
            trackButtonClick("container_prompt")
            tipPopup?.setTipTitle(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_basket_title))
            tipPopup?.setTipContent(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_basket_content))
            tipPopup?.showPopupWindow()
        }
        binding.waterLevelTip.setOnClickListener {
            trackButtonClick("water_level_prompt")
            tipPopup?.setTipTitle(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_water_level_title))
            tipPopup?.setTipContent(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_water_level_content))
            tipPopup?.showPopupWindow()
        }
        binding.waterTempTip.setOnClickListener {
            trackButtonClick("water_temp_prompt")
            tipPopup?.setTipTitle(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_water_temperature_title))
            tipPopup?.setTipContent(StringUtils.getString(R.string.device_bx_1_setting_sensor_protection_water_temperature_content))
            tipPopup?.showPopupWindow()
        }
        // Tracking starts only after all views and listeners are set up. It is paired with
        // trackPageEnd in onDestroy.
        EFEventTrackManager.getInstance().trackPageStart("make_ice_detect", null)
    }

    /**
     * Both helpers report under the same "make_ice_detect" event as the page tracking, differing
     * only in whether a result is attached.
     */
    private fun trackButtonClick(buttonName: String) {
        val params: MutableMap<String, String> = HashMap()
        params["button_name"] = buttonName
        EFEventTrackManager.getInstance().trackEvent("make_ice_detect", params)
    }

    private fun trackButtonResult(buttonName: String, result: String) {
        val params: MutableMap<String, String> = HashMap()
        params["button_name"] = buttonName
        params["result"] = result
        EFEventTrackManager.getInstance().trackEvent("make_ice_detect", params)
    }
}
