/*
 * Binds resistor entries to rows showing name, serial number and status, and picks either a switch
 * or a status-with-arrow layout from each item's extCanCtrl. Taps on the switch go to the
 * adapter's child click listener. setSignalIcon does not run during convert, so the caller must
 * supply the holder.
 */
package com.galrador.mm100.popup.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.button.SwitchButton
import com.galrador.mm100.R
import com.galrador.mm100.bean.ResistorSetListItemBean

class ResistorSetListAdapter : BaseQuickAdapter<ResistorSetListItemBean, BaseViewHolder>(R.layout.resistor_set_list_item) {


    init {
        addChildClickViewIds(R.id.sbResistorState)
    }

    override fun convert(holder: BaseViewHolder, item: ResistorSetListItemBean) {
        holder.setText(R.id.tvItemName, item.itemName)
        holder.setText(R.id.tvResistorSetSn, item.itemSn)
        holder.setText(R.id.tvResistorStatus, item.itemStatus)

        // -1 means no switch control: show the status text and arrow instead
        when(item.extCanCtrl){
            -1->{
                // setVisible(false) makes a view invisible but keeps its layout space, unlike
                // setGone.
                holder.setVisible(R.id.sbResistorState,false)
                holder.setVisible(R.id.tvResistorStatus,true)
                holder.setVisible(R.id.ivRight,true)
            }
            else->{
                holder.setVisible(R.id.sbResistorState,true)
                holder.setVisible(R.id.tvResistorStatus,false)
                holder.setVisible(R.id.ivRight,false)
            }
        }

        val switchButton = holder.getView<SwitchButton>(R.id.sbResistorState)
        // The switch is checked only when extCanCtrl is 1, so 0 or any value other than -1 and 1
        // shows it unchecked.
        switchButton.setChecked(item.extCanCtrl == 1)
    }

    /**
     * Maps a quality of 0 to 100 onto six icons in steps of 20; for example, 45 falls in 41..60
     * and shows signal_3. Values below 0 or above 100 match no branch and leave the previous icon
     * in place.
     */
    fun setSignalIcon(holder: BaseViewHolder, quality:Int){
        when(quality){
            0->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_0)
            }
            in 1..20->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_1)
            }
            in 21..40->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_2)
            }
            in 41..60->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_3)
            }
            in 61..80->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_4)
            }
            in 81..100->{
                holder.setImageResource(R.id.ivSignal,R.drawable.mm305_ic_signal_5)
            }
        }
    }
}
