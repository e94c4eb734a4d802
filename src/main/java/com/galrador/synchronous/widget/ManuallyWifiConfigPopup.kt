/*
 * Lets the user type a Wi-Fi network that a device's scan did not list: its name and password,
 * handed to the confirm listener. The name typed last stays available (getWifiName).
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import com.galrador.synchronous.R
import razerdp.basepopup.BasePopupWindow

class ManuallyWifiConfigPopup(context: Context) : BasePopupWindow(context) {
    private lateinit var nameView: EditText
    private lateinit var passwordView: EditText
    private var onConfirm: ((String, String) -> Unit)? = null
    private var wifiName: String = ""

    init {
        setContentView(R.layout.popup_manually_wifi_config)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        nameView = findViewById(R.id.etManualSsid)
        passwordView = findViewById(R.id.etManualPassword)
        findViewById<View>(R.id.btnManualCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btnManualConfirm).setOnClickListener {
            wifiName = nameView.text.toString().trim()
            onConfirm?.invoke(wifiName, passwordView.text.toString())
            dismiss()
        }
    }

    fun getWifiName(): String = wifiName

    fun setOnConfirmListener(listener: (String, String) -> Unit) {
        onConfirm = listener
    }
}
