/*
 * The app's UI state kept between runs: the home screen's last tab (SpUtils "home_tab_last_index").
 * init opens it for the process; reset forgets it, so after a crash the app does not reopen the
 * screen it crashed on; dismissAll closes every dialog DialogManager is showing.
 */
package appstate

import android.app.Application
import com.galrador.base.utils.SpUtils
import com.galrador.dialog.DialogManager

object AppStateHolder {
    const val KEY_HOME_TAB = "home_tab_last_index"

    @JvmStatic
    fun init(app: Application) {
        SpUtils.init(app)
    }

    @JvmStatic
    fun reset() {
        SpUtils.getInstance().putString(KEY_HOME_TAB, "")
    }

    @JvmStatic
    fun dismissAll() {
        DialogManager.dismissAll()
    }
}
