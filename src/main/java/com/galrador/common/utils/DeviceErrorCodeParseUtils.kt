/*
 * Turns the error codes a device reports into the errors a screen lists, by the device's product
 * type and model. The tree holds no error catalogue, so no code has its own entry yet: every code
 * is left to the caller's unknown-error text.
 */
package com.galrador.common.utils

import com.galrador.bean.DeviceErrorBean

object DeviceErrorCodeParseUtils {
    @JvmStatic
    fun parseErrorCodes(codes: IntArray, productType: Int, model: Int): List<DeviceErrorBean> = emptyList()
}
