/*
 * Lets the user pick the env or the air outlet temperature display for the KT210. initView reads
 * the choice from KT210DeviceStatus.sac through the cache and draws it with updateTempDisplay.
 * Each row tap redraws first and then sends the new value through this screen's own
 * KT210ControlModel.
 */
package com.galrador.kt210module.setting

import androidx.core.content.ContextCompat
import com.galrador.base.BaseLifeActivity
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.kt210module.bean.KT210DeviceStatus
import com.galrador.mh200module.R
import com.galrador.mh200module.databinding.Kt210ModuleTempDisplayBinding
import com.gyf.immersionbar.ImmersionBar

class KT210TempDisplayActivity : BaseLifeActivity<Kt210ModuleTempDisplayBinding, KT210TempDisplayViewModule>() {

    private val mModel: KT210ControlModel by lazy {
        KT210ControlModel()
    }

    private fun getModel(): KT210ControlModel {
        return mModel
    }

    override fun inflateBinding(): Kt210ModuleTempDisplayBinding {
        return Kt210ModuleTempDisplayBinding.inflate(layoutInflater)
    }

    override fun initView() {
        ImmersionBar.with(this).fitsSystemWindows(false).init()

        viewBinding.titleBar.config()
            .setTitle(getString(R.string.device_kt_temp_display))
            .setOnBackClickListener {
                finish()
            }

        // 温度显示类型
        val tempDisplay = KT210DeviceStatus.sac.tempDisplay
        val tempShowType = tempDisplay?.let {
            CacheSettingUtils.getRecentValue(
                "temp_show_type",
                it.toInt()
            )
        }
        // Only a value of 0 selects the env row; 1, any other value or a null tempDisplay selects
        // the air outlet row.
        updateTempDisplay(tempShowType != null && tempShowType == 0)

        viewBinding.layoutAirOutlet.setOnClickListener {
            // A tap on the row that is already checked does nothing. Air outlet sends 1 and env
            // sends 0, the same codes that are read at start.
            if (!viewBinding.cbAirOutlet.isChecked) {
                updateTempDisplay(false)
                getModel().setTempDisplay(1)
            }
        }

        viewBinding.layoutEnvTemp.setOnClickListener {
            if (!viewBinding.cbEnvTemp.isChecked) {
                updateTempDisplay(true)
                getModel().setTempDisplay(0)
            }
        }
    }

    /**
     * Keeps the two checkboxes opposite and swaps the icon to match; it sends nothing to the
     * device.
     */
    fun updateTempDisplay(isEnv: Boolean) {
        viewBinding.cbEnvTemp.isChecked = isEnv
        viewBinding.cbAirOutlet.isChecked = !isEnv
        if (isEnv) {
            viewBinding.ivTempDisplay.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.icon_env_temp)
            )
        } else {
            viewBinding.ivTempDisplay.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.icon_air_outlet)
            )
        }
    }
}
