/*
 * The BX100's settings screen. Its screen-standby choices, in seconds and in the order of the
 * options it passes to Bx100ChoseItemActivity, are screenStandbyTimesSecond (0: never).
 */
package com.galrador.device.ui.activity

import androidx.appcompat.app.AppCompatActivity

class Bx100SettingActivity : AppCompatActivity() {

    companion object {
        val screenStandbyTimesSecond = intArrayOf(30, 60, 300, 1800, 0)
    }
}
