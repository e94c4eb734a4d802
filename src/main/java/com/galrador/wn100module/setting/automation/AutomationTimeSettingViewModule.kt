/*
 * Turns the AutomationBean held in a LiveData into a short schedule label. getTimeText reads
 * timeMode and decodes the integer timeParam to match it: mode 0 gives a fixed everyday label,
 * mode 1 reads a seven-day bit mask, and mode 3 reads a date packed into bit fields. Any other
 * mode, or a null value, gives an empty string. save sends the task to the open device.
 */
package com.galrador.wn100module.setting.automation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.AppContext
import com.galrador.base.BaseLifeViewModel
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.AutomationBean

class AutomationTimeSettingViewModule(app: Application): BaseLifeViewModel(app) {

    /**
     * 设置
     */
    val automationLivedata: MutableLiveData<AutomationBean> by lazy {
        MutableLiveData(AutomationBean())
    }

    /** Sends the task as set here to the open device, as the task its slot holds. */
    fun save() {
        automationLivedata.value?.let { WnAutomationViewModule.send(it.copy(isCfg = true)) }
    }

    fun getTimeText():String{
        val automationBean = automationLivedata.value
        if (automationBean != null) {
            when (automationBean.timeMode) {
                0->{
                    return AppContext.getApp().getString(R.string.bc_strategy_edit_everyday)
                }
                1->{
                    val param = automationBean.timeParam
                    val stringBuilder = StringBuilder()
                    // Three masks get a combined label: 0b0110_0000 (bits 5 and 6) gives weekends,
                    // 0b0001_1111 (bits 0 to 4) gives weekdays, and 0b0111_1111 gives all seven
                    // days. Any other mask lists the days one by one.
                    if (param==0b0110_0000){
                        stringBuilder.append(StringUtils.getString(R.string.bc_strategy_edit_weekly))
                        stringBuilder.append(",")

                        stringBuilder.append(StringUtils.getString(R.string.week_weekends))
                    }else if (param==0b0001_1111){
                        stringBuilder.append(StringUtils.getString(R.string.bc_strategy_edit_weekly))
                        stringBuilder.append(",")
                        stringBuilder.append(StringUtils.getString(R.string.week_weekdays))
                    }else if (param==0b0111_1111){
                        stringBuilder.append(StringUtils.getString(R.string.bc_strategy_edit_weekly))
                        stringBuilder.append(",")
                        stringBuilder.append(StringUtils.getString(R.string.bc_strategy_edit_everyday))
                    }else{
                        var isFormat = false
                        // Bit n set means day n is included, named by getWeekText(n). The weekly
                        // prefix is written once, before the first set day, so a mask of 0 yields
                        // an empty string. For 0b0000_0101 the output is the prefix, then day 0
                        // and day 2, comma separated.
                        for (index in 0 until 7){
                            if (((param shr index) and 0x01)==0b0001){
                                if (!isFormat){
                                    stringBuilder.append(AppContext.getApp().getString(R.string.bc_strategy_edit_weekly))
                                    stringBuilder.append(",")
                                    isFormat = true
                                }
                                stringBuilder.append(automationBean.getWeekText(index))
                                stringBuilder.append(",")
                            }
                        }
                    }
                    // Drops the comma left after the last appended part.
                    return if (stringBuilder.endsWith(",")) {
                        stringBuilder.toString().substring(0, stringBuilder.length - 1)
                    } else {
                        stringBuilder.toString()
                    }
                }
                3->{
                    val param = automationBean.timeParam
                    // The low five bits hold the day, the next four the month and the rest the
                    // year. For example, (2024 shl 9) or (3 shl 5) or 15 becomes "3/15/2024".
                    val day = param and 0b0001_1111
                    val month = (param shr 5) and 0b0000_1111
                    val year = (param shr 9)
                    return "${month}/${day}/${year}"
                }
                else -> {
                    return ""
                }
            }
        }else{
            return ""
        }
    }
}
