/*
 * Answer of the app's ready handler for a device that finished connecting: 0 lets it be reported
 * ready, any other value reports it disconnected with that value as the reason.
 */
package readyhandle

fun interface ReadyHandleCallback {
    fun onHandleResult(handleResult: Int)
}
