/*
 * The Wi-Fi networks a device sees, to pick the one it is to join: a list (name and signal), a
 * refresh (a new scan), "other network" (typed by hand) and a loading state while a scan is under
 * way. Picking a network closes the list and puts the focus on the password row bound to it.
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.bean.common.network.SSIDBean
import com.galrador.synchronous.R
import razerdp.basepopup.BasePopupWindow

class WnWifiPopup(context: Context) : BasePopupWindow(context) {
    private val adapter = object : BaseQuickAdapter<SSIDBean, BaseViewHolder>(R.layout.item_wn_wifi) {
        override fun convert(holder: BaseViewHolder, item: SSIDBean) {
            holder.setText(R.id.tvWifiName, item.ssid)
            holder.setText(R.id.tvWifiRssi, if (item.rssi < 0) "${item.rssi} dBm" else "")
        }
    }
    private var loading = false
    private var passwordRow: View? = null
    private var onItemClick: ((SSIDBean) -> Unit)? = null
    private var onRefresh: (() -> Unit)? = null
    private var onOther: (() -> Unit)? = null
    private lateinit var loadingView: View

    init {
        setContentView(R.layout.popup_wn_wifi)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        loadingView = findViewById(R.id.wifiLoading)
        val list = findViewById<RecyclerView>(R.id.rvWifiList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            dismiss()
            passwordRow?.requestFocus()
            onItemClick?.invoke(item)
        }
        findViewById<Button>(R.id.btnWifiRefresh).setOnClickListener { onRefresh?.invoke() }
        findViewById<Button>(R.id.btnWifiOther).setOnClickListener { onOther?.invoke() }
    }

    fun bindViews(passwordRow: View, nextButton: View) {
        this.passwordRow = passwordRow
    }

    fun setWifiList(list: List<SSIDBean>) {
        adapter.setList(list)
    }

    fun getWifiList(): List<SSIDBean> = adapter.data

    fun isLoading(): Boolean = loading

    fun showLoading() {
        loading = true
        loadingView.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loading = false
        loadingView.visibility = View.GONE
    }

    fun setOnItemClick(listener: (SSIDBean) -> Unit) {
        onItemClick = listener
    }

    fun setOnRefreshClick(listener: () -> Unit) {
        onRefresh = listener
    }

    fun setOtherClick(listener: () -> Unit) {
        onOther = listener
    }
}
