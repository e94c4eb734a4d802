/*
 * Shows the smart plugs attached to a device and lets the user switch them or open their pages.
 * The device bean and a module address (213 by default, 214 for third-party plugs) arrive as
 * intent extras, and initData passes the connection state and address to the view model before
 * loading. observeViewModel drives the screen: a true switchState starts a heartbeat that repeats
 * every three seconds through the handler, and each deviceListData emission refills one shared
 * list that backs a lazily built adapter. Row binding, row text and click targets all branch on
 * moduleAddr, and onDestroy clears the handler queue to end the heartbeat loop.
 */
package com.galrador.jtmodule.s1.detail.smartplug

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtSmartPlugDetailListLayoutBinding
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.SmartPlugItemValue
import com.galrador.jtmodule.s1.util.PlugDataUtil
import com.gyf.immersionbar.ImmersionBar

import image.ImageLoader

class S1SmartPlugDetailListActivity : S1BaseActivity<JtSmartPlugDetailListLayoutBinding, S1SmartPlugDetailListViewModel>(), Handler.Callback {

    companion object {
        /**
         * Message codes for the handler. The two wait times below are delays in milliseconds.
         */
        const val CMD_SWITCH_TIMEOUT = 10
        const val CMD_HEARTBEAT = 11
        const val SWITCH_WAIT_TIME = 5000L
        const val HEARTBEAT_WAIT_TIME = 3000L

        /**
         * The extra keys "data" and "moduleAddr" must match the keys initData reads back.
         */
        fun start(context: Context, deviceListItemBean: DeviceListItemBean, moduleAddr: Int) {
            val starter = Intent(context, S1SmartPlugDetailListActivity::class.java)
                .putExtra("data", deviceListItemBean)
                .putExtra("moduleAddr", moduleAddr)
            context.startActivity(starter)
        }
    }


    // 214 lists third-party plugs
    private var moduleAddr = 0

    override fun getLayoutId(): Int {
        return R.layout.jt_smart_plug_detail_list_layout
    }

    override fun getHeaderLayoutId(): Int {
        return 0
    }

