/*
 * The KT210's settings screen, with its view model KT210SettingViewModule. Its screen-timeout
 * choices, in seconds and in the order of the options it passes to KT210ChoseItemActivity, are
 * screenTimeoutValues() (0: never).
 */
package com.galrador.kt210module.setting

import androidx.viewbinding.ViewBinding
import com.galrador.base.BaseLifeActivity

class KT210SettingActivity : BaseLifeActivity<ViewBinding, KT210SettingViewModule>() {

    companion object {
        fun screenTimeoutValues(): IntArray = intArrayOf(30, 60, 300, 1800, 0)
    }
}
