/*
 * A bottom dialog setting the power of one timed period: it holds the standard power setting
 * (BKStandardPowerSettingFragment, given the device and the period's saved power) and on confirm
 * hands the power chosen on its bar to the listener.
 */
package com.galrador.bkseriesmodule.view.popup

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.ScheduledTaskPowerBean
import com.galrador.bkseriesmodule.setting.energy_scheduling.BKStandardPowerSettingFragment
import com.galrador.common.bean.device.DeviceListItemBean

class BKPowerSettingDialogFragment : DialogFragment() {

    interface OnPowerSettingListener {
        fun onPowerSetting(scheduledTaskPower: ScheduledTaskPowerBean)
    }

    private var listener: OnPowerSettingListener? = null

    fun setOnPowerSettingListener(listener: OnPowerSettingListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#2A2A2E"))
        }
        root.addView(FrameLayout(context).apply { id = R.id.llContent })
        root.addView(button(context, R.id.tvConfirm, R.string.common_confirm) { confirm() })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.llContent) == null) {
            val fragment = BKStandardPowerSettingFragment.newInstance()
            fragment.requireArguments().putAll(requireArguments())
            childFragmentManager.beginTransaction().add(R.id.llContent, fragment).commitNow()
        }
    }

    private fun confirm() {
        val fragment = childFragmentManager.findFragmentById(R.id.llContent) as? BKStandardPowerSettingFragment ?: return
        listener?.onPowerSetting(ScheduledTaskPowerBean(fragment.leftProgress))
        dismiss()
    }

    companion object {
        /** The device, the setting's type, the current limit and the period's saved power. */
        @JvmStatic
        fun newInstance(
            device: DeviceListItemBean,
            type: Int,
            limitPower: Int,
            scheduledTaskPower: ScheduledTaskPowerBean?,
        ) = BKPowerSettingDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("extra_item", device)
                putInt("type", type)
                putInt("limitPower", limitPower)
                putSerializable("ScheduledTaskPower", scheduledTaskPower)
            }
        }
    }
}
