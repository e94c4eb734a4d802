/*
 * The serial number of a device in direct-connect mode (a JT303 on its hotspot), asked over the
 * hotspot link and read from what the device answered.
 */
package device

import com.galrador.common.helper.ConnectionManager
import com.galrador.common.helper.DeviceManager

object DeviceHelper {
    fun requestSn() {
        if (ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().querySn()
        } else {
            ConnectionManager.getInstance().connect()
        }
    }

    fun getSn(): String? = DeviceManager.getInstance().getParseInfo().parseSn
}
