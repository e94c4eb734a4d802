/*
 * What the battery safety page is handed when a DC303's settings open it: the system it shows.
 */
package dcsafety

import com.galrador.common.bean.device.DeviceListItemBean

class DcBatterySafetyConfig(val device: DeviceListItemBean?)
