/*
 * The smart generator's guide, opened from the smart-generator screen: how to pair a wireless
 * generator with the PD335, and, when one is paired (isSuccess), which one.
 */
package com.galrador.energyStorageModule.pd335.generator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.energyStorageModule.R

/**
 * Shows the guide steps as plain text and, when the caller marks a pairing as done, adds a line
 * naming the paired generator; start packs the device, the generator id and the success flag into
 * the intent, and onCreate reads back only the id and the flag.
 */
class SmartGeneratorGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val generatorId = intent.getStringExtra(EXTRA_GENERATOR_ID)
        val text = StringBuilder(getString(R.string.device_setting_sg_guide_steps))
        // Both conditions must hold. start passes data?.deviceId, so a null GeneratorData gives no
        // id, and the paired line is left out even when isSuccess is true.
        if (intent.getBooleanExtra(EXTRA_SUCCESS, false) && generatorId != null) {
            text.append("\n\n").append(getString(R.string.device_setting_sg_guide_paired, generatorId))
        }
        // The screen is a single TextView built in code rather than from a layout, and setPadding
        // takes its 48 in pixels.
        setContentView(TextView(this).apply {
            this.text = text
            setPadding(48, 48, 48, 48)
        })
    }

    companion object {
        const val EXTRA_DATA = "data"
        const val EXTRA_GENERATOR_ID = "generatorId"
        const val EXTRA_SUCCESS = "isSuccess"

        fun start(context: Context, device: DeviceListItemBean?, data: GeneratorData?, isSuccess: Boolean) {
            context.startActivity(Intent(context, SmartGeneratorGuideActivity::class.java)
                .putExtra(EXTRA_DATA, device)
                .putExtra(EXTRA_GENERATOR_ID, data?.deviceId)
                .putExtra(EXTRA_SUCCESS, isSuccess))
        }
    }
}
