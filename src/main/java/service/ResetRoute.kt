/*
 * What the reset pages need of the device family that opens them: the device to be reset.
 */
package service

import com.galrador.common.bean.device.DeviceListItemBean

interface ResetRoute {
    fun getDevice(): DeviceListItemBean?
}
