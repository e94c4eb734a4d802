/*
 * Stand-in for play-services-home's internal app-state keeper (the library is not served): holds
 * whether the app's process is in the foreground, as CommissioningClientLifecycleHolder reports it.
 */
package appstate

import android.content.Context

class AppStateManager(val context: Context) {
    @Volatile
    private var inForeground = false

    fun setAppInForeground(inForeground: Boolean) {
        this.inForeground = inForeground
    }

    fun isAppInForeground() = inForeground
}
