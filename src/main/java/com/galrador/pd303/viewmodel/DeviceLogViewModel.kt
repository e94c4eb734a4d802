/*
 * Fetches a device's event log from the server, turns each raw entry into a localized,
 * time-adjusted DeviceLogBean, and groups the results by calendar day, newest first. fetchLogList
 * appends each successful page to contents and posts the current time to notifyData so observers
 * see a changed value. groupLogs then rebuilds logs and groupedLogs from everything in contents by
 * way of fillLogContents. Both rebuilds clear their targets first, so groupLogs can run again
 * after every page without duplicating entries, while contents itself only grows.
 */
package com.galrador.pd303.viewmodel

import android.annotation.SuppressLint
import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.http.BaseResponse
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.common.bean.bc.Content
import com.galrador.common.bean.bc.DeviceLogDetailBean
import com.galrador.common.utils.RxTransformers
import com.galrador.pd303.bean.DeviceLogBean
import com.galrador.smartpanalmoudle.R
import com.rxjava.rxlife.RxLife

import api.ApiManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import observer.ResponseObserver

class DeviceLogViewModel(application: Application) : BaseLifeViewModel(application) {
    var deviceLogDetail: DeviceLogDetailBean? = null
    /**
     * Day key for isSameDay. It formats in the default locale and time zone, so two times count as
     * the same day when they share a local date string.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    /**
     * Output of groupLogs: one inner list per local day, newest day first.
     */
    var groupedLogs = mutableListOf<List<DeviceLogBean>>()
    /**
     * Flat, time-adjusted entries built by fillLogContents; cleared at the start of every
     * groupLogs call.
     */
    val logs = mutableListOf<DeviceLogBean>()
    /**
     * Carries a timestamp rather than data, so each post is a new value that signals contents has
     * grown.
     */
    val notifyData: MutableLiveData<Long> by lazy {
        MutableLiveData(0L)
    }
    var currentPage = 1
    /**
     * Raw entries from every fetched page in arrival order; only appended to here, never cleared.
     */
    var contents = mutableListOf<Content>()

    /**
     * Compares the yyyy/MM/dd strings of both times, so 23:59 on one local day and 00:01 on the
     * next give different strings and fall into different groups.
     */
    private fun isSameDay(ts1: Long, ts2: Long): Boolean {
        return dateFormat.format(Date(ts1)) == dateFormat.format(Date(ts2))
    }

