/*
 * Lists the automation tasks stored under one taskKey and lets the user toggle, delete, open or
 * create them. refreshList rebuilds the rows from AutomationStore through AutomationParser on
 * every resume and on each AutomationRefreshEvent. A weakly held main-thread Handler retries the
 * rebuild later while DeviceSessionManager reports the minimum interval. Edits go to the view
 * model and are mirrored straight into the adapter, and the editor's delete result removes the
 * matching row here.
 */
package com.galrador.wn100module.setting.automation

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import event.AutomationRefreshEvent
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.common.TimerBean
import com.galrador.wn100module.R
import com.galrador.wn100module.adapter.AutomationAdapter
import com.galrador.wn100module.bean.AutomationBean
import com.galrador.wn100module.databinding.WnActivityAutomationBinding
import com.galrador.wn100module.pb.Wn511Automation
import com.galrador.wn100module.utils.AutomationParser
import com.galrador.wn100module.utils.AutomationStore
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Wn 自动化
 */
class WnAutomationActivity: BaseLifeActivity<WnActivityAutomationBinding,WnAutomationViewModule>(),
    View.OnClickListener{
    private var adapter:AutomationAdapter?=null

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Defaults to 2001 when the "from" extra is absent; it picks the section titles in initData
     * and the task types created in onClick.
     */
    private var sourceType = 2001

    private var handler = WeakActivityHandler(this)
    private val refreshWhat = 1001
    /**
     * Selects which list in AutomationStore this screen shows and is passed on to the editor; it
     * stays empty if the intent has no "taskKey" extra.
     */
    private var taskKey: String = ""

    override fun initData() {
        super.initData()
        sourceType = intent.getIntExtra("from", 2001)
        taskKey = intent.getStringExtra("taskKey") ?: taskKey
        LogUtils.d(TAG, "setType = $sourceType taskKey:$taskKey")
        // Only 2001 and 2002 set titles; any other value keeps the layout's own titles.
        when (sourceType) {
            2001 -> {
                mBinding.tvOnTitle.text = StringUtils.getString(R.string.device_sp_on)
                mBinding.tvOffTitle.text = StringUtils.getString(R.string.device_sp_off)
            }
            2002 -> {
                mBinding.tvOnTitle.text = StringUtils.getString(R.string.system_wn_setting_power_supply_spmode)
                mBinding.tvOffTitle.text = StringUtils.getString(R.string.system_wn_setting_power_supply_emode)
            }
        }
    }

    override fun inflateBinding(): WnActivityAutomationBinding {
        return WnActivityAutomationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // 设置沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        mBinding.titleBar.setTitleText(StringUtils.getString(R.string.system_wn_setting_automation)).showBack()
            .setOnBackClickListener{
                finish()
            }
        mBinding.llSelfPowered.setOnClickListener(this)
        mBinding.llEmergency.setOnClickListener(this)
        
        adapter = AutomationAdapter()
        adapter?.addChildClickViewIds(R.id.iv_switch,R.id.ivDelete,R.id.constraintLayout)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id==R.id.ivDelete){
                // The row is removed locally right after the view model call, without waiting for
                // a refresh from the store.
                val remove = adapter?.data?.get(position)
                mViewModel.deleteAutomation(remove)
                (adapter?.data as? MutableList)?.removeAt(position)
                adapter?.notifyItemRemoved(position)
            }else if (view.id==R.id.iv_switch){
                val bean = adapter?.data?.get(position)
                if (bean != null) {
                    // Sends the opposite of the current isEnable state, then flips the local bean
                    // to match and resubmits the list so the switch redraws.
                    if (bean.isEnable) {
                        mViewModel.switchAutomation(adapter?.data?.get(position), false)
                        bean.isEnable = false
                    } else {
                        mViewModel.switchAutomation(adapter?.data?.get(position), true)
                        bean.isEnable = true
                    }
                    (adapter?.data as? MutableList)?.set(position, bean)
                    adapter?.setList(adapter?.data)
                }
            }else if (view.id==R.id.constraintLayout){
                // Goes through activityResultLauncher rather than startActivity so the editor's
                // delete flag can be handled when it returns.
                val intent = Intent(this, WnAutomationSettingActivity::class.java)
                val data = adapter?.data?.get(position)
                if (data != null) {
                    intent.putExtra("extra_automation", data)
                    intent.putExtra("wn_automation_type", data.type)
                    intent.putExtra("taskKey", taskKey)
                    intent.putExtra("wn_automation_edit", true)
                    activityResultLauncher.launch(intent)
                }
            }
        }
        // Registered inside initView, before the activity is started, as the result API requires;
        // the row click listener only uses it after this point.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {result ->
            if (result != null && result.resultCode == RESULT_OK) {
                // 处理返回的数据
                val automationBean = result.data?.getSerializableExtra("extra_automation") as AutomationBean
                val isToDelete = result.data?.getBooleanExtra("wn_delete_automation", false) ?: false
                // 找到这项的索引
                val index = adapter?.data?.indexOfFirst { it.taskIndex == automationBean.taskIndex }
                if (isToDelete) {
                    if (index!=-1&&index!=null){
                        LogUtils.d(TAG,"delete automation task index=$index")
                        if (index>=0 && index <= adapter?.data?.size?:0){
                            val remove = adapter?.data?.get(index)
                            mViewModel.deleteAutomation(remove)
                            (adapter?.data as? MutableList<*>)?.removeAt(index)
                            adapter?.notifyItemRemoved(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a queued delayed message does not keep a
     * finished activity alive; a cleared reference drops the message.
     */
    private class WeakActivityHandler(activity: WnAutomationActivity) : android.os.Handler(Looper.getMainLooper()) {
        private val activityRef = java.lang.ref.WeakReference(activity)

        override fun handleMessage(msg: android.os.Message) {
            val activity = activityRef.get() ?: return
            if (msg.what == activity.refreshWhat) {
                activity.refreshList()
            }
        }
    }

    @Synchronized
    private fun refreshList() {
        // While the minimum interval applies, any pending refresh is replaced by one posted 5000
        // ms later, so a burst of events collapses into a single retry.
        if (DeviceSessionManager.isWithinMinInterval()) {
            LogUtils.d(TAG, "在最小时间阈值内，不刷新UI")
            handler.removeMessages(refreshWhat)
            handler.sendEmptyMessageDelayed(refreshWhat, 5000)
            return
        }
        val taskList = AutomationStore.getAutomationMap()[taskKey]
        LogUtils.d(TAG, "属性定时列表：$taskKey   长度=${taskList?.size}")
        // A missing or empty list returns early and leaves the rows already shown.
        if (taskList == null || taskList.isEmpty()) {
            LogUtils.d(TAG, "为空")
            return
        }
        val list = AutomationParser.parseAutomationList(taskList as MutableMap<Int, Wn511Automation.timetask_set_message>)
        val oldList = adapter?.data ?: return
        // Compares the whole parsed list with the displayed rows; if they are equal, the rebuild
        // is skipped.
        if (list == oldList) {
            LogUtils.d(TAG, "属性相同")
            return
        }

        LogUtils.d(TAG, "执行刷新UI")
        // Only items with isCfg set are displayed, and the adapter is reattached to the
        // RecyclerView after the new data is set.
        adapter?.setNewInstance(
            list.filter { it.isCfg }
                .toMutableList()
        )

        mBinding.rv.adapter = adapter
    }

    /**
     * Builds a new task with isCfg false and one timer that starts at 9:00, using the taskIndex
     * from AutomationStore.getNextTaskIndex. It is opened with startActivity, so no result comes
     * back here, and the task appears through refreshList on resume or on an
     * AutomationRefreshEvent.
     */
    private fun startAutomationEdit(setType: Int = 1003) {
        val automationBean = AutomationBean()
        val staList = automationBean.sta
        val element = TimerBean().also { timer ->
            timer.setStartHour(9)
            timer.setStartMin(0)
            timer.setEndHour(0)
            timer.setEndMin(0)
        }
        staList.add(element)
        automationBean.isCfg = false
        automationBean.type = setType
        automationBean.taskIndex = AutomationStore.getNextTaskIndex(taskKey)
        val intent = Intent(this, WnAutomationSettingActivity::class.java)
        intent.putExtra("extra_automation", automationBean)
        intent.putExtra("wn_automation_type", setType)
        intent.putExtra("taskKey", taskKey)
        intent.putExtra("wn_automation_edit", false)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutomationRefresh(event: AutomationRefreshEvent) {
        refreshList()
    }

    override fun onClick(v: View?) {
        // With sourceType 2001 the two rows create types 1001 and 1002; any other source gives
        // 1003 and 1004.
        when(v?.id){
            R.id.llSelfPowered ->{
                //自供电模式
                startAutomationEdit(if (sourceType == 2001)
                    1001
                else
                    1003)
            }
            R.id.llEmergency -> {
                // 应急模式
                startAutomationEdit(if (sourceType == 2001)
                    1002
                else
                    1004)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshList()
    }

    override fun onStop() {
        super.onStop()
        // Resets DeviceSessionManager every time the screen stops.
        DeviceSessionManager.reset()
    }

}
