/*
 * State of the forecast page for one group: the month's forecast generation a day and what the group
 * generated (the cloud's two month lines), today's forecast generation, whether the forecast is still
 * learning (the tip) and whether it is off from what was generated (the calibration prompt). A
 * failed line request is a network error the page shows in place of the values.
 */
package com.galrador.wn100module.forecast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.wn.WnForecastCheckBean
import com.galrador.common.bean.device.wn.WnForecastLineResultBean
import com.galrador.common.bean.device.wn.WnForecastShowResultBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.wn100module.utils.FormattedPower
import com.galrador.wn100module.utils.PowerFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class WnForecastShowViewModel : ViewModel() {
    private var groupId = -1
    private var deviceInitTimestamp = ""
    private val forecastValues = MutableLiveData<List<Float>>()
    private val showData = MutableLiveData<List<Float>>()
    private val generationInfo = MutableLiveData<FormattedPower>()
    private val showTip = MutableLiveData<Boolean>()
    private val forecastCheck = MutableLiveData<Boolean>()
    private val netError = MutableLiveData<Boolean>()
    private val requests = CompositeDisposable()

    fun getGroupId(): Int = groupId

    fun setGroupId(id: Int) {
        groupId = id
    }

    fun getDeviceInitTimestamp(): String = deviceInitTimestamp

    fun setDeviceInitTimestamp(timestamp: String) {
        deviceInitTimestamp = timestamp
    }

    fun getForecastValues(): LiveData<List<Float>> = forecastValues

    fun getShowData(): LiveData<List<Float>> = showData

    fun getGenerationInfo(): LiveData<FormattedPower> = generationInfo

    fun getShowTip(): LiveData<Boolean> = showTip

    fun getForecastCheck(): LiveData<Boolean> = forecastCheck

    fun getNetError(): LiveData<Boolean> = netError

    private fun service() = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl

    /** The current month's two lines: the forecast a day, and what the group generated a day. */
    fun requestForecastLine() {
        val month = Calendar.getInstance()
        month.set(Calendar.DAY_OF_MONTH, 1)
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val start = format.format(month.time) + " 00:00:00"
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH))
        val end = format.format(month.time) + " 23:59:59"
        request(service().getWnForecastLine(groupId, start, end), true) { result: WnForecastLineResultBean ->
            val lines = result.data.orEmpty()
            forecastValues.value = lines.firstOrNull { it.xType.contains("Predict") }?.values.orEmpty()
            showData.value = lines.firstOrNull { !it.xType.contains("Predict") }?.values.orEmpty()
        }
    }

    /** Today's forecast generation. */
    fun requestGeneration() {
        request(service().wnGetPowerForecastStatus(groupId)) { result: WnForecastShowResultBean ->
            generationInfo.value = PowerFormatter.formatEnergyUnit(result.data?.todayGeneration ?: 0.0)
        }
    }

    /** Whether the forecast is still learning the group. */
    fun requestTipState() {
        request(service().wnGetPowerForecastStatus(groupId)) { result: WnForecastShowResultBean ->
            showTip.value = result.data?.showTip == true
        }
    }

    /** Whether the forecast is off from what the group generated. */
    fun requestCheckState() {
        request(service().wnForecastCheck(groupId)) { result: WnForecastCheckBean ->
            forecastCheck.value = result.data == true
        }
    }

    /** Runs the call; an answer with a code other than 0, or no answer, fails it: a network error for the line. */
    private fun <T : com.galrador.base.http.BaseResponse<*>> request(call: Observable<T>, line: Boolean = false, onSuccess: (T) -> Unit) {
        requests.add(call.subscribe({
            if (it.code == 0) onSuccess(it) else fail("code ${it.code}: ${it.message}", line)
        }, { fail(it.toString(), line) }))
    }

    private fun fail(reason: String, line: Boolean) {
        LogUtils.w(TAG, "request failed for group $groupId: $reason")
        if (line) netError.value = true
    }

    override fun onCleared() {
        requests.clear()
    }

    companion object {
        private const val TAG = "WnForecastShowViewModel"
    }
}
