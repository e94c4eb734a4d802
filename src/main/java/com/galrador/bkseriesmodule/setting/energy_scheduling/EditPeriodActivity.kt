/*
 * Lets the user edit a device's list of timed power periods, at most five, each with its own power
 * value, plus one overall power limit, and save them through the view model. Taps on the add tip,
 * on a row's time, power or remove view, and on the limit row open popups or dialogs. Their
 * callbacks change timeAdapter.data and then run a fixed chain of refreshes: conflict check,
 * chart, add button, over-limit warning and the title bar's save button. The activity registers
 * itself as a connection listener in setupListeners and removes itself in onDestroy. A save result
 * shows a toast and closes the screen two seconds later.
 */
package com.galrador.bkseriesmodule.setting.energy_scheduling

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.intentExtra
import com.galrador.base.utils.onClick
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.PowerManagerPowerBean
import com.galrador.bkseriesmodule.bean.ScheduledTaskPowerBean
import com.galrador.bkseriesmodule.databinding.BkActivityEditPeriodBinding
import com.galrador.bkseriesmodule.setting.adapter.TimeSelectAdapter
import com.galrador.bkseriesmodule.setting.model.EditPeriodViewModel
import com.galrador.bkseriesmodule.view.popup.BKPowerSettingDialogFragment
import com.galrador.bkseriesmodule.view.popup.PowerLimitCountryPopupWindow
import com.galrador.bkseriesmodule.view.popup.TimeSelectPopup
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.bean.device.common.TimerBean
import com.galrador.common.utils.ThrottleUtil
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.ViewUtil
import com.galrador.common.utils.getOrDef
import com.galrador.commonwidget.R as CommonWidgetR
import com.galrador.corebiz.databus.bean.ConnectStatus
import com.galrador.corebiz.databus.bridge.MultiDeviceConnectManager
import events.MaxPowerEvent
import listener.ConnectListener
import dialog.ConfirmDialog
import helper.DeviceConfigHelper
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 编辑功率时间周期
 */
class EditPeriodActivity : BaseLifeActivity<BkActivityEditPeriodBinding, EditPeriodViewModel>(), ConnectListener {

    /**
     * Device passed in by start() under "extra_item". It may be null; then an empty sn is used for
     * the connection status and initData skips loading the period list.
     */
    private val itemData by intentExtra<DeviceListItemBean>("extra_item")

    /**
     * NO_INDEX (-1) tells the time popup callback to add a new period; any other value is the
     * adapter position of the row being edited. It is set just before the popup is shown.
     */
    private var selectedIndex = NO_INDEX
    private val timeAdapter = TimeSelectAdapter()

    //时间选择
    private val timeSelectPopup by lazy {
        TimeSelectPopup(this)
    }

    //最大功率
    private val powerLimitSettingPopup by lazy {
        // Built lazily on the first tap on the limit row. On confirm it counts rows whose power is
        // above the chosen limit; if any exist, it asks before applying. For example, with a limit
        // of 600 and rows at 500 W and 700 W, one row is over, so the dialog appears.
        PowerLimitCountryPopupWindow(this, itemData, mViewModel).apply {
            setTitleText(getString(R.string.bk621_settings_energy_monitoring_max_power))
            setConfirmListener {
                val maxPower = getSelectPower()
                //是否有超标的数据
                val isPowerError = timeAdapter.data.count { it.power > maxPower } != 0
                //如果超标，弹窗提示
                if (isPowerError) {
                    ConfirmDialog.CommonDialogBuilder(this@EditPeriodActivity)
                        .setMessage(R.string.bk621_settings_energy_monitoring_custom_edit_max_power_tips)
                        .setNegativeButton(R.string.common_cancel) { it?.dismiss() }
                        .setPositiveButton(R.string.common_save) {
                            // setLimitPower feeds the getLimitPower observer in initData, which
                            // updates the label, chart, row thresholds, warning and save button.
                            mViewModel.setLimitPower(maxPower)
                            dismiss()
                            it?.dismiss()
                        }.build().show()
                } else {
                    mViewModel.setLimitPower(maxPower)
                    dismiss()
                }

            }
            setCancelListener {
                dismiss()
            }
        }
    }


