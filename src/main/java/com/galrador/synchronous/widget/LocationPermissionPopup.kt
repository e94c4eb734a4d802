/*
 * Explains why joining a device's hotspot needs the location permission (Android reports Wi-Fi
 * networks only with it) and offers the app's settings, where the user can grant it.
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View
import com.galrador.synchronous.R
import razerdp.basepopup.BasePopupWindow

class LocationPermissionPopup(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.popup_location_permission)
        popupGravity = Gravity.CENTER
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        findViewById<View>(R.id.btnLocationCancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.btnLocationSettings).setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            context.startActivity(intent)
            dismiss()
        }
    }

    fun show() = showPopupWindow()
}
