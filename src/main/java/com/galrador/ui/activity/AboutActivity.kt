/*
 * About the app: its version, and whether the user's permanent-function record is on (AboutViewModel
 * asks the cloud when the screen opens).
 */
package com.galrador.ui.activity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.galrador.ui.viewmodel.AboutViewModel
import com.galrador.usermoudle.R
import com.galrador.utils.AppVersionHelper

/**
 * Shows the about screen as a vertical layout built in code: a heading, the app's version name and
 * a permanent-function line. The permanent line starts hidden and appears only when the view
 * model's permanentLiveData holds true. onCreate subscribes to that LiveData first, then asks the
 * view model to check.
 */
class AboutActivity : AppCompatActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(AboutViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_more_about)
        val version = TextView(this).apply {
            text = AppVersionHelper.getVersionName()
            textSize = 18f
            // setPadding takes raw pixels, so these gaps are not scaled by screen density.
            setPadding(48, 48, 48, 24)
        }
        val permanent = TextView(this).apply {
            setText(R.string.me_about_permanent)
            textSize = 14f
            setPadding(48, 0, 48, 24)
            visibility = android.view.View.GONE
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.me_more_about)
                textSize = 20f
                setPadding(48, 48, 48, 0)
            })
            addView(version)
            addView(permanent)
        })
        // A null value, or false, leaves the line hidden, because only on == true shows it.
        viewModel.permanentLiveData.observe(this) { on ->
            permanent.visibility = if (on == true) android.view.View.VISIBLE else android.view.View.GONE
        }
        viewModel.checkPermanentFunction()
    }
}
