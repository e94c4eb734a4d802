/*
 * The wireless smart generator's card on the smart-generator screen: the PD335's picture, the
 * paired generator's id and the link's state, with the action each state offers: scan for a
 * generator (none known), connect (known, not linked), cancel (connecting), and the failure's
 * message, which opens its explanation.
 */
package com.galrador.energyStorageModule.pd335.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.pd335.generator.GeneratorConnectStatus

/**
 * Builds all its children in code and stacks them vertically. A host wires each action through the
 * four set...ClickListener methods. It drives the layout through setStatus, and through reset when
 * no generator is known.
 */
class GeneratorConnectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Holds the last state passed to setStatus, or DEFAULT after reset. Only getStatus reads it
     * back; the views are not rebuilt from it.
     */
    private var status = GeneratorConnectStatus.DEFAULT
    private val deviceImage = ImageView(context)
    private val deviceText = TextView(context)
    private val statusText = TextView(context)
    private val connectButton = Button(context).apply { setText(R.string.device_setting_sg_connect) }
    private val cancelButton = Button(context).apply { setText(R.string.button_cancel) }
    private val errorText = TextView(context)
    private val scanButton = Button(context).apply { setText(R.string.device_setting_sg_scan) }

    init {
        orientation = VERTICAL
        // The order of this list is the on-screen order, top to bottom. The image and the id text
        // stay visible in every state, because show never toggles them.
        listOf(deviceImage, deviceText, statusText, connectButton, cancelButton, errorText, scanButton).forEach { addView(it) }
        deviceText.setTextColor(0xFFFFFFFF.toInt())
        statusText.setTextColor(0xFFFFFFFF.toInt())
        errorText.setTextColor(0xFFFF6B6B.toInt())
        // Starts in the no-generator layout, so the scan button is the only one of the five
        // toggled views that shows.
        reset()
    }

    fun getStatus(): GeneratorConnectStatus = status

    /** No generator known: only the scan is offered. */
    fun reset() {
        status = GeneratorConnectStatus.DEFAULT
        deviceImage.setImageDrawable(null)
        deviceText.text = ""
        // The status becomes DEFAULT here, but the scan button shows. setStatus(DEFAULT) shows the
        // connect button instead, so the two paths give different layouts for the same status.
        show(scanButton)
    }

    /**
     * Fills only the image and the id text and leaves the status and the visible action unchanged.
     * Call setStatus afterwards to change the offered action.
     */
    fun setDeviceInfo(sn: String, deviceId: String, imageResId: Int) {
        deviceImage.setImageResource(imageResId)
        deviceText.text = context.getString(R.string.device_setting_sg_device_info, sn, deviceId)
    }

    /**
     * Every branch goes through show, which hides the other toggled views, so each state replaces
     * the previous layout instead of adding to it. Both connect failures share one message, and an
     * auth failure gets the reset message. Each failure keeps connect visible.
     */
    fun setStatus(newStatus: GeneratorConnectStatus) {
        status = newStatus
        when (newStatus) {
            GeneratorConnectStatus.DEFAULT -> show(connectButton)
            GeneratorConnectStatus.LOADING -> {
                statusText.setText(R.string.device_setting_sg_connecting)
                show(statusText, cancelButton)
            }
            GeneratorConnectStatus.SUCCESS -> {
                statusText.setText(R.string.device_setting_sg_connected)
                show(statusText)
            }
            GeneratorConnectStatus.BLE_CONNECT_FAIL, GeneratorConnectStatus.AC_CONNECT_FAIL -> {
                errorText.setText(R.string.device_setting_sg_ble_connect_status_fail_description)
                show(errorText, connectButton)
            }
            GeneratorConnectStatus.BLE_AUTH_FAIL -> {
                errorText.setText(R.string.device_setting_sg_ble_connect_status_ble_connect_pop_up_reset_title)
                show(errorText, connectButton)
            }
        }
    }

    /**
     * Visibility is a membership test: each of the five toggled views is VISIBLE only if it is
     * passed in, otherwise GONE. For example, show(statusText, cancelButton) hides connect, error
     * and scan.
     */
    private fun show(vararg views: View) {
        listOf(statusText, connectButton, cancelButton, errorText, scanButton).forEach {
            it.visibility = if (it in views) VISIBLE else GONE
        }
    }

    fun setConnectButtonClickListener(listener: OnClickListener) = connectButton.setOnClickListener(listener)

    fun setCancelConnectButtonClickListener(listener: OnClickListener) = cancelButton.setOnClickListener(listener)

    /**
     * Only this listener makes the failure message react to a tap. Without it, tapping the error
     * text does nothing.
     */
    fun setErrorMessageClickListener(listener: OnClickListener) = errorText.setOnClickListener(listener)

    fun setDeviceScanButtonClickListener(listener: OnClickListener) = scanButton.setOnClickListener(listener)
}
