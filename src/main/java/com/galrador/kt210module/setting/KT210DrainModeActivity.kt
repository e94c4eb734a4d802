/*
 * Shows and changes the device's automatic drain setting while polling its state once a second.
 * refreshViews takes two flags from bits 0 and 1 of the cached drainage_free value. Together with
 * KT210DeviceStatus.sac.mode, these set the two drain options, the switch and the visible detail
 * panels. refreshViews then queues MSG_REFRESH so WeakActivityHandler calls it again after
 * REFRESH_DELAY_MS. initView starts that loop and wires clicks that send drain mode codes through
 * KT210ControlModel, and onDestroy clears the queue so the loop stops. Clicks change the views at
 * once, and the next poll redraws them from the cache and the device mode.
 */
package com.galrador.kt210module.setting

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.ViewUtil
import com.galrador.dialog.CommonDialog
import com.galrador.kt210module.bean.KT210DeviceStatus
import com.galrador.mh200module.R
import com.galrador.mh200module.databinding.Kt210ModuleDrainModeBinding
import com.gyf.immersionbar.ImmersionBar
import com.galrador.common.utils.ToastUtil
import java.lang.ref.WeakReference

class KT210DrainModeActivity : BaseLifeActivity<Kt210ModuleDrainModeBinding, KT210DrainModeViewModule>() {
    private val mModel: KT210ControlModel by lazy {
        KT210ControlModel()
    }

    /**
     * Shows a note dialog with a single OK button that dismisses it; it follows requests that turn
     * on an automatic drain option.
     */
    private fun showAutoOperateTips() {
        val builder = CommonDialog.Builder(this)
            .setTitle(StringUtils.getString(R.string.common_note))
            .setMessage(StringUtils.getString(R.string.device_kt_drain_mode_auto_operate_tips))
            .setPositiveButton(StringUtils.getString(R.string.button_ok)) { clicked ->
                clicked?.dismiss()
            }
        val dialog = builder.build()
        dialog.show()
        // The pre-draw listener removes itself on the first pass and returns true so the frame
        // still draws; it changes nothing else.
        dialog.getContentView().viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                dialog.getContentView().viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    companion object {
        /**
         * Poll period in milliseconds; MSG_REFRESH is the only message code the handler acts on.
         */
        const val REFRESH_DELAY_MS = 1000L
        const val MSG_REFRESH = 1
    }

    /**
     * Used both to queue polls from refreshViews and, in onDestroy, to clear them.
     */
    val handler = WeakActivityHandler(this)

    /**
     * Bound to the main looper so refreshViews touches views on the UI thread; the weak reference
     * means a queued message does not by itself keep a finished activity reachable.
     */
    class WeakActivityHandler(activity: KT210DrainModeActivity) : Handler(Looper.getMainLooper()) {
        val activityRef: WeakReference<KT210DrainModeActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            LogUtils.logMessage("handleMessage : " + msg.what)

            // If the activity is no longer reachable, the message is dropped and no further poll
            // is queued.
            val activity = activityRef.get()
            if (activity != null) {
                val what = msg.what
                if (what == MSG_REFRESH) {
                    activity.refreshViews()
                } else {
                    LogUtils.logMessage("handle else : " + msg.what)
                }
            }
        }
    }

