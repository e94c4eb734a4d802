/*
 * Renders an exception list made of section titles (item type 1) and device rows (item type 2). A
 * device row shows either a disconnected notice or, failing that, an optional weak-internet
 * notice. The three notice views are registered for child clicks so the host can react to
 * whichever one is showing.
 */
package com.galrador.wn100module.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnExceptionItemBean

class WnDeviceErrorAdapter :
    BaseMultiItemQuickAdapter<WnExceptionItemBean, BaseViewHolder>(null) {
    init {
        addItemType(1, R.layout.wn_exception_title_layout)
        addItemType(2, R.layout.wn_exception_device_layout)
        addChildClickViewIds(R.id.tvDeviceDisconnected,R.id.tvInternetWeak, R.id.tvEnergyError )
    }
    override fun convert(holder: BaseViewHolder, item: WnExceptionItemBean) {
        when (item.itemType) {
            1 -> {
                holder.setText(R.id.title, item.title)
            }

            2 -> {

                val tvDeviceDisconnected = holder.getView<TextView>(R.id.tvDeviceDisconnected)
                val tvDeviceName = holder.getView<View>(R.id.tvDeviceName) as TextView
                val tvInternetWeak = holder.getView<TextView>(R.id.tvInternetWeak)
                val tvEnergyError = holder.getView<TextView>(R.id.tvEnergyError)
                val vLine1 = holder.getView<View>(R.id.vLine1)
                val vLine2 = holder.getView<View>(R.id.vLine2)

                tvDeviceName.text = item.deviceName

                // Every view's visibility is set in both branches because holders are reused.
                // Disconnected takes priority and hides the weak-internet notice even when
                // isShowInternetWeak is true.
                if (item.isShowDeviceDisconnected) {
                    tvDeviceDisconnected.visibility = View.VISIBLE
                    vLine1.visibility = View.GONE
                    tvInternetWeak.visibility = View.GONE
                    vLine2.visibility = View.GONE
                    tvEnergyError.visibility = View.GONE
                } else {
                    tvDeviceDisconnected.visibility = View.GONE
                    // vLine1, vLine2 and tvEnergyError are gone in both branches, so this binding
                    // never shows the energy-error notice or its dividers.
                    vLine1.visibility = View.GONE
                    tvInternetWeak.visibility =
                        if (item.isShowInternetWeak) View.VISIBLE else View.GONE
                    vLine2.visibility = View.GONE
                    tvEnergyError.visibility = View.GONE
                }
            }
        }
    }

}
