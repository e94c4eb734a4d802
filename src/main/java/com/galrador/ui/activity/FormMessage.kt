/*
 * The account forms' message line (an error or a result under the form): shown with its text,
 * hidden while there is none.
 */
package com.galrador.ui.activity

import android.view.View
import android.widget.TextView

/** Shows the message here, or hides the line when it is empty; true when there is none. */
internal fun TextView.showMessage(message: String?): Boolean {
    text = message
    visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    return message.isNullOrEmpty()
}