    private fun refreshViews() {
        // Null when wteFthEn is null; then both flags are null, every comparison below is false,
        // and no option is selected and the switch is unchecked.
        val drainModel = KT210DeviceStatus.sac.wteFthEn?.let {
            CacheSettingUtils.getRecentValue(
                "drainage_free", it.toInt()
            )
        }
        // Bit 0 at 1 selects option one and at 0 option zero; bit 1 at 0 means the switch is on,
        // as read below.
        val autoDrainModeAutoSwitch = drainModel?.let { BitUtils.getBit(it.toByte(), 0) }
        val drainModeAutoSwitch = drainModel?.let { BitUtils.getBit(it.toByte(), 1) }
        LogUtils.logWithTag(TAG, "总开关: $drainModeAutoSwitch" +
            "  排水模式: $autoDrainModeAutoSwitch")
        // Example in mode 0: if bit 0 reads 1 and bit 1 reads 0, option one is selected, option
        // zero is not, and the switch is checked.
        when(KT210DeviceStatus.sac.mode ?: 0){
            1->{
                // Modes 1 and 2 never select option one, whatever the cached bits say.
                binding.drainOptionOne.isSelected  = (false)
                binding.drainOptionZero.isSelected  = (autoDrainModeAutoSwitch == 1)
                // With bit 1 at 0, the switch follows bit 0; the else branch runs only when bit 1
                // is not 0, so there the switch is always unchecked.
                if (drainModeAutoSwitch == 0) {
                    binding.drainSwitch.isChecked  = (autoDrainModeAutoSwitch == 1)
                } else {
                    binding.drainSwitch.isChecked  = (drainModeAutoSwitch == 0)
                }
            }
            // Same mapping as mode 1.
            2->{
                binding.drainOptionOne.isSelected  = (false)
                binding.drainOptionZero.isSelected  = (autoDrainModeAutoSwitch == 1)
                if (drainModeAutoSwitch == 0) {
                    binding.drainSwitch.isChecked  = (autoDrainModeAutoSwitch == 1)
                } else {
                    binding.drainSwitch.isChecked  = (drainModeAutoSwitch == 0)
                }
            }
            else->{
                binding.drainOptionOne.isSelected  = (autoDrainModeAutoSwitch == 1)
                binding.drainOptionZero.isSelected  = (autoDrainModeAutoSwitch == 0)
                binding.drainSwitch.isChecked  = (drainModeAutoSwitch == 0)
            }
        }
        // The detail and extra rows are visible only while the switch is checked.
        if (binding.drainSwitch.isChecked){
            ViewUtil.show(binding.drainSwitchDetail,binding.drainSwitchExtra)
        }else{
            ViewUtil.hide(binding.drainSwitchDetail,binding.drainSwitchExtra)
        }
        binding.drainOptionOneContent.visibility = if (binding.drainOptionOne.isSelected) View.VISIBLE else View.GONE
        binding.drainOptionZeroContent.visibility = if (binding.drainOptionZero.isSelected) View.VISIBLE else View.GONE

        // Poll the state again after the delay
        handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS)
    }


    override fun createBinding(): Kt210ModuleDrainModeBinding =
        Kt210ModuleDrainModeBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued MSG_REFRESH messages so refreshViews stops running once the screen is gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()
        binding.titleBar.setup().setTitleText(getString(R.string.device_kt_drain_mode_auto)).setOnBackClickListener{ finish()}

        // The first refresh draws the current state and starts the one-second poll loop.
        refreshViews()
        // Option one can be chosen only in modes other than 1 and 2; in those modes it stays
        // unselected and a mode-specific toast is shown.
        binding.drainOptionOne.setOnClickListener {
            when(KT210DeviceStatus.sac.mode ?: 0) {
                1->{
                    binding.drainOptionOne.isSelected = false
                    ToastUtil.show(this, StringUtils.getString(R.string.device_kt_drain_mode_auto_switch_no_toast))
                }
                2->{
                    binding.drainOptionOne.isSelected = false
                    ToastUtil.show(this, StringUtils.getString(R.string.device_kt_wind_auto_switch_no_toast))
                }
                else->{
                    // Sends setDrainMode(1) only on a change, so tapping the selected option again
                    // sends nothing.
                    if (!binding.drainOptionOne.isSelected){
                        binding.drainOptionOne.isSelected = true
                        binding.drainOptionZero.isSelected = false
                        mModel.setDrainMode(1)
                    }
                    binding.drainOptionOneContent.visibility = View.VISIBLE
                    binding.drainOptionZeroContent.visibility = View.GONE
                }
            }
        }
        binding.drainOptionZero.setOnClickListener {
            when(KT210DeviceStatus.sac.mode ?: 0) {
                // Only mode 0 reacts; in any other mode a tap on option zero does nothing.
                0->{
                    if (!binding.drainOptionZero.isSelected){

                        // Sends 0 and shows the auto-operate note only when switching over from
                        // option one.
                        mModel.setDrainMode(0)
                        binding.drainOptionOne.isSelected = false
                        binding.drainOptionZero.isSelected = true
                        showAutoOperateTips()
                    }

                    binding.drainOptionOneContent.visibility = View.GONE
                    binding.drainOptionZeroContent.visibility = View.VISIBLE
                }
            }
        }

        // The isPressed check limits this to user touches, so the isChecked writes in refreshViews
        // do not send commands.
        binding.drainSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                // Reads only bit 0 of the cached value; null when wteFthEn is null.
                val drainModeAutoSwitch = KT210DeviceStatus.sac.wteFthEn?.let {
                    CacheSettingUtils.getRecentValue(
                        "drainage_free", it.toInt()
                    )
                }?.let { BitUtils.getBit(it.toByte(), 0) }

                if (isChecked)
                {
                    // In mode 0, turning on restores the last option: bit 0 not 0 (or null) sends
                    // 1, and bit 0 at 0 sends 0 with the note. Modes 1 and 2 always send 1 with
                    // the note. Other modes send nothing but still show the detail rows.
                    when(KT210DeviceStatus.sac.mode ?: 0) {
                        0-> {
                            if (drainModeAutoSwitch != 0) {
                                mModel.setDrainMode(1)
                            } else {
                                mModel.setDrainMode(0)
                            }
                            if (drainModeAutoSwitch == 0) {
                                showAutoOperateTips()
                            }
                        }
                        1,2-> {
                            mModel.setDrainMode(1)
                            showAutoOperateTips()
                        }
                    }
                    ViewUtil.show(binding.drainSwitchDetail,binding.drainSwitchExtra)
                } else {
                    // Turning off sends 3 when bit 0 is not 0 or is null, and 2 when it is 0, in
                    // every mode.
                    if (drainModeAutoSwitch != 0) {
                        mModel.setDrainMode(3)
                    } else {
                        mModel.setDrainMode(2)
                    }
                    ViewUtil.hide(binding.drainSwitchDetail,binding.drainSwitchExtra)
                }
            }
        }

    }


}
