/*
 * Lists devices that can be connected, grouped under labels: type 0 rows show an AdapterLabelBean
 * title, and type 1 rows show a BkConnectDeviceBean logo, name and SN. When logoUrl is empty the
 * logo is derived from the serial number, and when deviceName is blank so is the name. The connect
 * button is hidden once connectStatus equals 1, and tapping it passes the position and the bean to
 * the optional itemClickListener.
 */
package com.galrador.bkseriesmodule.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.AdapterLabelBean
import com.galrador.bkseriesmodule.bean.BkConnectDeviceBean
import com.galrador.common.helper.DeviceIconHelper
import device.DeviceModelChecker
import device.DeviceNameUtils
import image.ImageLoader2

class DeviceConnectAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.bk_item_device_manage)
        addItemType(0, R.layout.bk_item_device_lable)
    }

    /**
     * While this is null, the connect button does nothing.
     */
    var itemClickListener: ((position: Int, bkConnectDeviceBean: BkConnectDeviceBean) -> Unit)? =
        null

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is AdapterLabelBean -> {
                holder.setText(R.id.tvLabel, item.label)
            }

            is BkConnectDeviceBean -> {
                val ivDeviceLogo =
                    holder.getView<ImageView>(R.id.ivDeviceLogo)
                if (item.logoUrl.isNotEmpty()) {
                    ImageLoader2.loadUrl(
                        ivDeviceLogo.context,
                        item.logoUrl,
                        ivDeviceLogo
                    )
                } else {
                    // Without a URL, the icon is resolved from the product type and model that
                    // DeviceModelChecker derives from the sn, with the sn itself also passed.
                    ImageLoader2.loadResource(
                        ivDeviceLogo.context,
                        DeviceIconHelper.getDeviceIconRes(
                            item.sn,
                            DeviceModelChecker.getProductType(item.sn),
                            DeviceModelChecker.getModelBySn(item.sn)
                        ),
                        ivDeviceLogo
                    )
                }
                holder.setText(
                    R.id.tvDeviceName,
                    item.deviceName.ifBlank {
                        // ifBlank means a name made only of spaces also falls back to the
                        // serial-based default.
                        DeviceNameUtils.getDefaultNameBySn(item.sn)
                    }
                )
                holder.setText(R.id.tvDeviceSN, "SN:${item.sn}")

                // The error and unlink icons are always hidden here, whatever the bean holds.
                holder.setGone(R.id.ivDeviceError, true)
                holder.setGone(R.id.ivDeviceUnlink, true)
                // setGone with true hides the view, so the button stays visible for every
                // connectStatus other than 1, including 0.
                holder.setGone(R.id.btnConnect, item.connectStatus == 1)

                val tvDeviceSN = holder.getView<TextView>(R.id.tvDeviceSN)
                // Uniform auto-size lets a long "SN:" line shrink to fit instead of being cut off.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    tvDeviceSN,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
                //点击连接
                holder.getView<View>(R.id.btnConnect).setOnClickListener {
                    // absoluteAdapterPosition is read at click time, so it reflects any moves made
                    // since the row was bound.
                    itemClickListener?.invoke(holder.absoluteAdapterPosition, item)
                }

            }
        }
    }
}