    /**
     * Requests one page of size entries for sn, runs the call on the IO scheduler and delivers the
     * result on the main thread; RxLife.to(this) binds the subscription to this ViewModel.
     */
    fun fetchLogList(size: Int = 20, page: Int = 1, sn: String) {
        ApiManager.getService().getDeviceLogList(sn, page, size).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxTransformers.ResponseTransformer()).to(RxLife.to(this))
            .subscribe(object : ResponseObserver<DeviceLogDetailBean>() {
                @SuppressLint("NotifyDataSetChanged")
                override fun onResponse(dataBaseResponse: BaseResponse<DeviceLogDetailBean>?) {
                    super.onResponse(dataBaseResponse)
                    // Only a successful response with non-null data changes state; anything else
                    // leaves contents and notifyData untouched.
                    if (dataBaseResponse != null && dataBaseResponse.isSuccess) {
                        dataBaseResponse.data?.let { list ->
                            LogUtils.d("getLogList: ", list.total.toString())
                            deviceLogDetail = list
                            // Appends rather than replaces, so fetching page 2 after page 1 keeps
                            // both pages' entries in contents.
                            contents.addAll(list.content)
                            notifyData.postValue(System.currentTimeMillis())
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    super.onFailure(throwable)
                    // Failures are only logged; contents and notifyData stay as they were.
                    LogUtils.d("getLogList", "error:" + throwable?.message)
                }
            })
    }


    /**
     * Rebuilds the day groups from scratch. It clears both lists, regenerates logs from contents,
     * sorts newest first, then walks the sorted list once and closes a group whenever the day
     * changes. With no entries the result holds one empty list, because the final add runs
     * regardless.
     */
    fun groupLogs(): MutableList<List<DeviceLogBean>> {
        groupedLogs.clear()
        logs.clear()
        fillLogContents()
        var lastTimeDateLogs = mutableListOf<DeviceLogBean>()
        if (logs.size > 1) {
            logs.sortWith(compareByDescending<DeviceLogBean> { it.timeStamp })
        }
        // Each day group starts with a header entry carrying that day's timestamp
        logs.forEach {
            if (lastTimeDateLogs.isEmpty()) {
                lastTimeDateLogs.add(DeviceLogBean(it.timeStamp, "", null, 0))
            }
            // Each entry is compared with the header of the current group, not with the previous
            // entry; on the sorted list both give the same day.
            if (isSameDay(lastTimeDateLogs[0].timeStamp, it.timeStamp)) {
                lastTimeDateLogs.add(it)
            } else {
                // A new day closes the current group and opens another, whose header takes this
                // entry's timestamp.
                groupedLogs.add(lastTimeDateLogs)
                lastTimeDateLogs = mutableListOf()
                lastTimeDateLogs.add(DeviceLogBean(it.timeStamp, "", null, 0))
                lastTimeDateLogs.add(it)
            }
        }
        // The last group is never closed inside the loop, so it is added here.
        groupedLogs.add(lastTimeDateLogs)
        return groupedLogs
    }

    private val dateTimeFormat =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Expects index in 113..122 and maps it to array positions 0..9: 113 gives "1&3" and 122 gives
     * "10&12".
     */
    fun getCircuitLabel(index: Int): String {
        return arrayOf("1&3", "2&4", "3&5", "4&6", "5&7", "6&8", "7&9", "8&10", "9&11", "10&12")[index - 113]
    }

    /**
     * Converts each raw Content into a DeviceLogBean and appends it to logs. It parses reportTime,
     * shifts it by the time offset, and picks the text from eventNo and eventStatus. Entries are
     * dropped for eventNo 403, for an adjusted time of 0, or for a status-only event whose
     * eventStatus is not 1.
     */
    fun fillLogContents() {
        // Offset in hours applied to the reported times
        val deltaH = TimeUtils.getTimeOffsetHours()
        // Hours to milliseconds: an offset of 5.5 gives 5.5 × 3,600,000 = 19,800,000 ms.
        val deltaMs = (deltaH * 60f * 60f * 1000 ).toLong()
        contents.forEach {
            if(it.eventNo == 403) return@forEach
            // reportTime is read as yyyy-MM-dd HH:mm:ss in the default time zone; a null parse
            // result becomes 0.
            val timeStamp = dateTimeFormat.parse(it.reportTime)?.time?:0L
            val adjustedTimeStamp = if(deltaH == 0f) timeStamp else timeStamp + deltaMs
            val bean = DeviceLogBean(adjustedTimeStamp)
            // Entries whose adjusted time is exactly 0 are not added.
            if (bean.timeStamp == 0L) return@forEach
            // Branches are tried in order. eventNo up to 112 is caught by the first and 113..122
            // by the second; the rest go by exact values or ranges. An eventNo that matches none
            // is still added, with no content assigned here.
            when {
                it.eventNo <= 112 -> {
                    val template = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_circuit_open)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_circuit_off)
                    }
                    // The circuit number is eventNo minus 100, so 105 fills the template with 5.
                    bean.content = String.format(template, it.eventNo - 100)
                }

                it.eventNo <= 122 -> {
                    val template = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_circuit_open)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_circuit_off)
                    }
                    // eventNo here is above 112 and at most 122, the range getCircuitLabel
                    // indexes.
                    bean.content = String.format(template, getCircuitLabel(it.eventNo))
                }

                it.eventNo == 201 -> {
                    val string = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_battery_EPS_on)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_battery_EPS_off)
                    }
                    bean.content = string
                }

                it.eventNo == 202 -> {
                    // Like 302, 501 and 502, this event is logged only when eventStatus is 1; the
                    // return skips the add at the end.
                    if (it.eventStatus != 1) return@forEach
                    bean.content = StringUtils.getString(R.string.switch_set_log_battery_discharge_fail)
                }

                it.eventNo == 301 -> {
                    val string = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_grid_on)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_grid_off)
                    }
                    bean.content = string
                }

                it.eventNo == 302 -> {
                    if (it.eventStatus != 1) return@forEach
                    bean.content = StringUtils.getString(R.string.switch_set_log_battery_to_grid)
                }

                it.eventNo == 401 -> {
                    val string = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_automation_battery_charge_start)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_task_battery_charge_over)
                    }
                    bean.content = string
                }

                it.eventNo == 402 -> {
                    val string = if (it.eventStatus == 1) {
                        StringUtils.getString(R.string.switch_set_log_automation_battery_discharge_start)
                    } else {
                        StringUtils.getString(R.string.switch_set_log_task_battery_discharge_over)
                    }
                    bean.content = string
                }

                it.eventNo == 404 -> {
                    bean.content =
                        if (it.eventStatus == 1) StringUtils.getString(R.string.switch_set_log_automation_backup_start) else
                            StringUtils.getString(R.string.switch_set_log_automation_backup_open)
                }

                it.eventNo == 406 -> {
                    bean.content =
                        if (it.eventStatus == 1) StringUtils.getString(R.string.switch_set_log_device_stop) else
                            StringUtils.getString(R.string.switch_set_log_device_restart)
                }

                it.eventNo == 407 -> {
                    bean.content =
                        if (it.eventStatus == 1) StringUtils.getString(R.string.switch_set_log_device_storm_in) else
                            StringUtils.getString(R.string.switch_set_log_device_storm_quit)
                }

                it.eventNo == 408 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_device_restart)
                }

                it.eventNo == 501 -> {
                    if (it.eventStatus != 1) return@forEach
                    bean.content = StringUtils.getString(R.string.switch_set_log_tou_mode_charge)
                }

                it.eventNo == 502 -> {
                    if (it.eventStatus != 1) return@forEach
                    bean.content = StringUtils.getString(R.string.switch_set_log_tou_mode_discharge)
                }

                it.eventNo in 10201..10203 -> {
                    val switchText = StringUtils.getString(if (it.eventStatus == 1) R.string.switch_set_log_battery_charge else R.string.switch_set_log_battery_charge_off)
                    // eventNo 10201..10203 become AC1..AC3 followed by the on or off text, so
                    // 10202 with status 1 gives "AC2 " plus the charge string.
                    bean.content = "AC${it.eventNo - 10200} $switchText"
                }

                it.eventNo == 10301 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_battery_charge_level_set)
                }

                it.eventNo == 10401 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_battery_charge_voltage)
                }

                it.eventNo == 10801 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_automation_battery_charge_off)
                }

                it.eventNo == 10802 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_automation_battery_charge_on)
                }

                it.eventNo == 10803 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_automation_battery_discharge_off)
                }

                it.eventNo == 10804 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_automation_battery_discharge_on)
                }

                it.eventNo == 10805 -> {
                    bean.content =
                        StringUtils.getString(R.string.switch_set_log_automation_battery_discharge_delete)
                }

                it.eventNo == 10806 -> {
                    bean.content =
                        StringUtils.getString(R.string.switch_set_log_automation_battery_charge_delete)
                }

                it.eventNo == 10901 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_device_initialization)
                }

                it.eventNo == 11001 -> {
                    bean.content = StringUtils.getString(if (it.eventStatus == 1) R.string.switch_set_log_device_storm_open else R.string.switch_set_log_device_storm_off)
                }

                it.eventNo == 12001 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_tast_mode_on)
                }

                it.eventNo == 12002 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_tast_mode_off)
                }

                it.eventNo == 12003 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_solar_mode_on)
                }

                it.eventNo == 12004 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_solar_mode_off)
                }

                it.eventNo == 12005 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_tou_mode_on)
                }

                it.eventNo == 12006 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_tou_mode_off)
                }

                it.eventNo == 1000100 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_ele_add_success)
                }

                it.eventNo == 1000101 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_ele_modify)
                }

                it.eventNo == 1000102 -> {
                    bean.content = StringUtils.getString(R.string.switch_set_log_ele_delete)
                }
            }
            // Reached only when no branch returned early.
            logs.add(bean)
        }
    }
}
