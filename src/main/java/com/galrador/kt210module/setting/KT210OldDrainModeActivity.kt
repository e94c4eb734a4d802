/*
 * Shows and edits the KT210 drain settings. initView reads the drain bits and the operating mode
 * from KT210DeviceStatus.sac once, then sets the drain switch and the two option views from them.
 * Each tap becomes a KT210ControlModel.setDrainMode call, and the view's selected flags are set
 * locally right after it, not from any device reply. The mode and outletMode values read at start
 * stay fixed for the life of the screen, while some branches read the live mode again, so keep
 * both kinds of read in mind when changing the branching.
 */
package com.galrador.kt210module.setting

import android.view.ViewTreeObserver
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.BitUtils
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.ViewUtil
import com.galrador.dialog.CommonDialog
import com.galrador.kt210module.bean.KT210DeviceStatus
import com.galrador.mh200module.R
import com.galrador.mh200module.databinding.Kt210ModuleOldDrainModeBinding
import com.gyf.immersionbar.ImmersionBar
import com.galrador.common.utils.ToastUtil

class KT210OldDrainModeActivity : BaseLifeActivity<Kt210ModuleOldDrainModeBinding, KT210OldDrainModeViewModule>() {

    /**
     * Created on first use and private to this screen; every drain command goes through this one
     * instance.
     */
    private val mModel: KT210ControlModel by lazy {
        KT210ControlModel()
    }

    private fun getModel(): KT210ControlModel {
        return mModel
    }

