/*
 * The request body of a device's savings.
 */
package com.galrador.common.bean.device.wn;

public class DeviceGetSavings {
}
