/*
 * Shows a popup that slides up from the bottom, lists devices and lets the user pick exactly one
 * before confirming. The caller fills the list with updateDeviceList and registers an
 * OnDeviceSelectedListener. onViewCreated builds the adapter over the shared deviceList, so
 * binding and item clicks both read and write the isSelected flags on that list's items.
 * selectedDevice is set either when a row already marked selected is bound or when a row is
 * tapped. The confirm button hands selectedDevice to the listener only when it is non-null.
 */
package com.galrador.homemodule.view

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.common.bean.common.space.SpacePlanEffectiveDeviceBean
import com.galrador.homemodule.R
import device.DeviceNameUtils
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class DeviceElectricityListPopup(activity: FragmentActivity?) : BasePopupWindow(activity) {
    companion object {
        private val TAG = DeviceElectricityListPopup::class.java.simpleName
    }

    /**
     * Created in onViewCreated and null until then; updates made earlier only fill deviceList,
     * which the adapter is later built over.
     */
    private var deviceAdapter: BaseQuickAdapter<SpacePlanEffectiveDeviceBean, BaseViewHolder>? = null
    /**
     * Holds the device given to the listener on confirm; binding or tapping sets it, and
     * updateDeviceList resets it to null.
     */
    private var selectedDevice: SpacePlanEffectiveDeviceBean? = null
    private var setLaterView: TextView? = null
    private var setUpView: TextView? = null
    private var deviceSelectedListener: OnDeviceSelectedListener? = null
    private val deviceList = mutableListOf<SpacePlanEffectiveDeviceBean>()

    init {
        setContentView(R.layout.space_plan_effective_device_list_layout)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    /**
     * Replaces the contents of deviceList in place rather than swapping the reference, because the
     * adapter was built over deviceList itself.
     */
    fun updateDeviceList(spacePlanEffectiveDeviceList: List<SpacePlanEffectiveDeviceBean>) {
        deviceList.clear()
        selectedDevice = null
        deviceAdapter?.notifyDataSetChanged()
        deviceList.addAll(spacePlanEffectiveDeviceList)
        deviceAdapter?.setList(deviceList)
    }

    fun setOnItemClickListener(onExitListener: OnDeviceSelectedListener?) {
        deviceSelectedListener = onExitListener
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Outside taps and back presses are ignored, so only the close icon, the set-later text
        // and the confirm button can dismiss the popup.
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setLaterView = contentView.findViewById(R.id.tvSetLater)
        setUpView = contentView.findViewById(R.id.tvSetUp)

        setLaterView?.setOnClickListener {
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // With no device selected the tap does nothing; otherwise the popup is dismissed before
        // the listener receives the device.
        setUpView?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                selectedDevice?.let {
                    dismiss()
                    deviceSelectedListener?.onDeviceSelected(selectedDevice)
                }
            }
        })

        LogUtils.info(TAG, "onViewCreated")
        deviceAdapter = object : BaseQuickAdapter<SpacePlanEffectiveDeviceBean, BaseViewHolder>(
            R.layout.space_plan_effective_device_item_layout, deviceList
        ) {
            override fun convert(holder: BaseViewHolder, item: SpacePlanEffectiveDeviceBean) {
                // Falls back to a name derived from the serial number when deviceName is null or
                // empty.
                holder.setText(R.id.tvTitle, if (TextUtils.isEmpty(item.deviceName)) { DeviceNameUtils.getNameBySn(item.sn) } else { item.deviceName })
                val ivCheck = holder.getViewOrNull<ImageView>(R.id.ivCheck)
                ivCheck?.isSelected = item.isSelected
                // A row that arrives already selected becomes selectedDevice as soon as it is
                // bound, so confirm works without a tap.
                if (item.isSelected) {
                    selectedDevice = item
                }
            }
        }
        // Makes the selection exclusive. For example, tapping position 2 in a three-item list
        // marks item 2 selected and clears items 0 and 1. Tapping a row that is already selected
        // keeps it selected rather than toggling it off.
        deviceAdapter?.setOnItemClickListener { adapter, view, position ->
            deviceList.forEachIndexed { index, spacePlanEffectiveDeviceBean ->
                if (index == position) {
                    if (!spacePlanEffectiveDeviceBean.isSelected) {
                        spacePlanEffectiveDeviceBean.isSelected = true
                        selectedDevice = spacePlanEffectiveDeviceBean
                    }
                } else {
                    spacePlanEffectiveDeviceBean.isSelected = false
                }
            }
            // A full refresh so that every row's check icon reflects the new flags.
            deviceAdapter?.notifyDataSetChanged()
        }

        contentView.findViewById<RecyclerView>(R.id.rvDeviceList).adapter = deviceAdapter
    }

    interface OnDeviceSelectedListener {
        fun onDeviceSelected(effectiveDeviceBean: SpacePlanEffectiveDeviceBean?)
    }
}
