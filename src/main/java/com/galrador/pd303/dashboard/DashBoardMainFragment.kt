/*
 * One page of the energy dashboard, for one time type (0 day, 1 week, 2 month, 3 year). When it
 * comes to the front it asks the dashboard for a reload, and while its time type is the chosen
 * one it shows the period's total of the chosen energy type from the loaded summary.
 */
package com.galrador.pd303.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galrador.pd303.viewmodel.MaDashBoardViewModel
import java.util.Locale

class DashBoardMainFragment : Fragment() {
    private val timeType: Int get() = requireArguments().getInt(TIME_TYPE)
    private lateinit var viewModel: MaDashBoardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(requireActivity())[MaDashBoardViewModel::class.java]
        viewModel.dashboardLiveData.observe(viewLifecycleOwner) { data ->
            val summary = data["summary"] ?: return@observe
            if (viewModel.timeType != timeType) return@observe
            (view as TextView).text = String.format(Locale.US, "%.1f kWh", summary.get("total").asDouble)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshTriggerLiveData.value = true
    }

    companion object {
        private const val TIME_TYPE = "timeType"

        fun newInstance(timeType: Int) = DashBoardMainFragment().apply {
            arguments = Bundle().apply { putInt(TIME_TYPE, timeType) }
        }
    }
}
