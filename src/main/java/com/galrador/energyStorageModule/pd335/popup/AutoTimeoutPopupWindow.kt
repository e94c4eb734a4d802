/*
 * The PD335's auto-timeout menu: one row each for the unit, screen, AC and DC timeouts with its
 * current value; a tap on a row reports its tag (the screen then opens that timeout's list).
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.setting.PD335SettingItemAdapter
import com.galrador.energyStorageModule.yj751.setting.bean.SettingItemBean
import com.galrador.toolbar.EcoToolbar

class AutoTimeoutPopupWindow(context: Context) : PD335CommonSettingPopupWindow(context) {

    interface OnItemClickListener {
        fun onItemClick(tag: String, position: Int)
    }

    private val adapter = PD335SettingItemAdapter()
    private var listener: OnItemClickListener? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_auto_timeout)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<EcoToolbar>(R.id.titleBar).setTitle(R.string.device_setting_general_auto_timeout)
            .setOnBackClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item.isItemEnable) listener?.onItemClick(item.itemTag, position)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    fun setData(items: List<SettingItemBean>) {
        adapter.setList(items)
    }
}
