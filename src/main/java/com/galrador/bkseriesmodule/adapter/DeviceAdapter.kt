/*
 * Shows the appliances of one ElectricalApplianceBean, using its deviceList as the adapter data
 * and picking a layout per item type: type 0 gets the swipeable row, and types 1 and 2 get the
 * no-swipe row. convert maps whichever binding was inflated onto shared view locals, then fills in
 * the icon, name and power text and wires up the clicks. Clicks go to the optional DeviceListener
 * along with the holder's layout position. The check toggle first flips the item's isCheck in
 * place, so the list data itself holds the selection.
 */
package com.galrador.bkseriesmodule.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.ElectricalApplianceBean
import com.galrador.bkseriesmodule.bean.ElectricalBean
import com.galrador.bkseriesmodule.databinding.BkItemDeviceBinding
import com.galrador.bkseriesmodule.databinding.BkItemDeviceNoSwipeBinding
import image.ImageLoader2

class DeviceAdapter(val electricalAppliance: ElectricalApplianceBean) :
    BaseMultiItemQuickAdapter<ElectricalBean, BaseDataBindingHolder<ViewDataBinding>>(
        electricalAppliance.deviceList
    ) {

    init {
        // These type numbers must match the item type each ElectricalBean reports; 1 and 2 share
        // the same no-swipe layout.
        addItemType(0, R.layout.bk_item_device)
        addItemType(1, R.layout.bk_item_device_no_swipe)
        addItemType(2, R.layout.bk_item_device_no_swipe)
    }

    /**
     * While this is null, tapping still toggles the check icon, but nothing is reported.
     */
    var mOnDeviceListener: DeviceListener? = null

    interface DeviceListener {
        fun onItemClick(electricalBean: ElectricalBean, position: Int)
        fun onPowerClick(electricalBean: ElectricalBean, position: Int)
        fun onCheckClick(electricalBean: ElectricalBean, position: Int)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: ElectricalBean
    ) {
        val binding = holder.dataBinding
        val deviceIv: ImageView
        val deviceNameTv: TextView
        val devicePowerTv: TextView
        val deviceCheckIv: ImageView
        val deviceContainer: View
        // Each branch assigns all five locals; any other binding type returns and leaves the row
        // unbound.
        when (binding) {
            is BkItemDeviceBinding -> {
                // Swiping is enabled only while the appliance's isAddDevice flag is set.
                binding.swipeLayout.setSwipeEnable(electricalAppliance.isAddDevice)
                binding.clItem.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
                    override fun onDebouncingClick(v: View) {
                        // layoutPosition is read when the click happens, not at bind time, so it
                        // reflects where the row sits at that moment.
                        mOnDeviceListener?.onItemClick(item, holder.layoutPosition)
                    }

                })
                deviceIv = binding.ivDevice
                deviceNameTv = binding.tvName
                devicePowerTv = binding.tvPower
                deviceCheckIv = binding.ivCheck
                deviceContainer = binding.flCheck
            }

            is BkItemDeviceNoSwipeBinding -> {
                deviceIv = binding.ivDevice
                deviceNameTv = binding.tvName
                devicePowerTv = binding.tvPower
                deviceCheckIv = binding.ivCheck
                deviceContainer = binding.flCheck
            }

            else -> return
        }
        ImageLoader2.loadUrl(deviceIv.context, item.icon, deviceIv)
        deviceNameTv.text = item.name
        // The raw power number is followed directly by the watt text with no space; for example,
        // power 120 shows as "120" followed by the unit.
        devicePowerTv.text = "${item.power}${StringUtils.getString(R.string.unit_watt)}"

        updateCheckIcon(deviceCheckIv, item)
        // Listeners are reassigned on every bind, so a recycled view always acts on the item it
        // currently shows.
        deviceContainer.setOnClickListener {
            // The toggle changes the bean directly and redraws only this icon, without notifying
            // the adapter.
            item.isCheck = !item.isCheck
            updateCheckIcon(deviceCheckIv, item)
            mOnDeviceListener?.onCheckClick(item, holder.layoutPosition)
        }
        devicePowerTv.setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View) {
                mOnDeviceListener?.onPowerClick(item, holder.layoutPosition)
            }
        })
    }

    /**
     * Used by both bind and click, so both always choose the same drawable for a given isCheck.
     */
    fun updateCheckIcon(deviceCheckIv: ImageView, item: ElectricalBean) {
        deviceCheckIv.setImageResource(if (item.isCheck) R.drawable.bk_ic_checkbox_selected else R.drawable.bk_ic_checkbox_unselected)
    }
}
