/*
 * A page of the energy dashboard: the device's input or output energy for the period it shows
 * (day, week, month or year) that holds the time the dashboard last handed it, loaded from the
 * cloud (the single-device dashboard): the period's total and its parts (hours, days or months).
 */
package com.galrador.energyStorageModule.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galrador.common.bean.device.mr330.Mr500SingleRequestBean
import com.galrador.common.service.DeviceInfoServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.util.DateRangeUtils
import com.galrador.widget.efdashboard.histogram.factory.HistogramType
import datetime.TimeZoneStore
import io.reactivex.rxjava3.disposables.Disposable
import java.text.DecimalFormat

class DeltaProDashboardFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(type: HistogramType, sn: String): DeltaProDashboardFragment = DeltaProDashboardFragment().apply {
            arguments = Bundle().apply {
                putString("type", type.name)
                putString("sn", sn)
            }
        }
    }

    private var label: TextView? = null
    private var time: Long = System.currentTimeMillis()
    private var dataType = "input"
    private var isSubscribe = false
    private var loading: Disposable? = null

    val type: HistogramType get() = HistogramType.valueOf(requireArguments().getString("type") ?: HistogramType.DAY.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        label = TextView(inflater.context)
        show()
        return label!!
    }

    override fun onDestroyView() {
        loading?.dispose()
        label = null
        super.onDestroyView()
    }

    /** The period that holds the time. */
    fun refreshTime(time: Long) {
        this.time = time
        show()
    }

    /** Input or output, and whether the whole history may show. */
    fun updateType(type: String, isSubscribe: Boolean) {
        dataType = type
        this.isSubscribe = isSubscribe
        show()
    }

    private fun show() {
        val view = label ?: return
        val mode = getString(if (dataType == "input") R.string.data_input else R.string.output)
        val heading = "$mode ${type.name.lowercase()} ${DateRangeUtils.formatTime(time)} ${requireArguments().getString("sn")}"
        view.text = heading
        // The answer of an earlier period or mode would be shown under this heading.
        loading?.dispose()
        val request = Mr500SingleRequestBean(requireArguments().getString("sn"), dataType, type.type,
            DateRangeUtils.periodStart(time, type.type), DateRangeUtils.periodEnd(time, type.type), TimeZoneStore.getTimeZone().id)
        val service = ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG) as DeviceInfoServiceImpl
        loading = service.mr500Single(request).subscribe({ answer ->
            val energy = answer.data
            view.text = if (!answer.isSuccess || energy == null) {
                "$heading\n${getString(R.string.device_detail_unknown_error)}"
            } else {
                val kwh = DecimalFormat("0.##")
                "$heading\n${getString(R.string.esm_dashboard_total, kwh.format(energy.total))}\n" +
                    energy.parts.orEmpty().joinToString(" ") { kwh.format(it) }
            }
        }, {
            view.text = "$heading\n${getString(R.string.device_detail_unknown_error)}"
        })
    }
}
