/*
 * Turns two custom broadcast actions into a foreground or background signal for every registered
 * listener. `register` stores the listener once and attaches this receiver to the given activity.
 * `onReceive` then walks the listener list, passing true for the foreground action and false for
 * the background one. `unregister` detaches the receiver from the activity but leaves the list as
 * it is.
 */
package com.galrador.common.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.galrador.base.utils.LogUtils
import java.util.concurrent.CopyOnWriteArrayList

class AppStateBroadcastReceiver : BroadcastReceiver() {

    // app state listener
    interface AppStateListener {
        fun onAppStateChanged(isForeground: Boolean)
    }

    companion object {
        private val tag = AppStateBroadcastReceiver::class.simpleName

        const val actionAppStateForeground = "action_app_state_foreground"

        const val actionAppStateBackground = "action_app_state_background"
    }

    /**
     * A copy-on-write list lets `onReceive` iterate while `register` adds entries, without
     * concurrent-modification errors. Null entries are allowed here and are skipped by the safe
     * call during dispatch.
     */
    private val listeners = CopyOnWriteArrayList<AppStateListener?>()

    // 注册广播接收器
    fun register(activity: Activity?, listener: AppStateListener?) {
        val filter = IntentFilter().apply {
            addAction(actionAppStateForeground)
            addAction(actionAppStateBackground)
        }
        // Keeps duplicates out, so each listener is called once per broadcast even when `register`
        // runs several times. A null listener can also be stored, but only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // From Android 13, receivers registered through a context can declare whether they are
        // exported; this one is kept internal to the app, which sends both actions itself. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            activity?.registerReceiver(this, filter)
        }
    }

    // 解除注册
    fun unregister(activity: Activity?) {
        activity?.unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.d(tag, "AppStateBroadcastReceiver onReceive: ${intent?.action}")
        // A null intent throws here. Any action other than the two constants matches no branch and
        // is ignored.
        when (intent!!.action) {
            // 应用从后台进入前台时的处理逻辑
            actionAppStateForeground -> {
                for (listener in listeners) {
                    listener?.onAppStateChanged(true)
                }
            }

            // 应用退出到后台时的处理逻辑
            actionAppStateBackground -> {
                for (listener in listeners) {
                    listener?.onAppStateChanged(false)
                }
            }
        }
    }
}