    private fun getConnectStatus(): ConnectStatus {
        // Falls back to an empty sn when itemData or its sn is null.
        return MultiDeviceConnectManager.getConnectStatus(itemData?.sn ?: "")
    }

    override fun createViewBinding(): BkActivityEditPeriodBinding {
        return BkActivityEditPeriodBinding.inflate(layoutInflater)
    }

    override fun initView() {
        //关闭背景
        window?.setBackgroundDrawable(null)
        mViewBinding.layoutPeriod.rvPeriod.adapter = timeAdapter
        mViewBinding.titleBar.getBuilder()
            .setTitle(R.string.bk621_settings_energy_monitoring_custom)
            .setLeftClickListener { onBackClick(it) }
            .setRightIcon(R.drawable.bk_ic_selector_check)
            .setRightEnabled(false)
            .setRightClickListener { onSaveClick(it) }
        setupListeners()
    }
    override fun onBackPressed() {
        // With no edits, back leaves at once; otherwise a dialog offers to quit without saving or
        // to save.
        if (!mViewModel.isChanged(timeAdapter.data)) {
            super.onBackPressed()
            return
        }
        val confirmDialog = ConfirmDialog.CommonDialogBuilder(this)
            .setCancelable(true)
            .setMessage(R.string.bk621_settings_energy_monitoring_custom_edit_quit_tips)
            .setNegativeButton(CommonWidgetR.string.common_quit) {
                it?.dismiss()
                super.onBackPressed()
            }
            .setPositiveButton(R.string.common_save) {
                // Saving here calls save directly. What gates it is the positive button's enabled
                // state, which is set from isSaveEnabled when the dialog shows.
                itemData?.let { itemData ->
                    mViewModel.save(itemData, timeAdapter.data)
                }
                it?.dismiss()
            }.build()
        //弹框显示后，按钮可用设置
        confirmDialog.setOnShowListener {
            // The listener removes itself, so the button state is computed only on the first show.
            confirmDialog.setConfirmEnabled(isSaveEnabled())
            confirmDialog.setOnShowListener(null)
        }
        confirmDialog.show()
    }

