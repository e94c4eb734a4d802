/*
 * The device a page of another module is opened for (the battery safety page), handed on as is.
 */
package args

import com.galrador.common.bean.device.DeviceListItemBean

open class DeviceArgs(val device: DeviceListItemBean?)
