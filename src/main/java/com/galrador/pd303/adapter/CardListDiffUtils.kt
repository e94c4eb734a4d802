/*
 * Tells DiffUtil whether two Pd303DetailCardBean snapshots of a detail card differ. Both the item
 * check and the content check compare the same eleven fields, so a change in any one of them makes
 * DiffUtil see a different item rather than an updated one. Every call writes both beans to the
 * debug log. When items match but contents do not, getChangePayload hands back the shared marker.
 */
package com.galrador.pd303.adapter

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

import com.galrador.base.utils.LogUtils
import com.galrador.pd303.bean.Pd303DetailCardBean

class CardListDiffUtils : DiffUtil.ItemCallback<Pd303DetailCardBean>() {
    /**
     * Created once per callback instance; a bind that receives a payload can recognise this object
     * by identity.
     */
    @JvmField
    val payloadMarker = Any()

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: Pd303DetailCardBean,
        newItem: Pd303DetailCardBean
    ): Boolean {
        var same = false
        try {
            // Each == calls that field's equals, so list or array fields are equal only as far as
            // their own equals says. If any access or equals throws, the exception is caught and same
            // stays false, so the card counts as changed.
            same = oldItem.icon == newItem.icon
                    && oldItem.onLine == newItem.onLine
                    && oldItem.title == newItem.title
                    && oldItem.dataArray == newItem.dataArray
                    && oldItem.energyArray == newItem.energyArray
                    && oldItem.tips == newItem.tips
                    && oldItem.priority == newItem.priority
                    && oldItem.autoDataAddDay == newItem.autoDataAddDay
                    && oldItem.type == newItem.type
                    && oldItem.cardInterval == newItem.cardInterval
                    && oldItem.setElectricListener == newItem.setElectricListener
        } catch (e: Exception) {
        }
        LogUtils.d(
            "CardListDiffUtils 2 -->>>",
            "OLD = " + oldItem.toString()
        )
        LogUtils.d(
            "CardListDiffUtils 2 -->>>",
            "NEW = $newItem"
        )
        return same
    }

    override fun areItemsTheSame(
        oldItem: Pd303DetailCardBean,
        newItem: Pd303DetailCardBean
    ): Boolean {
        var same = false
        try {
            // This is the same eleven-field test as areContentsTheSame, so two beans are one item
            // only when every field matches.
            same = oldItem.icon == newItem.icon
                    && oldItem.onLine == newItem.onLine
                    && oldItem.title == newItem.title
                    && oldItem.dataArray == newItem.dataArray
                    && oldItem.energyArray == newItem.energyArray
                    && oldItem.tips == newItem.tips
                    && oldItem.priority == newItem.priority
                    && oldItem.autoDataAddDay == newItem.autoDataAddDay
                    && oldItem.type == newItem.type
                    && oldItem.cardInterval == newItem.cardInterval
                    && oldItem.setElectricListener == newItem.setElectricListener
        } catch (e: Exception) {
        }
        LogUtils.d(
            "CardListDiffUtils",
            "OLD = $oldItem"
        )
        LogUtils.d(
            "CardListDiffUtils",
            "NEW = $newItem"
        )

        return same
    }

    // The same payload object is returned for every change
    override fun getChangePayload(
        oldItem: Pd303DetailCardBean,
        newItem: Pd303DetailCardBean
    ): Any {
        return payloadMarker
    }
}
