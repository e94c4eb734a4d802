/*
 * Runs the registered device-ready steps (EventHandler) in registration order for a device that
 * connected, and answers the ready listener with 0 when all passed or with the first non-zero
 * reason. One handler of each kind is kept: registering a kind again replaces it.
 */
package bleevent

import bleready.DeviceReadyListener
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import java.util.concurrent.CopyOnWriteArrayList

object EventDispatcher {
    private const val TAG = "EventDispatcher"
    private val handlers = CopyOnWriteArrayList<EventHandler>()

    @JvmStatic
    fun register(handler: EventHandler) {
        handlers.removeAll { it.javaClass == handler.javaClass }
        handlers.add(handler)
    }

    @JvmStatic
    fun unregister(handler: EventHandler) {
        handlers.remove(handler)
    }

    @JvmStatic
    fun notifyReady(bean: BleDeviceItemBean, listener: DeviceReadyListener) {
        runFrom(0, handlers.toList(), bean, listener)
    }

    private fun runFrom(index: Int, steps: List<EventHandler>, bean: BleDeviceItemBean, listener: DeviceReadyListener) {
        if (index >= steps.size) {
            listener.onHandleResult(0)
            return
        }
        val step = steps[index]
        step.onDeviceReady(bean) { result ->
            if (result == 0) {
                runFrom(index + 1, steps, bean, listener)
            } else {
                LogUtils.warn(TAG, "${step.javaClass.simpleName} stopped ${bean.bleAddress}: $result")
                listener.onHandleResult(result)
            }
        }
    }
}