    override fun inflateBinding(): Kt210ModuleOldDrainModeBinding {
        return Kt210ModuleOldDrainModeBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()

        viewBinding.titleBar.config()
            .setTitle(getString(R.string.device_kt_drain_mode))
            .setOnBackClickListener {
                finish()
            }

        // 读取状态
        val recentValue = KT210DeviceStatus.sac.wteFthEn?.let {
            CacheSettingUtils.getRecentValue("drainage_free", it.toInt())
        }
        // recentValue is the device's wteFthEn passed through CacheSettingUtils.getRecentValue
        // under key drainage_free; if wteFthEn is null, recentValue and both values read here stay
        // null.
        val outletMode = recentValue?.let { BitUtils.getBit(it.toByte(), 0) }
        val autoDrainMode = recentValue?.let { BitUtils.getBit(it.toByte(), 1) }
        // The switch is on only when index 1 reads 0. A 0 checks it and shows the four mode views,
        // while 1 or null unchecks it and hides them.
        viewBinding.drainSwitch.isChecked = autoDrainMode != null && autoDrainMode == 0
        if (autoDrainMode == 0) {
            ViewUtil.showViews(viewBinding.drainModeTitle, viewBinding.drainModeContainer, viewBinding.drainModeTips, viewBinding.drainModeDivider)
        } else {
            ViewUtil.hideViews(viewBinding.drainModeTitle, viewBinding.drainModeContainer, viewBinding.drainModeTips, viewBinding.drainModeDivider)
        }

        // A null mode counts as 0 and falls into the else branch. This value is read once, and the
        // click listeners keep comparing against it after the device mode changes.
        val mode = KT210DeviceStatus.sac.mode ?: 0
        // What outletMode selects depends on the mode: in mode 1 remote is selected when it is 1,
        // in mode 2 when it is 0, and in other modes 1 selects auto and 0 selects remote. For
        // example, outletMode 1 in mode 2 leaves both options unselected.
        when (mode) {
            1 -> {
                viewBinding.autoDrainOption.isSelected = false
                viewBinding.remoteDrainOption.isSelected = (outletMode != null && outletMode == 1)
            }

            2 -> {
                viewBinding.autoDrainOption.isSelected = false
                viewBinding.remoteDrainOption.isSelected = (outletMode != null && outletMode == 0)
            }

            else -> {
                viewBinding.autoDrainOption.isSelected = outletMode != null && outletMode == 1
                viewBinding.remoteDrainOption.isSelected = (outletMode != null && outletMode == 0)
            }
        }

        // 自动排水
        viewBinding.autoDrainOption.setOnClickListener {
            // This check reads the live mode, while the next one uses the value read at start. In
            // either mode the option is forced off and a toast is shown instead of a command.
            if (KT210DeviceStatus.sac.mode == 1) {
                viewBinding.autoDrainOption.isSelected = false
                ToastUtil.show(this, StringUtils.getString(R.string.device_kt_drain_mode_auto_switch_no_toast))
                return@setOnClickListener
            }
            if (mode == 2) {
                viewBinding.autoDrainOption.isSelected = false
                ToastUtil.show(this, StringUtils.getString(R.string.device_kt_wind_auto_switch_no_toast))
                return@setOnClickListener
            }
            // A tap on an already selected auto option does nothing; it is cleared only by
            // choosing remote.
            if (!viewBinding.autoDrainOption.isSelected) {
                viewBinding.autoDrainOption.isSelected = true
                viewBinding.remoteDrainOption.isSelected = false
                getModel().setDrainMode(1)
            }
        }
        // The code sent depends on the mode. In live mode 1, selecting remote sends 1 and clearing
        // it sends 0. In the start-up mode 2 the codes are reversed. In other modes remote can
        // only be selected, which sends 0. The tips dialog follows every selection.
        viewBinding.remoteDrainOption.setOnClickListener {
            if (KT210DeviceStatus.sac.mode == 1) {
                if (!viewBinding.remoteDrainOption.isSelected) {
                    // 开启远程排水
                    getModel().setDrainMode(1)
                    viewBinding.autoDrainOption.isSelected = false
                    viewBinding.remoteDrainOption.isSelected = true
                    showAutoOperateTips()
                } else {
                    // 关闭远程排水
                    getModel().setDrainMode(0)
                    viewBinding.autoDrainOption.isSelected = false
                    viewBinding.remoteDrainOption.isSelected = false
                }
            } else if (mode == 2) {
                if (!viewBinding.remoteDrainOption.isSelected) {
                    getModel().setDrainMode(0)
                    viewBinding.autoDrainOption.isSelected = false
                    viewBinding.remoteDrainOption.isSelected = true
                    showAutoOperateTips()
                } else {
                    getModel().setDrainMode(1)
                    viewBinding.autoDrainOption.isSelected = false
                    viewBinding.remoteDrainOption.isSelected = false
                }
            } else {
                if (!viewBinding.remoteDrainOption.isSelected) {
                    getModel().setDrainMode(0)
                    viewBinding.autoDrainOption.isSelected = false
                    viewBinding.remoteDrainOption.isSelected = true
                    showAutoOperateTips()
                }
            }
        }

        // Only touch-driven changes pass the isPressed check, so setting isChecked in code sends
        // no command.
        viewBinding.drainSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            // currentMode reads the live status at the moment of the change, while the inner else
            // branches still test the start-up mode.
            val currentMode = KT210DeviceStatus.sac.mode ?: 0

            //自动排水开启
            if (isChecked) {
                if (currentMode == 1) {
                    viewBinding.autoDrainOption.isSelected = false
                    // outletMode is the value read at start, not the current selection, so this
                    // choice ignores taps made since the screen opened.
                    if (outletMode != null && outletMode == 0) {
                        // 关闭远程排水
                        getModel().setDrainMode(0)
                        viewBinding.remoteDrainOption.isSelected= false
                    } else {
                        getModel().setDrainMode(1)
                        viewBinding.remoteDrainOption.isSelected = true
                    }
                } else {
                    if (mode == 2) {
                        viewBinding.autoDrainOption.isSelected = false
                        getModel().setDrainMode(1)
                        viewBinding.remoteDrainOption.isSelected = false
                    } else {
                        getModel().setDrainMode(1)
                        viewBinding.autoDrainOption.isSelected = true
                        viewBinding.remoteDrainOption.isSelected = false
                    }
                }
                ViewUtil.showViews(viewBinding.drainModeTitle, viewBinding.drainModeContainer, viewBinding.drainModeTips, viewBinding.drainModeDivider)
            } else {
                // Turning off sends 2 or 3 and leaves the option flags as they are. For example,
                // live mode 1 with remote selected sends 3, start-up mode 2 with remote selected
                // sends 2, and other modes with auto selected send 3.
                if (currentMode == 1) {
                    if (viewBinding.remoteDrainOption.isSelected) {
                        getModel().setDrainMode(3)
                    } else {
                        getModel().setDrainMode(2)
                    }
                } else {
                    if (mode == 2) {
                        if (viewBinding.remoteDrainOption.isSelected) {
                            getModel().setDrainMode(2)
                        } else {
                            getModel().setDrainMode(3)
                        }
                    } else {
                        if (viewBinding.autoDrainOption.isSelected) {
                            getModel().setDrainMode(3)
                        } else {
                            getModel().setDrainMode(2)
                        }
                    }

                }
                ViewUtil.hideViews(viewBinding.drainModeTitle, viewBinding.drainModeContainer, viewBinding.drainModeTips, viewBinding.drainModeDivider)
            }
        }
    }

    /**
     * Shows a note dialog after remote drain is selected; its only button dismisses it.
     */
    private fun showAutoOperateTips() {
        val commonDialog = CommonDialog.Builder(this)
            .setTitle(StringUtils.getString(R.string.common_note))
            .setMessage(StringUtils.getString(R.string.device_kt_drain_mode_auto_operate_tips))
            .setConfirmButton(StringUtils.getString(R.string.button_ok)) { dialog: CommonDialog? ->
                this.dismissDialog(
                    dialog
                )
            }
            .build()
        commonDialog.show()
        val contentView = commonDialog.getContentView()
        // 对话框首次绘制前执行一次
        contentView.viewTreeObserver
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                // The listener removes itself on its first call, so it runs once, and returns true
                // so that frame is drawn as usual.
                override fun onPreDraw(): Boolean {
                    commonDialog.getContentView().viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
    }

    /**
     * A null dialog is ignored.
     */
    private fun dismissDialog(dialog: CommonDialog?) {
        if (dialog != null) {
            dialog.dismiss()
        }
    }
}
