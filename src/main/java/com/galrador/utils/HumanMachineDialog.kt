/*
 * The human-machine challenge before a code is sent: a dialog asking the user to type the digits it
 * shows; when they match, the callback gets the check's token (the digits with the time they were
 * asked) and the typed digits as a number. type names the flow that asks (0 forgot password).
 */
package com.galrador.utils

import android.app.Activity
import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import com.galrador.usermoudle.R
import kotlin.random.Random

object HumanMachineDialog {
    /** Receives the passed check's token and the digits typed. */
    fun interface Callback {
        fun onVerified(token: String, verificationCode: Int)
    }

    @JvmStatic
    fun show(activity: Activity, type: Int, callback: Callback) {
        val digits = Random.nextInt(1000, 10000)
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = digits.toString()
        }
        AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.human_machine_title, digits))
            .setView(input)
            .setPositiveButton(R.string.button_ok) { dialog, _ ->
                if (input.text.toString() == digits.toString()) {
                    callback.onVerified("hm-$type-$digits-${System.currentTimeMillis()}", digits)
                }
                dialog.dismiss()
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }
}
