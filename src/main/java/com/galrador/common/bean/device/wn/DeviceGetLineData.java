/*
 * The request body of a device's line data.
 */
package com.galrador.common.bean.device.wn;

public class DeviceGetLineData {
}