    /**
     * The new connection state is stored before the reload, so the reloaded list reflects it.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        super.onConnectionChanged(isConnected)
        viewModel.setConnected(isConnected)
        viewModel.loadData()
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        binding.titleBar
            .setTitle(getString(R.string.device_wn_toplug))
            .showBack()
            .setOnBackClickListener { onBackPressed() }
    }

    override fun initData() {
        super.initData()
        setDeviceBean(intent.getParcelableExtra("data"))
        // If the extra is missing, the address falls back to 213, the branch used for built-in
        // plugs when rows are bound.
        moduleAddr = intent.getIntExtra("moduleAddr", 213)
        if (moduleAddr == 214){
            binding.titleBar.setTitle(getString( R.string.jt_plug_third_add_tittle))
        }

        // A null deviceBean counts as disconnected.
        viewModel.setConnected(deviceBean?.isConnected == true)
        viewModel.setModuleAddr(moduleAddr)
        viewModel.loadData()
    }

    override fun onPostInit() {
        super.onPostInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued heartbeat or switch-timeout message, so the heartbeat chain stops and
        // no handler work runs after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted value is passed as isBind. When it is false, the list is swapped for the
        // no-data view.
        viewModel.switchState.observe(this) {
            updateConnectionState(it, viewModel.isConnected())
            if (it) {
                viewModel.sendHeartbeat()
                // Starts the heartbeat chain. handleMessage reposts CMD_HEARTBEAT each time it
                // fires.
                handler.sendEmptyMessageDelayed(CMD_HEARTBEAT, HEARTBEAT_WAIT_TIME)
            } else {
                binding.tvPlugNoData.visibility = View.VISIBLE
                binding.llContentLayout.visibility = View.GONE
            }
        }
        viewModel.deviceListData.observe(this) { updateDeviceList(it) }
    }

    /**
     * Shows the red status badge with an "offline" text for a bound device and an "unlinked" text
     * otherwise.
     */
    private fun showDisconnectedState(isBind: Boolean) {
        binding?.run {
            llConnectState.visibility = View.VISIBLE
            connectingView.visibility = View.GONE
            llConnectState.setBackgroundResource(R.drawable.jt_circle_bg_60_ff3d00_8)
            val tip = if (isBind) R.string.device_detail_offline else R.string.jt303_ev_charger_unlinked
            tvConnectState.setText(getString(tip))
            tvConnectState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_device_disconnect_24_white, 0, 0, 0)
        }
    }

    /**
     * The badge is hidden only when the device is both bound and connected. isConnected defaults
     * to true.
     */
    private fun updateConnectionState(isBind: Boolean, isConnected: Boolean = true) {
        if (isBind) {
            if (isConnected) {
                binding.llConnectState.visibility = View.GONE
            } else {
                showDisconnectedState(isBind)
            }
        } else {
            showDisconnectedState(isBind)
        }
    }

    override fun refreshData() {
        super.refreshData()
        viewModel.loadData()
    }



    /**
     * Built on the first non-empty list and reused for every later update.
     */
    private var listAdapter: BaseQuickAdapter<SmartPlugItemValue, BaseViewHolder>? = null

    /**
     * The adapter is given this same list instance. updateDeviceList therefore refills it in place
     * rather than replacing it.
     */
    private val deviceList: MutableList<SmartPlugItemValue> = mutableListOf()

    fun updateDeviceList(deviceList: List<SmartPlugItemValue>) {
        // Clears and then refills the list. For example, an empty input leaves the list empty and
        // falls through to the no-data view.
        if (this.deviceList.isNotEmpty()) this.deviceList.clear()
        if (deviceList.isNotEmpty()) this.deviceList.addAll(deviceList)
        if (this.deviceList.isNotEmpty()) {
            binding.tvPlugNoData.visibility = View.GONE
            binding.llContentLayout.visibility = View.VISIBLE
            if (listAdapter == null) {
                listAdapter = object : BaseQuickAdapter<SmartPlugItemValue, BaseViewHolder>(R.layout.jt_smart_plug_detail_item_layout, this@S1SmartPlugDetailListActivity.deviceList) {
                    override fun convert(holder: BaseViewHolder, item: SmartPlugItemValue) {
                        val ivDeviceItemImg = holder.getView<ImageView>(R.id.ivDeviceItemImg)
                        val tvDeviceItemTitle = holder.getView<TextView>(R.id.tvDeviceItemTitle)
                        // Address 213 takes a local drawable chosen from product type, model and
                        // SN. Address 214 loads itemImageUrl with a third-party placeholder image.
                        if (moduleAddr == 213) {
                            ivDeviceItemImg.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    context,
                                    PlugDataUtil.getPlugIcon(item.itemProductType, item.itemModel, item.itemSn)
                                )
                            )
                        }
                        else if(moduleAddr == 214){
                            ImageLoader.instance().load(
                                this@S1SmartPlugDetailListActivity,
                                item.itemImageUrl, ivDeviceItemImg,
                                R.drawable.jt_ic_third_plug_50
                            )
                        }

                        // An empty itemName falls back to a name derived from product type, model
                        // and SN.
                        tvDeviceItemTitle.text =
                            if (item.itemName.isNotEmpty()) item.itemName else PlugDataUtil.getPlugName(
                                item.itemProductType,
                                item.itemModel,
                                item.itemSn
                            )
                        holder.setText(R.id.tvDeviceItemSn, "SN:${item.itemSn}")

                        // For 213, energy shows only while the plug is switched on, and an off
                        // plug shows "- -". For both addresses, empty energy becomes "0" followed
                        // by the watt unit.
                        val energyText =
                            if(moduleAddr == 213){
                                if (item.itemSwitchState) {
                                    if (item.itemEnergy.isNotEmpty()) "${item.itemEnergy}" else "0${getString(R.string.unit_watt)}"
                                } else "- -"
                            }else {
                                if (item.itemEnergy.isNotEmpty()) "${item.itemEnergy}" else "0${getString(R.string.unit_watt)}"
                            }
                        holder.setText(R.id.tvDevicePlugEnergy,energyText)

                        // Online rows show an enabled switch whose checked state mirrors
                        // itemSwitchState, at full opacity. Offline rows hide the switch and
                        // energy, show the state icon and dim the image and title to 0.4.
                        if (item.itemOnLine) {
                            holder.setGone(R.id.ivDeviceItemState, true)
                            holder.setVisible(R.id.tvDevicePlugEnergy, true)
                            tvDeviceItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.jt_ic_plug_connect_wifi_16,
                                0
                            )
                            val cbDevicePlugSwitch: CheckBox = holder.getView(R.id.cbDevicePlugSwitch)
                            cbDevicePlugSwitch.visibility = View.VISIBLE
                            cbDevicePlugSwitch.isEnabled = true
                            cbDevicePlugSwitch.isChecked = item.itemSwitchState
                            ivDeviceItemImg.alpha = 1f
                            tvDeviceItemTitle.alpha = 1f
                        } else {
                            tvDeviceItemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                            holder.setGone(R.id.cbDevicePlugSwitch, true)
                            holder.setGone(R.id.tvDevicePlugEnergy, true)
                            holder.setVisible(R.id.ivDeviceItemState, true)

                            ivDeviceItemImg.alpha = 0.4f
                            tvDeviceItemTitle.alpha = 0.4f
                        }

                        // Applied last, so rows for address 214 never show the switch or energy,
                        // even when online.
                        if(moduleAddr == 214){
                            holder.setGone(R.id.cbDevicePlugSwitch, true)
                            holder.setGone(R.id.tvDevicePlugEnergy, true)
                        }
                    }
                }
                // The checkbox must be registered here, or the child-click listener below never
                // fires for it.
                listAdapter?.addChildClickViewIds(R.id.cbDevicePlugSwitch)
                // Tapping an offline row only shows a toast. For address 213, a tap opens the plug
                // detail by SN and name; for any other address, it opens the control page with the
                // whole item.
                listAdapter?.setOnItemClickListener { adapter, _, position ->
                    val item = adapter.getItem(position) as SmartPlugItemValue

                    if (!item.itemOnLine) {
                        showToast(R.string.jt_smart_plug_list_offline)
                    } else {
                        if(moduleAddr== 213)
                            PlugDataUtil.openPlugDetail(item.itemSn, item.itemName, item.itemOnLine)
                        else {
                            PlugDataUtil.openPlugControl(item)
                        }
                    }
                }
                listAdapter?.setOnItemChildClickListener { adapter, view, position ->
                    val item = adapter.getItem(position) as SmartPlugItemValue
                    // The checkbox's checked state at the time of the click is sent as the
                    // requested switch state.
                    val chooseState = view.findViewById<CheckBox>(R.id.cbDevicePlugSwitch).isChecked

                    // Queues CMD_SWITCH_TIMEOUT SWITCH_WAIT_TIME (5 s) ahead, before the switch
                    // command goes out.
                    handler.sendEmptyMessageDelayed(
                        CMD_SWITCH_TIMEOUT,
                        SWITCH_WAIT_TIME
                    )
                    viewModel.sendPlugSwitch(item.itemSn, chooseState)
                }
                // With no item animator, rows that are rebound after a state change redraw without
                // change animations.
                binding.rvPlugList.itemAnimator = null
                binding.rvPlugList.adapter = listAdapter
            } else {
                // Hands the refilled list to the existing adapter instead of building a new one.
                listAdapter?.setList(this.deviceList)
            }
        } else {
            binding.tvPlugNoData.visibility = View.VISIBLE
            binding.llContentLayout.visibility = View.GONE
        }
    }

    /**
     * Only CMD_HEARTBEAT is acted on. Each one sends a heartbeat and posts the next one three
     * seconds later, so the loop runs until onDestroy clears the queue. Returning false leaves the
     * message marked as unhandled by this callback.
     */
    override fun handleMessage(msg: Message): Boolean {
        super.handleMessage(msg)
        when (msg.what) {
            CMD_HEARTBEAT -> {
                viewModel.sendHeartbeat()
                handler.sendEmptyMessageDelayed(CMD_HEARTBEAT, HEARTBEAT_WAIT_TIME)
            }
        }
        return false
    }

}
