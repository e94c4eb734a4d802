/*
 * A page of the energy dashboard: the period it shows (day, week, month or year) of the device's
 * input or output, for the time the dashboard last handed it.
 */
package com.galrador.energyStorageModule.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.util.DateRangeUtils
import com.galrador.widget.efdashboard.histogram.factory.HistogramType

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

    val type: HistogramType get() = HistogramType.valueOf(requireArguments().getString("type") ?: HistogramType.DAY.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        label = TextView(inflater.context)
        show()
        return label!!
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
        view.text = "$mode ${type.name.lowercase()} ${DateRangeUtils.formatTime(time)} ${requireArguments().getString("sn")}"
    }
}
