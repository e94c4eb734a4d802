/*
 * The app's version and update (the Me tab's update row; MineActNewVersion binding with
 * NewVersionViewModel): on opening it asks the cloud for the latest version; the running version is
 * shown, and a newer one with its notes and download; the download's progress, then install, or
 * retry after a failure; a failed check shows its retry.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.FileUtils
import com.galrador.ui.viewmodel.NewVersionViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.MineActNewVersionBinding
import com.galrador.utils.AppVersionHelper
import java.io.File

class NewVersionActivity : BaseLifeActivity<MineActNewVersionBinding, NewVersionViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            context.startActivity(Intent(context, NewVersionActivity::class.java))
        }
    }

    override fun createBinding(): MineActNewVersionBinding = MineActNewVersionBinding.inflate(layoutInflater)

    override fun initView() {
        // Lets LiveData used in the layout's binding expressions update with this activity's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.toolbar.setTitleRes(R.string.me_page_new_version).showBack().setOnBackListener { finish() }
        // Shows the running version exactly as AppVersionHelper gives it; the comparison below
        // strips a leading "V".
        binding.tvAppVersion.text = AppVersionHelper.getVersionName()
    }

    override fun initListener() {
        binding.tvAppVersionDownload.setOnClickListener { startDownload() }
        binding.tvAppVersionRetry.setOnClickListener { startDownload() }
        // Retry after a failed check repeats the check, while retry after a failed download
        // repeats the download.
        binding.includeCheckFail.tvCheckFailRetry.setOnClickListener { check() }
        binding.tvAppVersionInstall.setOnClickListener { install() }
    }

    override fun initData() {
        // Any result, null or not, ends the loading state. null means the check failed, and only
        // the retry block is shown.
        viewModel.versionInfo.observe(this) { info ->
            binding.llCheckLoading.visibility = View.GONE
            if (info == null) {
                binding.includeCheckFail.root.visibility = View.VISIBLE
                return@observe
            }
            binding.includeCheckFail.root.visibility = View.GONE
            val current = AppVersionHelper.getVersionName().removePrefix("V")
            // A missing versionName compares as "", which reads as [0], so it is not newer than a
            // running version such as 1.0.0.
            val newer = compare(info.versionName ?: "", current) > 0
            binding.tvAppNoUpdateTip.visibility = if (newer) View.GONE else View.VISIBLE
            binding.llUpdateLayout.visibility = if (newer) View.VISIBLE else View.GONE
            binding.tvAppNewVersion.text = "V" + info.versionName
            binding.tvNotice.text = info.content
        }
        viewModel.downloadProgress.observe(this) { progress ->
            binding.upvView.visibility = View.VISIBLE
            // The progress bar appears with the first progress value, and a null value draws as 0.
            binding.upvView.progress = progress ?: 0
        }
        // Any download result hides the download button. true shows Install; false shows retry and
        // the network tip.
        viewModel.downloadSuccess.observe(this) { ok ->
            binding.tvAppVersionDownload.visibility = View.GONE
            binding.tvAppVersionInstall.visibility = if (ok == true) View.VISIBLE else View.GONE
            binding.tvAppVersionRetry.visibility = if (ok == true) View.GONE else View.VISIBLE
            binding.tvAppVersionNetworkTip.visibility = if (ok == true) View.GONE else View.VISIBLE
        }
        // Runs after the observers are registered, so the first result reaches them.
        check()
    }

    /**
     * Shows the loading state and hides an earlier failure before asking the cloud again.
     */
    private fun check() {
        binding.llCheckLoading.visibility = View.VISIBLE
        binding.includeCheckFail.root.visibility = View.GONE
        viewModel.checkVersion()
    }

    /**
     * Clears a previous failure's retry button and tip, so only the new result can show them.
     */
    private fun startDownload() {
        binding.tvAppVersionRetry.visibility = View.GONE
        binding.tvAppVersionNetworkTip.visibility = View.GONE
        viewModel.downloadUpdate()
    }

    private fun install() {
        val apk = File(FileUtils.getUpdateApkPath())
        // The authority must match a FileProvider declared as "$packageName.fileprovider" whose
        // paths cover the update APK, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", apk)
        // The read grant lets the package installer open the content URI.
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Compares dotted versions ("1.0.23" > "1.0.22"). */
    private fun compare(a: String, b: String): Int {
        // Each dotted part becomes a number, and a part that is not one counts as 0: "1.0.23-beta"
        // reads as [1, 0, 0].
        val x = a.removePrefix("V").split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.removePrefix("V").split('.').map { it.toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros, so "1.2" equals "1.2.0". The first differing part
        // decides: "1.0.23" against "1.0.22" gives 23 - 22 = 1.
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = (x.getOrNull(i) ?: 0) - (y.getOrNull(i) ?: 0)
            if (d != 0) return d
        }
        return 0
    }

    override fun onDestroy() {
        // A rotation keeps the view model and its download running; only a real exit cancels the
        // download.
        if (!isChangingConfigurations) viewModel.cancelDownload()
        super.onDestroy()
    }
}
