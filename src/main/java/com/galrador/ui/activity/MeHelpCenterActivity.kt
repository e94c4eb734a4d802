/*
 * The help centre (the Me tab's help row): the kinds of device the app can add, one row each, from
 * MeHelpCenterViewModel; a row opens that device's help page.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.config.AppUrlConfig
import com.galrador.ui.viewmodel.MeHelpCenterViewModel
import com.galrador.usermoudle.R
import navigation.DeviceNavigator

class MeHelpCenterActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context opens nothing and throws nothing.
            context ?: return
            context.startActivity(Intent(context, MeHelpCenterActivity::class.java))
        }
    }

    /**
     * Created on first use; ViewModelProvider returns the same instance after a rotation.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MeHelpCenterViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.me_help_center)
        // The screen is built in code: a vertical list with a header row, then one row per device
        // kind, with padding given in pixels.
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(this).apply {
            setText(R.string.me_help_center)
            textSize = 20f
            setPadding(48, 48, 48, 24)
        })
        // The device list is read once here, so rows are not rebuilt if the list changes later.
        viewModel.getAddDeviceList().forEach { device ->
            list.addView(TextView(this).apply {
                text = device.name
                textSize = 15f
                setPadding(48, 30, 48, 30)
                setOnClickListener {
                    // The page address appends the device's productType to the help-center query:
                    // productType 5 gives "help-center?productType=5" before getFullUrl completes
                    // it. The row's name becomes the page title.
                    DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getFullUrl("help-center?productType=" + device.productType), device.name)
                }
            })
        }
        // A ScrollView holds one child, so the rows sit in the LinearLayout and scroll together
        // when they run past the screen.
        setContentView(ScrollView(this).apply { addView(list) })
    }
}
