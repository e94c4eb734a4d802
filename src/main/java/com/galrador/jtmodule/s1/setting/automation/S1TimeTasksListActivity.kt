/*
 * Lists the device's scheduled tasks, lets the user switch each one on or off, and opens the task
 * editor to add or change a task. loadTimingTasks rebuilds the list from the device cache whenever
 * the screen resumes, device data changes or a task detail comes back. A switch toggle sets a
 * waiting flag, shows loading, starts a 5 s timeout and sends the enable command. The ack then
 * goes through updateSetTimeTaskAck or updateSetFeedTimeTaskAck, which show a toast and, 500 ms
 * later, request the task detail, whose reply reloads the list. The waiting flags and handler
 * messages tie each reply to the request that caused it.
 */
package com.galrador.jtmodule.s1.setting.automation

import android.os.Message
import android.view.View
import android.widget.CheckBox
import androidx.core.view.isVisible

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.galrador.base.utils.AppLogger
import com.galrador.base.utils.TimeUtils
import com.galrador.common.utils.DeviceFeatureHelper
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.ViewUtil
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1TimeTasksListActivityBinding
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.AutomationTaskValue
import com.galrador.jtmodule.s1.bean.TimingTaskValue
import com.galrador.jtmodule.s1.setting.adapter.S1AutomationAdapter
import com.galrador.jtmodule.s1.setting.schedule.S1ScheduledTaskConfigActivity
import com.galrador.jtmodule.s1.util.DeviceConfig
import com.galrador.jtmodule.s1.util.DialogHelper
import com.galrador.jtmodule.s1.util.TaskSupportHelper
import com.galrador.jtmodule.s1.util.TimingSettingsHelper
import com.galrador.jtmodule.s1.util.TimingTaskChecker
import com.galrador.jtmodule.s1.util.TimingTaskUtil
import com.gyf.immersionbar.ImmersionBar

import device.DeviceManager
import device.DeviceModelChecker
import tip.TipToast

/**
 * Relies on the base activity for binding, mViewModel, handler, deviceItem() and deviceSn(), and
 * for the ack and detail callbacks it overrides.
 */
