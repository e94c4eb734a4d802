/*
 * The popup listing a device's error codes; ErrorCodeItem is one listed code, with the key the list
 * is sorted by (ErrorCodeComparator).
 */
package com.galrador.jtmodule.popup

import android.content.Context
import razerdp.basepopup.BasePopupWindow

class DeviceErrorCodePopup(context: Context) : BasePopupWindow(context) {

    data class ErrorCodeItem(val code: Int, val text: String, private val key: Int? = code) {
        fun sortKey(): Int? = key
    }
}