    private fun setupListeners() {
        //监听设备连接状态
        MultiDeviceConnectManager.addConnectListener(itemData?.sn, this)
        //添加周期
        mViewBinding.layoutPeriod.flAddTip.onClick { onAddPeriodClick(it) }
        //时间段选择的监听
        timeSelectPopup.setSelectTimerListener(object : TimeSelectPopup.OnSelectTimerListener {
            override fun onSelectTimer(timerBean: TimerBean?) {
                // A null selection is ignored.
                if (timerBean == null) return
                //500ms内重复触发不处理
                val cooldownKey = ThrottleUtil.getCallKey()
                val cooldownMap = ThrottleUtil.getTimestampMap("runWithCooldown")
                val lastTime = cooldownMap[cooldownKey] as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val interval = currentTimeMillis - lastTime
                LogUtils.d("KtExt", "runWithCooldown 间隔时间:${interval}ms 冷却时间:500ms")
                if (interval > 500L) {
                    cooldownMap[cooldownKey] = currentTimeMillis
                    //如果还未添加
                    if (selectedIndex == NO_INDEX) {
                        addPeriod(timerBean)
                    } else {
                        //否则是修改
                        updatePeriod(timerBean)
                    }
                }
            }
        })
        //最大功率
        mViewBinding.clLimitPower.onClick { onLimitPowerClick(it) }
        //item内部事件
        timeAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(adapter, view, position)
        }
    }


    fun onAddPeriodClick(view: View){
        // At five rows, taps do nothing; updateAddButton fades the button at the same count.
        if (timeAdapter.data.size >= MAX_PERIOD_COUNT) return
        //设置默认选择
        selectedIndex = NO_INDEX
        timeSelectPopup
            .setTimer(TimerBean(12, 0, 12, 0))
        timeSelectPopup.showPopupWindow()
    }

    fun onLimitPowerClick(view: View){
        if (powerLimitSettingPopup.isShowing) {
            return
        }
        //显示
        powerLimitSettingPopup.apply {
            //设置
            setPowerRange(
                DeviceConfigHelper.getPowerLimitCountry(itemData?.sn),
                mViewModel.getMaxPower().getOrDef(600)
            )
            // The current limit, with 800 as the fallback, is pushed into the popup only when it
            // differs from the popup's selection.
            val maxPower = mViewModel.getLimitPower().getOrDef(800)
            if (maxPower != powerLimitSettingPopup.getSelectPower()) {
                powerLimitSettingPopup.setSelectPower(maxPower!!)
            }
            powerLimitSettingPopup.showPopupWindow()
        }
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int){
        when (view.id) {
            R.id.ivRemove -> {
                val cooldownKey = ThrottleUtil.getCallKey()
                val cooldownMap = ThrottleUtil.getTimestampMap("runWithCooldown")
                val lastTime = cooldownMap[cooldownKey] as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val interval = currentTimeMillis - lastTime
                LogUtils.d("KtExt", "runWithCooldown 间隔时间:${interval}ms 冷却时间:500ms")
                if (interval > 500L) {
                    cooldownMap[cooldownKey] = currentTimeMillis
                    // Removal runs the same refresh chain as adding a row.
                    timeAdapter.removeAt(position)
                    updateCommitState()
                    refreshPeriodList()
                    refreshPowerView()
                    updateAddButton()
                    updateMaxError()
                }

            }

            R.id.tvTime -> {
                val cooldownKey = ThrottleUtil.getCallKey()
                val cooldownMap = ThrottleUtil.getTimestampMap("runWithCooldown")
                val lastTime = cooldownMap[cooldownKey] as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val interval = currentTimeMillis - lastTime
                LogUtils.d("KtExt", "runWithCooldown 间隔时间:${interval}ms 冷却时间:500ms")
                if (interval > 500L) {
                    cooldownMap[cooldownKey] = currentTimeMillis
                    //显示popup，修改数据
                    selectedIndex = position
                    val powerManagerPowerBean: PowerManagerPowerBean = timeAdapter.data[position]
                    // The popup opens on the row's current start and end times.
                    timeSelectPopup.setTimer(
                        TimerBean(
                            powerManagerPowerBean.startHour,
                            powerManagerPowerBean.startMin,
                            powerManagerPowerBean.endHour,
                            powerManagerPowerBean.endMin
                        )
                    )
                    timeSelectPopup.showPopupWindow()
                }
            }

            R.id.tvPower -> {
                val cooldownKey = ThrottleUtil.getCallKey()
                val cooldownMap = ThrottleUtil.getTimestampMap("runWithCooldown")
                val lastTime = cooldownMap[cooldownKey] as? Long ?: 0L
                val currentTimeMillis = System.currentTimeMillis()
                val interval = currentTimeMillis - lastTime
                LogUtils.d("KtExt", "runWithCooldown 间隔时间:${interval}ms 冷却时间:500ms")
                if (interval > 500L) {
                    cooldownMap[cooldownKey] = currentTimeMillis
                    // Opens the power dialog for this row; its listener writes the result back at
                    // the same position.
                    showPowerSettingDialog(timeAdapter.data[position], position)
                }
            }
        }

    }


    fun onBackClick(view : View) {
        onBackPressed()
    }
    private fun showPowerSettingDialog(
        powerManagerPowerBean: PowerManagerPowerBean,
        position: Int

    ) {
        itemData?.let {
            // The dialog gets the device, 0, the current limit and this row's scheduled power
            // setting.
            val scheduledTaskPowerBean = mViewModel.getScheduledTaskPower(powerManagerPowerBean)
            BKPowerSettingDialogFragment.newInstance(
                it,
                0,
                mViewModel.getLimitPower().value!!,
                scheduledTaskPowerBean
            ).apply {
                setOnPowerSettingListener(object :
                    BKPowerSettingDialogFragment.OnPowerSettingListener {
                    override fun onPowerSetting(scheduledTaskPower: ScheduledTaskPowerBean) {
                        //修改这个时间点的功率
                        mViewModel.updateScheduledTask(
                            powerManagerPowerBean.timeKey,
                            scheduledTaskPower
                        )
                        //刷新
                        val powerManagerPowerBean = timeAdapter.data[position]
                        // Only the row's power changes, so only that item is redrawn before the
                        // chart, warning and save state refresh.
                        powerManagerPowerBean.power = scheduledTaskPower.selectPower
                        timeAdapter.notifyItemChanged(position)
                        refreshPowerView()
                        updateMaxError()
                        updateCommitState()
                    }

                })
            }.show(
                supportFragmentManager,
                "BKPowerSettingDialogFragment"
            )
        }
    }

    fun onSaveClick(view : View) {
        //是否有时间冲突，如果有则无法保存
        if ( mViewModel.checkConflicts(timeAdapter.data).first) return
        //是否有连接
        if (!getConnectStatus().isConnected()) {
            ToastUtil.showWarning(getString(R.string.third_party_device_pulse_data_sync_abnormal))
            return
        }
        itemData?.let {
            mViewModel.save(it, timeAdapter.data)
        }
    }


    private fun isSaveEnabled(): Boolean {
        val isChange = mViewModel.isChanged(timeAdapter.data)
        val isConflicts = mViewModel.checkConflicts(timeAdapter.data).first
        val isConnect = getConnectStatus().isConnected()
        // All three must hold. For example, changed, no conflicts and connected gives true, while
        // a single conflict gives false.
        val isSave = (isChange && !isConflicts) && isConnect
        LogUtils.i(TAG, "isSave:$isSave isChange:$isChange isConflicts:$isConflicts isConnect:${isConnect}")
        return isSave
    }

    override fun initData() {
        super.initData()
        // The view model gets the device and loads its data before the period list is read from
        // it.
        mViewModel.setDevice(itemData)
        mViewModel.loadData(itemData)
        itemData?.let { itemData ->
            timeAdapter.setList(mViewModel.getPeriodList(itemData))
            updateCommitState()
            refreshPeriodList()
            refreshPowerView()
            updateAddButton()
            updateMaxError()
        }
        mViewModel.getLimitPower().observe(this) { maxPower ->
            mViewBinding.tvLimitPower.text = "${maxPower}${getString(R.string.unit_watt)}"
            mViewBinding.layoutPeriod.powerView.setLeisurePower(maxPower)
            timeAdapter.highPowerThreshold = maxPower
            updateMaxError()
            updateCommitState()
        }
        mViewModel.getSaveResult().observe(this) {
            ToastUtil.showSuccess(getString(R.string.wn_settings_save_successfully))
            // The delay and finish run only while the activity is resumed, two seconds after the
            // success toast.
            lifecycleScope.launchWhenResumed {
                delay(2000)
                finish()
            }
        }
        mViewModel.getMaxPower().observe(this) {
            // The max power drives the chart's scale; setMaxPower below also feeds this LiveData.
            mViewBinding.layoutPeriod.powerView.setMaxPower(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setMaxPower(event: MaxPowerEvent) {
        // Only events whose sn matches this device's non-null sn update max power.
        if (itemData != null && itemData!!.sn != null && itemData!!.sn == event.sn) {
            mViewModel.getMaxPower().value = event.maxPower
        }
    }

    override fun onConnectChanged(connectStatus: ConnectStatus) {
        super.onConnectChanged(connectStatus)
        //保存按钮刷新
        updateCommitState()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addConnectListener call in setupListeners, using the same sn.
        MultiDeviceConnectManager.removeConnectListener(itemData?.sn, this)
    }

    fun updateCommitState(){
        LogUtils.i(TAG, "updateCommitState")
        //保存
        mViewBinding.titleBar.setRightEnabled(isSaveEnabled())
    }

    //刷新公共时间段布局
    private fun refreshPeriodList() {
        val timeSelectList: Pair<Boolean, List<PowerManagerPowerBean>> =
            mViewModel.checkConflicts(timeAdapter.data)
        timeAdapter.setList(timeSelectList.second)
        //公共时间段显示隐藏
        ViewUtil.setVisibleOrGone(timeSelectList.first, mViewBinding.layoutPeriod.tvOverlapTip)
    }

    //刷新添加时间段按钮透明度
    fun updateAddButton(){
        // Full opacity below five rows, 0.2 at five, matching the guard in onAddPeriodClick.
        if (timeAdapter.data.size < MAX_PERIOD_COUNT) {
            //可用
            mViewBinding.layoutPeriod.tvAddPeriod.alpha = 1f
        } else {
            //不可用
            mViewBinding.layoutPeriod.tvAddPeriod.alpha = 0.2f
        }
    }

    fun refreshPowerView(){
        //刷新
        mViewBinding.layoutPeriod.powerView.setData(timeAdapter.data)
    }

    //添加一条周期
    fun addPeriod(timerBean: TimerBean){
        // A new row's power starts at the device's max power, or 800 when that is unset. A saved
        // setting with the same timeKey then replaces it.
        val powerManagerPowerBean = PowerManagerPowerBean.getInstance(
            mViewModel.getMaxPower().value ?: 800,
            timerBean.startHour, timerBean.startMin, timerBean.endHour, timerBean.endMin
        )
        //取已保存的功率设置
        val scheduledTaskPowerBean =
            viewModel.getScheduledTaskMap()[powerManagerPowerBean.timeKey]
        if (scheduledTaskPowerBean != null) {
            powerManagerPowerBean.power = scheduledTaskPowerBean.selectPower
        }
        // The row is appended to the adapter's list directly; refreshPeriodList then re-sets the
        // list from the conflict check.
        timeAdapter.data.add(powerManagerPowerBean)
        updateCommitState()
        refreshPeriodList()
        refreshPowerView()
        updateAddButton()
        updateMaxError()
    }

    fun updatePeriod(timerBean: TimerBean){
        //修改过的
        if (timeAdapter.data.size > selectedIndex) {
            val powerManagerPowerBean = timeAdapter.data[selectedIndex]
            powerManagerPowerBean.startHour = timerBean.startHour
            powerManagerPowerBean.startMin = timerBean.startMin
            powerManagerPowerBean.endHour = timerBean.endHour
            powerManagerPowerBean.endMin = timerBean.endMin
            updateCommitState()
            refreshPeriodList()
            refreshPowerView()
            updateMaxError()
        }
    }


    //是否大于透支
    fun updateMaxError(){
        // Counts rows above the current limit. For example, with a limit of 800, one row at 900 W
        // is enough to show the warning.
        val powerError = timeAdapter.data.count { it.power > mViewModel.getLimitPower().value!! }
        val isPowerError = powerError > 0
        ViewUtil.setVisible(mViewBinding.layoutPeriod.tvMaxError, isPowerError)
    }

    companion object {
        /**
         * Value of selectedIndex when no row is being edited.
         */
        const val NO_INDEX = -1
        /**
         * Upper bound on periods, used by both the add guard and the button opacity.
         */
        const val MAX_PERIOD_COUNT = 5

        /**
         * @param deviceListItemBean 设备信息，透传
         */
        @JvmStatic
        fun start(context: Context, deviceListItemBean: DeviceListItemBean) {
            // The device goes under "extra_item", the key itemData reads.
            context.startActivity(
                Intent(
                    context,
                    EditPeriodActivity::class.java
                ).putExtra("extra_item", deviceListItemBean)
            )
        }
    }
}
