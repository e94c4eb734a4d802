/*
 * Lists products to add, grouped under labels: type 0 rows show an AdapterLabelBean title and
 * description, and type 1 rows show a BkConnectProductBean name and logo. Each product row gets a
 * background chosen from its neighbours, so a run of products between labels looks like one card.
 * A lone row is fully rounded; otherwise the rows take top, middle and bottom shapes. The name
 * falls back to a default built from product type and model when skuName is empty, and the logo
 * falls back to a bundled icon when logoUrl is empty.
 */
package com.galrador.bkseriesmodule.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.AdapterLabelBean
import com.galrador.bkseriesmodule.bean.BkConnectProductBean
import com.galrador.common.helper.DeviceIconHelper
import device.DeviceNameUtils
import image.ImageLoader2

class DeviceAddAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {
    init {
        // These type numbers must match the item type each entity reports.
        addItemType(1, R.layout.bk_item_device_add)
        addItemType(0, R.layout.bk_item_device_add_lable)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is AdapterLabelBean -> {
                holder.setText(R.id.tvLabel, item.label)
                holder.setText(R.id.tvLabelDesc, item.desc)
            }

            is BkConnectProductBean -> {
                // The background depends only on this row's position and its neighbours' types,
                // not on the product itself.
                updateItemBackground(holder)
                holder.setText(
                    R.id.tvDevice,
                    item.skuName.ifEmpty {
                        DeviceNameUtils.getDefaultName(item.productType, item.model)
                    }
                )

                val ivLogo = holder.getView<ImageView>(R.id.ivLogo)
                if (item.logoUrl.isNotEmpty()) {
                    ImageLoader2.loadUrl(
                        ivLogo.context,
                        item.logoUrl,
                        ivLogo
                    )
                } else {
                    ImageLoader2.loadResource(
                        ivLogo.context,
                        DeviceIconHelper.getDeviceIconRes(
                            "",
                            item.productType,
                            item.model
                        ),
                        ivLogo
                    )
                }
            }
        }
    }

    fun updateItemBackground(holder: BaseViewHolder) {
        val position = holder.bindingAdapterPosition
        // For example, 5 data rows plus 1 footer give itemCount 6, so listSize is 6 - 1 - 1 = 4,
        // the last data index.
        val listSize = itemCount - 1 - footerLayoutCount // 最后一项的位置（包含Label）
        // Branch order matters: the lone-row case is tested first because it also meets both the
        // top and bottom tests. For example, in [label, product, label, product, product], index 1
        // is fully rounded, index 3 is the top and index 4 is the bottom.
        when {
            (position == 0 || (position > 0 && getItem(position - 1) is AdapterLabelBean)) &&
                    (position == listSize || (position < listSize && getItem(position + 1) is AdapterLabelBean)) -> {
                //如果i既是分组第一个也是分组最后一个
                holder.setBackgroundResource(R.id.llContent, R.drawable.bk_shape_bg_1d1d1f_corner_16)
            }

            (position == 0 || (position > 0 && getItem(position - 1) is AdapterLabelBean)) -> {
                //如果i是第一个或label后一个
                holder.setBackgroundResource(R.id.llContent, R.drawable.bk_shape_item_top)
            }

            (position == listSize || (position < listSize && getItem(position + 1) is AdapterLabelBean)) -> {
                //如果i是最后一个或label前一个
                holder.setBackgroundResource(R.id.llContent, R.drawable.bk_shape_item_bottom)
            }

            // The range 1 until listSize keeps both neighbour lookups inside the list; a middle
            // row needs a product on each side.
            position in 1..<listSize &&
                    getItem(position - 1) is BkConnectProductBean &&
                    getItem(position + 1) is BkConnectProductBean -> {
                //如果i在中间
                holder.setBackgroundResource(R.id.llContent, R.drawable.bk_shape_item_middle)
            }

            else -> {
                holder.setBackgroundColor(
                    R.id.tvDevice,
                    ContextCompat.getColor(context, R.color.transparent)
                )
            }
        }
    }
}
