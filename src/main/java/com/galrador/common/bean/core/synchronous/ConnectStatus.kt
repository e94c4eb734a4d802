/*
 * A device's answer to one network-setup command sent over its hotspot link: the command's action,
 * whether it was carried out, its message and the status the device reports (0 = done).
 */
package com.galrador.common.bean.core.synchronous

data class ConnectStatus(
    val action: String,
    val isSuccess: Boolean,
    val msg: String? = null,
    val data: Data = Data(),
) {
    data class Data(val status: Int = 0)
}
