/*
 * Keeps the app-wide dialogs that are showing, each under a key (a device's serial number for the
 * dialogs about a shared device), so they can be closed together: when the app comes back to the
 * foreground (dismissAll) or when a shared device is removed (removeSharedDevice).
 */
package com.galrador.dialog

import android.app.Dialog
import java.util.concurrent.ConcurrentHashMap

object DialogManager {
    private val dialogs = ConcurrentHashMap<String, Dialog>()

    @JvmStatic
    fun show(key: String, dialog: Dialog) {
        dialogs.put(key, dialog)?.takeIf { it !== dialog }?.dismiss()
        dialog.setOnDismissListener { dialogs.remove(key, dialog) }
        dialog.show()
    }

    @JvmStatic
    fun dismissAll() {
        val showing = dialogs.values.toList()
        dialogs.clear()
        showing.forEach { if (it.isShowing) it.dismiss() }
    }

    /** Closes the dialog kept for the shared device sn, if one is showing. */
    @JvmStatic
    fun removeSharedDevice(sn: String) {
        dialogs.remove(sn)?.let { if (it.isShowing) it.dismiss() }
    }
}
