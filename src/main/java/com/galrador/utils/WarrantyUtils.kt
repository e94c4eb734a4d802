/*
 * Shows a warranty card's (or a registered product's) device name and serial number ("-" when there is none), and writes its
 * purchase date (milliseconds, as text) with the given format; other text is shown as it is.
 */
package com.galrador.utils

import android.content.Context
import android.widget.TextView
import com.galrador.bean.ForAppResponse
import java.text.SimpleDateFormat
import java.util.Date

object WarrantyUtils {
    @JvmStatic
    fun setDeviceName(name: String?, context: Context, textView: TextView?) {
        textView?.text = if (name.isNullOrEmpty()) "-" else name
    }

    @JvmStatic
    fun setDeviceSn(sn: String?, context: Context, textView: TextView?) {
        textView?.text = if (sn.isNullOrEmpty()) "-" else "SN:$sn"
    }

    @JvmStatic
    fun setDeviceName(product: ForAppResponse, context: Context, textView: TextView?) =
        setDeviceName(product.productName, context, textView)

    @JvmStatic
    fun setDeviceSn(product: ForAppResponse, context: Context, textView: TextView?) =
        setDeviceSn(product.sn, context, textView)

    @JvmStatic
    fun formatDate(format: SimpleDateFormat, date: String): String {
        val millis = date.toLongOrNull() ?: return date
        return format.format(Date(millis))
    }
}
