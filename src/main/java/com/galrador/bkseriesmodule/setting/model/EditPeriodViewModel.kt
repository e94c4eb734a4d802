/*
 * Holds the edit of a BK device's timed power periods: the periods and overall limit the device
 * reported when the screen opened (BaseSnModel), the limit and the device's max power as the
 * screen changes them, and the power set per period (by its timeKey). save sends the periods and
 * the limit to the device; the save result comes when the device reports those periods back.
 */
package com.galrador.bkseriesmodule.setting.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.bkseriesmodule.bean.PowerManagerPowerBean
import com.galrador.bkseriesmodule.bean.ScheduledTaskPowerBean
import com.galrador.bkseriesmodule.helper.BKDataCenterManager
import com.galrador.bkseriesmodule.helper.BaseSnModel
import com.galrador.common.bean.device.DeviceListItemBean

class EditPeriodViewModel(application: Application) : BaseLifeViewModel(application) {

    private var model: BaseSnModel? = null
    private var original: List<PowerManagerPowerBean> = emptyList()
    private var originalLimit = DEFAULT_LIMIT
    private var pending: List<PowerManagerPowerBean>? = null
    private val limitPower = MutableLiveData(DEFAULT_LIMIT)
    private val maxPower = MutableLiveData<Int>()
    private val saveResult = MutableLiveData<Boolean>()
    private val scheduledTaskMap = HashMap<String, ScheduledTaskPowerBean>()

    private val reportListener = BKDataCenterManager.ReportListener { sn, changed ->
        val model = model ?: return@ReportListener
        if (sn != model.sn) return@ReportListener
        if (BKDataCenterManager.KEY_MAX_POWER_LIMIT in changed && model.getMaxPowerLimit() > 0) {
            maxPower.postValue(model.getMaxPowerLimit())
        }
        val saved = pending ?: return@ReportListener
        if (BKDataCenterManager.KEY_PERIODS in changed && samePeriods(model.getPowerPeriods(), saved)) {
            pending = null
            saveResult.postValue(true)
        }
    }

    /** The screen hands its device here; nothing keeps it, loadData reads the device it is given. */
    fun setDevice(itemData: DeviceListItemBean?) {
    }

    /** Reads what the device last reported and follows its next reports. */
    fun loadData(itemData: DeviceListItemBean?) {
        val sn = itemData?.sn ?: return
        val model = BaseSnModel(sn)
        this.model = model
        original = model.getPowerPeriods()
        originalLimit = model.getPeriodLimitPower().takeIf { it > 0 } ?: DEFAULT_LIMIT
        limitPower.value = originalLimit
        if (model.getMaxPowerLimit() > 0) maxPower.value = model.getMaxPowerLimit()
        BKDataCenterManager.addReportListener(reportListener)
        BKDataCenterManager.follow(sn)
    }

    fun getPeriodList(itemData: DeviceListItemBean): MutableList<PowerManagerPowerBean> =
        BaseSnModel(itemData.sn).getPowerPeriods().toMutableList()

    fun getLimitPower(): MutableLiveData<Int> = limitPower

    fun setLimitPower(power: Int) {
        limitPower.value = power
    }

    fun getMaxPower(): MutableLiveData<Int> = maxPower

    fun getSaveResult(): LiveData<Boolean> = saveResult

    fun getScheduledTaskMap(): Map<String, ScheduledTaskPowerBean> = scheduledTaskMap

    fun getScheduledTaskPower(bean: PowerManagerPowerBean): ScheduledTaskPowerBean =
        scheduledTaskMap[bean.timeKey] ?: ScheduledTaskPowerBean(bean.power)

    fun updateScheduledTask(timeKey: String, bean: ScheduledTaskPowerBean) {
        scheduledTaskMap[timeKey] = bean
    }

    /** True when the periods (times or powers) or the limit differ from what the device reported. */
    fun isChanged(list: List<PowerManagerPowerBean>): Boolean =
        limitPower.value != originalLimit || !samePeriods(list, original)

    /**
     * Marks each period that overlaps another (a period ending at or before its start runs past
     * midnight) and returns whether any does, with the list.
     */
    fun checkConflicts(list: List<PowerManagerPowerBean>): Pair<Boolean, List<PowerManagerPowerBean>> {
        list.forEach { it.conflicting = false }
        for (i in list.indices) {
            for (j in i + 1 until list.size) {
                if (overlaps(list[i], list[j])) {
                    list[i].conflicting = true
                    list[j].conflicting = true
                }
            }
        }
        return Pair(list.any { it.conflicting }, list)
    }

    fun save(itemData: DeviceListItemBean, list: List<PowerManagerPowerBean>) {
        val sendCenter = BKDataCenterManager.getSendCenter(itemData.sn) ?: return
        pending = list.map { PowerManagerPowerBean.getInstance(it.power, it.startHour, it.startMin, it.endHour, it.endMin) }
        sendCenter.sendPowerPeriods(list, limitPower.value ?: DEFAULT_LIMIT)
    }

    override fun onCleared() {
        super.onCleared()
        BKDataCenterManager.removeReportListener(reportListener)
    }

    private fun samePeriods(a: List<PowerManagerPowerBean>, b: List<PowerManagerPowerBean>) =
        a.size == b.size && a.zip(b).all { (x, y) -> x.timeKey == y.timeKey && x.power == y.power }

    /** The minutes of the day a period covers, as one or two ranges. */
    private fun ranges(bean: PowerManagerPowerBean): List<IntRange> {
        val start = bean.startMinutes
        val end = bean.endMinutes
        return if (end > start) listOf(start until end) else listOf(start until DAY, 0 until end)
    }

    private fun overlaps(a: PowerManagerPowerBean, b: PowerManagerPowerBean) =
        ranges(a).any { x -> ranges(b).any { y -> x.first < y.last + 1 && y.first < x.last + 1 && !x.isEmpty() && !y.isEmpty() } }

    companion object {
        private const val DEFAULT_LIMIT = 800
        private const val DAY = 24 * 60
    }
}
