/*
 * Holds the app's key-event proxy and hands it each key event a device reports (its MAC and the
 * event).
 */
package com.galrador.bluetooth.base.utils

import models.KeyEventData

object KeyEventManager {
    @Volatile
    private var keyEventProxy: ((String, KeyEventData) -> Unit)? = null

    fun setKeyEventProxy(proxy: (String, KeyEventData) -> Unit) {
        keyEventProxy = proxy
    }

    fun dispatch(mac: String, event: KeyEventData) {
        keyEventProxy?.invoke(mac, event)
    }
}
