/*
 * Network diagnosis (the more-settings screen's network row, the Pro Me tab): Start checks the
 * phone's network, then the cloud (DeviceNetworkDiagnosisViewModel); each step shows its tick when
 * it passes, and a failed one shows what is wrong and what to do. Done closes the page.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galrador.ui.viewmodel.DeviceNetworkDiagnosisViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.MineActivityNetDiagnosisBinding

class NetDiagnosisActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, NetDiagnosisActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(DeviceNetworkDiagnosisViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = MineActivityNetDiagnosisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The back arrow and Done (below) both only finish this activity.
        binding.toolbar.setTitleRes(R.string.me_page_net_diagnosis).showBack().setOnBackListener { finish() }
        binding.tip.setText(R.string.me_net_diagnosis_tip)
        binding.startButton.setText(R.string.me_net_diagnosis_start)
        binding.finishButton.setText(R.string.me_net_diagnosis_done)
        // Lists every view that shows a result. Hiding them all puts the page back to its blank
        // state, before any check has reported.
        val steps = listOf(binding.netOneOk, binding.netTwoOk, binding.layoutSuccess, binding.layoutHandle, binding.handleIssue, binding.handleTip)
        // Hidden before the observers are added. LiveData then hands them the view model's last
        // values, so earlier results reappear after a rotation.
        steps.forEach { it.visibility = View.GONE }
        // Fills the shared handling block with a failure's issue and tip (string resources) and
        // shows it. When both checks fail, whichever reports last leaves its texts there.
        val failed = { issue: Int, tip: Int ->
            binding.handleIssue.setText(issue)
            binding.handleTip.setText(tip)
            listOf(binding.layoutHandle, binding.handleIssue, binding.handleTip).forEach { it.visibility = View.VISIBLE }
        }
        // true shows the first tick. false hides the tick and shows the offline advice. null hides
        // the tick and shows nothing else.
        viewModel.phoneOnline.observe(this) { online ->
            binding.netOneOk.visibility = if (online == true) View.VISIBLE else View.GONE
            if (online == false) {
                failed(R.string.me_net_diagnosis_phone_offline, R.string.me_net_diagnosis_phone_offline_tip)
            }
        }
        // Only true shows the second tick, the success block and the all-well tip. false shows the
        // unreachable advice. null leaves the tip as it was.
        viewModel.serverReachable.observe(this) { reachable ->
            binding.netTwoOk.visibility = if (reachable == true) View.VISIBLE else View.GONE
            binding.layoutSuccess.visibility = if (reachable == true) View.VISIBLE else View.GONE
            if (reachable == true) {
                binding.tip.setText(R.string.me_net_diagnosis_ok)
            } else if (reachable == false) {
                failed(R.string.me_net_diagnosis_server_unreachable, R.string.me_net_diagnosis_server_unreachable_tip)
            }
        }
        binding.startButton.setOnClickListener {
            // Clears an earlier run's ticks, advice and tip before diagnose sends new results.
            steps.forEach { it.visibility = View.GONE }
            binding.tip.setText(R.string.me_net_diagnosis_tip)
            viewModel.diagnose()
        }
        binding.finishButton.setOnClickListener { finish() }
    }
}