class S1TimeTasksListActivity :
    S1BaseActivity<JtS1TimeTasksListActivityBinding, S1TimingTaskListViewModel>() {

    /**
     * Raw task values from the last load, used to find a task by id on toggle, edit, ack and in
     * the conflict check, and counted against the limit of 6.
     */
    private val timingTasks = mutableListOf<TimingTaskValue>()
    /**
     * The backing list for the adapter; the same instance is passed to the adapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private val automationTasks = mutableListOf<AutomationTaskValue>()
    /**
     * Created lazily on the first load; later loads only push the list into it.
     */
    private var adapter: S1AutomationAdapter? = null
    /**
     * Has the same value (10) as MSG_SET_TIMEOUT, so handleMessage routes this toggle timeout to
     * updateSetTimeTaskAck(false).
     */
    private val MSG_TASK_TIMEOUT = 10
    /**
     * Holds the largest taskIndex among the device task configs, or 0 when there are none; it is
     * passed to the editor.
     */
    private var firstTaskIndex = 0
    /**
     * The ack flags are set when a toggle is sent and cleared when its reply is handled, so an ack
     * broadcast that arrives with no pending toggle is ignored.
     */
    private var waitingTimeTaskAck = false
    private var waitingFeedTaskAck = false
    /**
     * Detail flags work the same way for the detail request that follows an ack.
     */
    private var waitingTaskDetail = false
    private var waitingFeedDetail = false
    /**
     * Set only by the itemType 2 toggle path; updateSetTimeTaskAck uses it to find the task whose
     * detail it re-reads.
     */
    private var selectedTaskId: String = ""

    override fun getLayoutId(): Int = R.layout.jt_s1_time_tasks_list_activity

    override fun getTitleResId(): Int = 0

    override fun initView() {
        super.initView()
        ImmersionBar.with(this).init()
        setupTitle()
    }

    /**
     * The view model must know the device and its serial before onResume asks it for tasks.
     */
    override fun onDataBind() {
        super.onDataBind()
        mViewModel.setDevice(deviceItem())
        mViewModel.setDeviceSn(deviceItem()?.sn ?: "")
    }

    override fun initClickListeners() {
        super.initClickListeners()
        ViewUtil.click(binding.clScheduledTaskSet) { v -> onAddTaskClicked(v) }
    }

    override fun onResume() {
        super.onResume()
        // The list is built only after the request completes, so every return to this screen shows
        // fresh device data.
        mViewModel.requestTimingTasks { loadTimingTasks() }
    }

    override fun onDeviceDataUpdated() {
        super.onDeviceDataUpdated()
        loadTimingTasks()
    }

    override fun onTimeTaskAckReceived() {
        super.onTimeTaskAckReceived()
        // Type 3 is the timing task path and type 4 the feed task path, the same codes that
        // buildAutomationTasks uses for taskType.
        handleSetTaskAck(3)
    }

    override fun onFeedTaskAckReceived() {
        super.onFeedTaskAckReceived()
        handleSetTaskAck(4)
    }

    override fun onTimeTaskDetailReceived() {
        super.onTimeTaskDetailReceived()
        // The detail reply is acted on only if this screen asked for it; see updateTimeTaskSetts.
        updateTimeTaskSetts(3)
    }

    override fun onFeedTaskDetailReceived() {
        super.onFeedTaskDetailReceived()
        updateTimeTaskSetts(4)
    }

    /**
     * MSG_SET_TIMEOUT fails the pending toggle, MSG_DETAIL_TIMEOUT stops waiting for a timing
     * detail, and MSG_BACKUP_RETRY resends the backup event through the view model.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_SET_TIMEOUT -> {
                updateSetTimeTaskAck(false)
            }
            MSG_DETAIL_TIMEOUT -> {
                waitingTaskDetail = false
            }
            MSG_RESERVED -> {
            }
            MSG_BACKUP_RETRY -> {
                AppLogger.d(TAG, "setBackUpEventDisable retry send")
                mViewModel.retryBackupEvent(0)
            }
        }
        // Returns false for every message, so it never reports a message as consumed.
        return false
    }

    private fun setupTitle() {
        binding.titleBar.config().setTitle(R.string.ge_set_time_task)
            .setOnBackClickListener { view -> onBackClicked(view) }
    }

    /**
     * Ends a pending toggle: success=false comes from the timeout and shows only a failure toast;
     * otherwise the toast follows the cached ack status, where sta 0 means success.
     */
    private fun updateSetTimeTaskAck(success: Boolean = true) {
        // Cancels the 5 s timeout so it cannot fire after the reply has been handled.
        handler.removeMessages(MSG_TASK_TIMEOUT)
        mViewModel.postIdle()
        // Clearing the flag makes handleSetTaskAck(3) ignore the same ack if it also arrives as a
        // broadcast after the callback has run.
        waitingTimeTaskAck = false
        if (!success) {
            ToastUtil.showWithIcon(resources.getString(R.string.toast_settings_failed), R.drawable.ic_incorrect_28_red)
            return
        }
        val ack = DeviceManager.getDevice(deviceSn()).getTimerTaskAck()
        AppLogger.d(TAG, "updateSetTimeTaskAck ack=$ack")
        if (ack.sta == 0) {
            ToastUtil.showWithIcon(resources.getString(R.string.toast_settings_succeeded), R.drawable.ic_correct_28_green)
        } else {
            ToastUtil.showWithIcon(resources.getString(R.string.toast_settings_failed), R.drawable.ic_incorrect_28_red)
        }
        // taskIndex and type from the ack are only logged; the detail request below uses the id
        // and type of the task found by selectedTaskId.
        val taskIndex: Int = ack.taskIndex
        val type: Int = ack.type
        AppLogger.d(TAG, "getTaskDetail taskIndex=$taskIndex type=$type")
        // Re-read the details of the task that was just switched
        val task = timingTasks.stream().filter { t -> t.taskId.equals(selectedTaskId) }.findFirst().orElse(null)
        // If no task matches selectedTaskId, no detail is requested and this path does not reload
        // the list.
        if (task != null) {
            handler.postDelayed({
                runOnUiThread {
                    waitingTaskDetail = true
                    // Starts the 5 s detail timeout, which only clears waitingTaskDetail; the list
                    // then keeps its state until the next reload.
                    handler.sendEmptyMessageDelayed(MSG_DETAIL_TIMEOUT, MESSAGE_DELAY_MS)
                    val taskId = task.taskId?.toInt() ?: 0
                    val taskType = task.taskType ?: 0
                    AppLogger.d(TAG, "getTaskDetail taskIndex=$taskId type=$taskType")
                    // The callback and a later onTimeTaskDetailReceived both lead to
                    // updateSettTimeTaskUi; because the callback clears waitingTaskDetail, the
                    // broadcast is ignored if it comes second.
                    mViewModel.loadTimingDetail(taskId, taskType) { updateSettTimeTaskUi() }
                }
            }, 500)
        }
    }

    /**
     * Clears the detail wait, passes the product type to TimingTaskUtil, then reloads the list.
     */
    private fun updateSettTimeTaskUi() {
        waitingTaskDetail = false
        TimingTaskUtil.setDeviceModel(deviceItem()?.productType)
        loadTimingTasks()
    }

    /**
     * The device task configs decide only whether there are timed tasks and what firstTaskIndex is;
     * their rows come from TimingTaskUtil.getTimingTasks, built with the default isTimerTask=false
     * (itemType 2, taskType 3), and the feed-in tasks follow as rows of itemType 3 and taskType 4.
     */
    private fun loadTimingTasks() {
        val list = mutableListOf<AutomationTaskValue>()
        timingTasks.clear()
        val taskList = DeviceManager.getDevice(deviceSn()).getTimerTaskConfigs().toMutableList()
        if (taskList.isNotEmpty()) {
            if (taskList.size > 1) {
                // Sorts by taskIndex in ascending order, e.g. indices 2, 0, 5 become 0, 2, 5.
                taskList.sortWith(Comparator { o1, o2 -> o1.taskIndex - o2.taskIndex })
            }
            // After the sort the last entry holds the largest index, so with 0, 2, 5
            // firstTaskIndex becomes 5.
            firstTaskIndex = taskList[taskList.size - 1].taskIndex
            val tasks = TimingTaskUtil.getTimingTasks(deviceSn())
            timingTasks.addAll(tasks)
            val result = buildAutomationTasks(tasks)
            if (result.isNotEmpty()) {
                list.addAll(result)
            }
        } else {
            // When there are no configs, timingTasks stays empty even if the helper would have
            // returned tasks, so the add limit counts 0.
            firstTaskIndex = 0
        }
        list.addAll(buildAutomationTasks(DeviceManager.getDevice(deviceSn()).feedTasks.map { TimingTaskUtil.toValue(it) }, true))
        automationTasks.clear()
        automationTasks.addAll(list)
        // The section title is shown only when there is at least one row.
        binding.listTitle.isVisible = automationTasks.size != 0
        setupAdapter()
    }

    /**
     * Wires the click handlers once, when the adapter is created; later calls only replace its
     * data.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = S1AutomationAdapter(automationTasks)
            binding.recyclerView.adapter = adapter
            adapter!!.addChildClickViewIds(R.id.cbTimingTaskSwitch)
            // A row click opens the editor, but only for taskType 3 rows; see
            // onAutomationItemClicked.
            adapter!!.setOnItemClickListener { adapter, view, position ->
                onAutomationItemClicked(adapter.getItem(position) as AutomationTaskValue?)
            }
            // When the listener runs, the CheckBox has already flipped, so cb.isChecked is the
            // state the user asked for, and each rejection below flips it back to undo the tap.
            adapter!!.setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as AutomationTaskValue
                if (view.id == R.id.cbTimingTaskSwitch) {
                    val cb = view.findViewById<CheckBox>(R.id.cbTimingTaskSwitch)
                    val deviceItem = deviceItem()
                    // Toggling is refused while the device is offline; when deviceItem() is null
                    // this check is skipped.
                    if (deviceItem != null && !deviceItem.isConnected) {
                        DialogHelper.showDialog(
                            this@S1TimeTasksListActivity,
                            content = getString(R.string.device_mt_device_offline_pop_descript)
                        )
                        cb.isChecked = !cb.isChecked
                        return@setOnItemChildClickListener
                    }
                    val isTimerTask = item.taskType == 4
                    val tasks = if (isTimerTask) DeviceManager.getDevice(deviceSn()).feedTasks.map { TimingTaskUtil.toValue(it) } else timingTasks
                    val timeTask = tasks.stream().filter { t -> t.taskId == item.id }.findFirst().orElse(null)
                    // An expired task cannot be toggled either way; a toast explains why and the
                    // switch goes back to its old state.
                    if (timeTask != null && TimingTaskUtil.isExpired(timeTask)) {
                        ToastUtils.showShort(getString(R.string.dc_settings_timing_schedule_invaild))
                        cb.isChecked = !cb.isChecked
                        return@setOnItemChildClickListener
                    }
                    // The conflict check runs only when enabling; turning a task off is never
                    // blocked by a clash.
                    if (cb.isChecked && !isTaskConflictFree(timeTask, isTimerTask)) {
                        TipToast.showWarning(this@S1TimeTasksListActivity, getString(R.string.jt303_cdz_i))
                        cb.isChecked = !cb.isChecked
                        return@setOnItemChildClickListener
                    }
                    if (item.itemType == 2) {
                        waitingTimeTaskAck = true
                        val enable = cb.isChecked
                        selectedTaskId = item.id
                        mViewModel.postLoading()
                        // The timeout message and the ack both end the loading state; whichever
                        // comes first cancels the other by removing the message or clearing the
                        // flag.
                        handler.sendEmptyMessageDelayed(MSG_TASK_TIMEOUT, MESSAGE_DELAY_MS)
                        // Marks the task as pending in the view model; queryTaskStatus later
                        // reports that status for the row.
                        mViewModel.setTaskPending(deviceSn(), item.taskType, item.id, enable)
                        mViewModel.setFeedTaskEnable(timeTask?.taskRole ?: 0, item.id.toInt(), 2, enable) {
                            updateSetTimeTaskAck()
                        }
                    } else if (item.itemType == 3) {
                        // Unlike the itemType 2 path, this path leaves selectedTaskId unchanged;
                        // its ack handler reads the task index and type from the feed ack instead.
                        waitingFeedTaskAck = true
                        val enable = cb.isChecked
                        mViewModel.postLoading()
                        handler.sendEmptyMessageDelayed(MSG_TASK_TIMEOUT, MESSAGE_DELAY_MS)
                        mViewModel.setTaskPending(deviceSn(), item.taskType, item.id, enable)
                        mViewModel.setTimingTaskEnable(timeTask?.taskRole ?: 0, item.id.toInt(), 2, enable) {
                            updateSetFeedTimeTaskAck()
                        }
                    }
                }
            }
        } else {
            adapter!!.setList(automationTasks)
        }
    }

    /**
     * Acts only while the matching detail flag is set: type 3 reloads through
     * updateSettTimeTaskUi, type 4 through updateFeedTimeTaskSetts; any other type is ignored.
     */
    fun updateTimeTaskSetts(type: Int = 3) {
        if (type == 3) {
            if (waitingTaskDetail) {
                waitingTaskDetail = false
                handler.removeMessages(MSG_DETAIL_TIMEOUT)
                updateSettTimeTaskUi()
            }
        } else if (type == 4) {
            if (waitingFeedDetail) {
                waitingFeedDetail = false
                handler.removeMessages(MSG_DETAIL_TIMEOUT)
                updateFeedTimeTaskSetts()
            }
        }
    }

    /**
     * Resets the helper's cached feed timing state for this device before the list is rebuilt from
     * the device data.
     */
    fun updateFeedTimeTaskSetts() {
        waitingFeedDetail = false
        TimingSettingsHelper.reset(deviceSn())
        loadTimingTasks()
    }

    /**
     * Routes an ack broadcast to the matching handler only while this screen is waiting for it;
     * type 3 is the timing path and type 4 the feed path.
     */
    fun handleSetTaskAck(type: Int) {
        if (type == 3) {
            if (waitingTimeTaskAck) {
                updateSetTimeTaskAck()
            }
        } else if (type == 4) {
            if (waitingFeedTaskAck) {
                updateSetFeedTimeTaskAck()
            }
        }
    }

    /**
     * Feed counterpart of updateSetTimeTaskAck: removes the 10-valued timeout, ends loading, shows
     * a toast from the ack status, then requests the detail named by the ack.
     */
    fun updateSetFeedTimeTaskAck(success: Boolean = true) {
        handler.removeMessages(MSG_SET_TIMEOUT)
        mViewModel.postIdle()
        waitingFeedTaskAck = false
        if (!success) {
            AppLogger.d(TAG, "updateSetFeedTimeTaskAck time out")
            TipToast.showError(this, getString(R.string.toast_settings_failed))
            return
        }
        // first: ack status, second: task index, third: task type
        val triple = TimingSettingsHelper.getFeedTaskAck(deviceSn())
        AppLogger.d(TAG, "updateSetFeedTimeTaskAck ack=$triple")
        // The ack status decides the toast; 0 counts as success and any other value as failure.
        if (triple.first.toInt() == 0) {
            TipToast.showSuccess(this, getString(R.string.toast_settings_succeeded))
        } else {
            TipToast.showError(this, getString(R.string.toast_settings_failed))
        }
        AppLogger.d(TAG, "getFeedTimingTaskDetail taskIndex=${triple.second} type=${triple.third}")
        // After 500 ms it sets waitingFeedDetail and the 5 s detail timeout, then asks for the
        // detail by the task index and type from the ack; the callback reloads the list.
        handler.postDelayed({
            runOnUiThread {
                waitingFeedDetail = true
                handler.sendEmptyMessageDelayed(MSG_DETAIL_TIMEOUT, MESSAGE_DELAY_MS)
                mViewModel.loadFeedTimingDetail(triple.second.toInt(), triple.third.toInt()) { updateFeedTimeTaskSetts() }
            }
        }, 500)
    }

    /**
     * Adding is refused when the device is missing or offline and when 6 tasks already exist. Mode
     * 1 is passed here, while editing passes 2, together with firstTaskIndex, the current count
     * and the limit of 6.
     */
    fun onAddTaskClicked(view: View) {
        val deviceItem = deviceItem()
        if (deviceItem == null || !deviceItem.isConnected) {
            DialogHelper.showDialog(this, content = getString(R.string.device_mt_device_offline_pop_descript))
            return
        }
        val device = deviceItem() ?: return
        // Only the gated model also needs isAddTaskSupported; the standard and extended models go
        // straight to the limit check, and a product type matching none of the three does nothing.
        if (DeviceModelChecker.isGatedModel(device.productType)) {
            if (isAddTaskSupported()) {
                if (timingTasks.size >= 6) {
                    DialogHelper.showDialog(this, content = getString(R.string.ge_aut_maximum_quantity_pop))
                } else {
                    // The value passed as protocolVersion is the configured time zone string from
                    // DeviceConfig.
                    val protocolVersion = DeviceConfig.getTimeZone()
                    S1ScheduledTaskConfigActivity.start(this, device, 1, protocolVersion, firstTaskIndex, timingTasks.size, 6)
                }
            } else {
                DialogHelper.showDialog(this, content = getString(R.string.jt303_err_783_pop_note))
            }
        } else if (DeviceModelChecker.isStandardModel(device.productType)) {
            if (timingTasks.size >= 6) {
                DialogHelper.showDialog(this, content = getString(R.string.ge_aut_maximum_quantity_pop))
            } else {
                val protocolVersion = DeviceConfig.getTimeZone()
                S1ScheduledTaskConfigActivity.start(this, device, 1, protocolVersion, firstTaskIndex, timingTasks.size, 6)
            }
        } else if (DeviceModelChecker.isExtendedModel(device.productType)) {
            if (timingTasks.size >= 6) {
                DialogHelper.showDialog(this, content = getString(R.string.ge_aut_maximum_quantity_pop))
            } else {
                val protocolVersion = DeviceConfig.getTimeZone()
                S1ScheduledTaskConfigActivity.start(this, device, 1, protocolVersion, firstTaskIndex, timingTasks.size, 6)
            }
        }
    }

    private fun isAddTaskSupported(): Boolean {
        return TaskSupportHelper.isTaskSupported(deviceItem()?.productType)
    }

    fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Opens the editor in mode 2 for the tapped task, but only for taskType 3 rows whose id
     * matches a task in timingTasks; other taps do nothing.
     */
    private fun onAutomationItemClicked(task: AutomationTaskValue?) {
        if (task != null && task.taskType == 3) {
            val deviceItem = deviceItem()
            if (deviceItem != null && !deviceItem.isConnected) {
                DialogHelper.showDialog(this, content = getString(R.string.device_mt_device_offline_pop_descript))
                return
            }
            // Returns here when deviceItem() is null, since the offline check above runs only for
            // a device that is present.
            val device = deviceItem() ?: return
            if (timingTasks.isNotEmpty()) {
                val timeTask = timingTasks.stream().filter { t -> t.taskId == task.id }.findFirst().orElse(null)
                val protocolVersion = DeviceConfig.getTimeZone()
                if (timeTask != null) {
                    S1ScheduledTaskConfigActivity.startWithTask(
                        this, device, timeTask, 2, protocolVersion, firstTaskIndex, timingTasks.size, 6
                    )
                }
            }
        }
    }

    /**
     * Returns true for a null task. Otherwise it decodes the task's schedule and requires
     * TimingTaskChecker to report no clash (an empty first component) against two lists: first the
     * list of the task's own kind, leaving out its own index, then the full list of the other
     * kind.
     */
    fun isTaskConflictFree(timeTask: TimingTaskValue?, isTimerTask: Boolean): Boolean {
        if (timeTask == null) {
            return true
        }
        var week: IntArray? = null
        var once: Int? = null
        var repeatDay: Int? = null
        var repeatMonth: Int? = null
        val protocolVersion = DeviceConfig.getTimeZone()
        // A task without an id uses index -1 to leave out its own entry.
        val index = timeTask.taskId?.toInt() ?: -1
        val timeMode = timeTask.taskTimeMode
        if (timeMode == 4) {
            // For example, param 4721 gives once = 4721 and 31 = 17, repeatDay = (4721 shr 5) and
            // 15 = 3, and repeatMonth = 4721 shr 9 = 9; modes other than 4 and 2 leave all four
            // schedule values null.
            val param = timeTask.taskTimeModeParam
            if (param != null) {
                // The param packs three fields: bits 0-4, bits 5-8 and bits 9 and up
                once = param and 31
                repeatDay = (param shr 5) and 15
                repeatMonth = param shr 9
            }
        } else if (timeMode == 2) {
            week = timeTask.taskTimeWeekData.toIntArray()
        }
        // A task is free of conflicts only if it clashes neither with the feed tasks nor with the timing tasks
        if (isTimerTask) {
            // Timer (type 4) tasks are checked against the feed list without their own index
            // first, and only if that is free against all timing tasks.
            val taskList = TimingSettingsHelper.getFeedTaskList(deviceSn(), index, protocolVersion)
            if (TimingTaskChecker.check(timeMode, repeatMonth, repeatDay, once, week, timeTask.taskTimeParam, taskList).first.isEmpty()) {
                val otherTasks = TimingTaskUtil.getTaskList(deviceSn(), deviceItem()?.productType, timeZone = protocolVersion)
                return TimingTaskChecker.check(timeMode, repeatMonth, repeatDay, once, week, timeTask.taskTimeParam, otherTasks).first.isEmpty()
            }
            return false
        } else {
            // Other tasks are checked against the timing list without their own index first, then
            // against the whole feed list.
            val taskList = TimingTaskUtil.getTaskList(deviceSn(), deviceItem()?.productType, index, protocolVersion)
            if (TimingTaskChecker.check(timeMode, repeatMonth, repeatDay, once, week, timeTask.taskTimeParam, taskList).first.isEmpty()) {
                val otherTasks = TimingSettingsHelper.getFeedTaskList(deviceSn(), timeZone = protocolVersion)
                return TimingTaskChecker.check(timeMode, repeatMonth, repeatDay, once, week, timeTask.taskTimeParam, otherTasks).first.isEmpty()
            }
            return false
        }
    }

    /**
     * Turns each task value into a row: isTimerTask picks itemType 3 and taskType 4, otherwise
     * itemType 2 and taskType 3. The sn is the task's own device serial when present, otherwise
     * this device's. Status comes from the view model's pending state together with taskEnable.
     */
    fun buildAutomationTasks(taskList: List<TimingTaskValue>, isTimerTask: Boolean = false): List<AutomationTaskValue> {
        val tasks = mutableListOf<AutomationTaskValue>()
        // When this is true, the time zone mismatch check below is skipped, so a task can be shown
        // as in effect or expired regardless of its stored zone.
        val isDc = DeviceFeatureHelper.ignoresTimeZone(deviceSn())
        if (taskList.isNotEmpty()) {
            for (task in taskList) {
                val itemType = if (isTimerTask) 3 else 2
                val taskType = if (isTimerTask) 4 else 3
                val item = AutomationTaskValue(itemType)
                item.id = task.taskId.toString()
                var sn = deviceSn()
                if (task.taskDevSn != null && task.taskDevSn!!.isNotEmpty()) {
                    sn = task.taskDevSn ?: ""
                }
                item.sn = sn
                item.status = mViewModel.queryTaskStatus(deviceSn(), taskType, task.taskId ?: "", task.taskEnable == true)
                item.taskType = taskType
                // taskType must not be null here, because the !! throws on null.
                item.taskOperateType = task.taskType!!
                item.taskOperateTime = getTimeDesc(task)
                item.taskOperatePowerTip = getPowerDesc(task, taskType)
                val zoneId = DeviceConfig.getTimeZone()
                // An empty zone setting counts as offset 0.0; for example, a task stored with zone
                // 8.0 while the setting parses to 0.0 gets status 3 unless the check is skipped.
                val zone = if (zoneId.isNotEmpty()) TimeUtils.parseTimeZoneOffset(zoneId) else 0.0f
                // 3: time zone differs, 1: in effect, 2: expired once-task, 0: otherwise
                if (task.taskTimeZone.compareTo(zone) != 0 && !isDc) {
                    item.taskOperateStatus = 3
                } else {
                    if (task.taskAffect == true) {
                        item.taskOperateStatus = 1
                    } else {
                        if (task.taskTimeMode == 4) {
                            if (TimingTaskUtil.isExpired(task)) {
                                item.taskOperateStatus = 2
                            } else {
                                item.taskOperateStatus = 0
                            }
                        } else {
                            item.taskOperateStatus = 0
                        }
                    }
                }
                tasks.add(item)
            }
        }
        return tasks
    }

    /**
     * Builds the row's time text: every range as start-end, with (+1) when TimingTaskUtil says it
     * ends the next day and a comma after each range, then the repeat label, e.g.
     * "22:00-02:00(+1)," followed by the daily label.
     */
    private fun getTimeDesc(task: TimingTaskValue): String {
        val sb = StringBuilder()
        val timeList = task.taskTimeParam ?: mutableListOf()
        if (timeList.isNotEmpty()) {
            for (time in timeList) {
                val isNextDay = TimingTaskUtil.isNextDay(time)
                sb.append(time.startTime).append("-").append(time.endTime)
                if (isNextDay) {
                    sb.append("(+1)")
                }
                sb.append(",")
            }
        }
        // Mode 4 appends the once label and the formatted once date, mode 1 the daily label, mode
        // 2 a weekly label; any other mode adds nothing after the ranges.
        when (task.taskTimeMode) {
            4 -> {
                sb.append(getString(R.string.dc_settings_timing_create_repeat_once))
                sb.append(",")
                sb.append(TimeUtils.formatDate(TimeUtils.parseDate(task.taskTimeOnceDate)))
            }
            1 -> {
                sb.append(getString(R.string.dc_settings_timing_create_repeat_daily))
            }
            2 -> {
                // Param 31 shows the weekdays label, 127 the every-day label and 96 the weekends
                // label; any other value lists the days one by one after the weekly label.
                when (task.taskTimeModeParam) {
                    31 -> sb.append(StringUtils.getString(R.string.week_weekdays))
                    127 -> sb.append(StringUtils.getString(R.string.bc_strategy_edit_everyday))
                    96 -> sb.append(StringUtils.getString(R.string.week_weekends))
                    else -> {
                        sb.append(getString(R.string.dc_settings_timing_create_repeat_weekly))
                        sb.append(",")
                        val weeks = task.taskTimeWeekData
                        if (weeks.size > 1) {
                            // Sorts the task's own week list in place: values other than 0 go in
                            // ascending order and 0 goes last, e.g. [0, 3, 1] becomes [1, 3, 0].
                            weeks.sortWith(Comparator { o1, o2 ->
                                if (o1 == 0 || o2 == 0) o2 - o1 else o1 - o2
                            })
                        }
                        for (i in weeks.indices) {
                            sb.append(TimeUtils.getWeekDayName(weeks[i]))
                            if (i < weeks.size - 1) {
                                sb.append(",")
                            }
                        }
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Row type 4 always gets the feed-to-grid label; otherwise the operation type chooses between
     * charging (1) and discharging (2), and any other value gives an empty string. The power
     * follows, e.g. "<label>,800<watt unit> <max label>".
     */
    fun getPowerDesc(task: TimingTaskValue, taskType: Int): String {
        val sb = StringBuilder()
        if (taskType == 4) {
            sb.append(getString(R.string.jt303_setting_System_feeding_to_grid))
            sb.append(",")
            sb.append(task.taskPower.toString()).append(getString(R.string.unit_watt)).append(" ")
                .append(getString(R.string.device_setting_general_smart_protection_max))
        } else if (task.taskType == 1) {
            sb.append(getString(R.string.jt303_scheduled_charging)).append(",")
                .append(task.taskPower.toString()).append(getString(R.string.unit_watt)).append(" ")
                .append(getString(R.string.device_setting_general_smart_protection_max))
        } else if (task.taskType == 2) {
            sb.append(getString(R.string.jt303_scheduled_discharge_title)).append(",")
                .append(task.taskPower.toString()).append(getString(R.string.unit_watt)).append(" ")
                .append(getString(R.string.device_setting_general_smart_protection_max))
        }
        return sb.toString()
    }

    companion object {
        const val MSG_SET_TIMEOUT = 10
        const val MSG_DETAIL_TIMEOUT = 11
        const val MSG_RESERVED = 12
        const val MSG_BACKUP_RETRY = 13
        /**
         * Used for both the 5 s toggle timeout and the 5 s detail timeout.
         */
        const val MESSAGE_DELAY_MS = 5000L

        /** Opens the device's timed and feed-in tasks (the settings' automation and feed-in task rows). */
        fun start(context: android.content.Context, device: com.galrador.common.bean.device.DeviceListItemBean) {
            context.startActivity(android.content.Intent(context, S1TimeTasksListActivity::class.java).putExtra("data", device))
        }
    }
}
