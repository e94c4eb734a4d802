/*
 * Shows a scene's actions as a list, one auto_item_detail row per SceneInfo.Action. The
 * constructor adds a guide view of the action type, which is shown while the list is empty, and a
 * footer labelled with the add-action string. Each row takes its icon from the action's icon URL,
 * or from a local device icon when that URL is empty. The subtitle shows the device name, with an
 * offline or unbound marker in front of it according to the bound and device status.
 */
package com.galrador.automation.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.automation.R
import com.galrador.automation.bean.SceneInfo
import com.galrador.automation.view.AutoGuideView
import com.galrador.base.utils.DateUtils2
import com.galrador.common.utils.TempCommonUtils

import device.DeviceImageHelper

import image.ImageLoader2

import automationkit.FooterViewFactory

class AutoDetailActionAdapter(context: Context, list: MutableList<SceneInfo.Action>?) :
    BaseQuickAdapter<SceneInfo.Action, BaseViewHolder>(R.layout.auto_item_detail, list) {

    init {
        val emptyView = AutoGuideView(context)
        emptyView.setType(AutoGuideView.AutoType.ACTION)
        setEmptyView(emptyView)
        addFooterView(
            FooterViewFactory.createFooterView(
                context,
                context.getString(R.string.automation_edit_add_action)
            )
        )
    }


    override fun convert(holder: BaseViewHolder, item: SceneInfo.Action) {
        resetDetailRow(holder)
        //后台返回的iconUrl也可能是空的，所以需要手动设置响应的产量的icon
        val localActionIcon =
            DeviceImageHelper.getDeviceIcon(item.productType, item.model, true)

        if (!DateUtils2.isEmpty(item.icon)) {
            ImageLoader2.loadImage(context, item.icon, holder.getView(R.id.ivIcon))
        } else {
            holder.getView<ImageView>(R.id.ivIcon).apply {
                // These 5 units go straight to setPadding, so they are raw pixels and are not
                // converted from dp.
                val padding = 5
                setPadding(padding, padding, padding, padding)
            }
            holder.setImageResource(R.id.ivIcon, localActionIcon)
        }
        holder.setText(R.id.tvTitle, TempCommonUtils.formatName(item.actionName))
        // The offline badge follows deviceStatus 0 at first; the unbound branch below can hide it
        // again.
        holder.setVisible(
            R.id.ivDeviceOffline,
            item.deviceStatus == 0
        )
        //要通过状态改变
        var deviceName = item.deviceName
        // The elvis operator binds tighter than ==, so a null boundStatus counts as 0 and takes
        // the unbound branch below instead of this one. For example, bound 1 with deviceStatus 0
        // turns "Lamp" into "(offline text)Lamp".
        if (item?.boundStatus ?: 0 == 1) {
            if (item.deviceStatus == 0) {
                deviceName = "(" + context.getString(R.string.automation_select_device_offline) + ")" + deviceName
                context?.let {
                    holder.getView<TextView>(R.id.tvSubTitle)?.setTextColor(
                        ContextCompat.getColor(
                            it,
                            R.color.color_a6ffffff
                        )
                    )
                }

            }
        }
        // An unbound row dims its title, hides the offline badge even when deviceStatus is 0,
        // colours the subtitle, and stops the container from taking clicks.
        if (item?.boundStatus ?: 0 == 0) {
            deviceName = "(" + context.getString(R.string.automation_edit_unbind) + ")" + deviceName
            //未绑定（红色）
            context?.let {
                holder.getView<TextView>(R.id.tvTitle)
                    ?.setTextColor(
                        ContextCompat.getColor(it, R.color.color_FFFFFF_34)
                    )
            }
            holder.setVisible(R.id.ivDeviceOffline, false)
            context?.let {
                holder.getView<TextView>(R.id.tvSubTitle)
                    ?.setTextColor(ContextCompat.getColor(it, R.color.widget_color_ffff3d00))
            }
            holder.getView<ConstraintLayout>(R.id.itemContainer)?.isClickable = false

        }
        // The subtitle is set last, so it shows whichever prefix applied; any other boundStatus
        // leaves the plain device name.
        holder.setText(R.id.tvSubTitle, deviceName)
    }

}
