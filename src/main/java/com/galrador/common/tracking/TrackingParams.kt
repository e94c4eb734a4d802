/*
 * Attribute maps the tracking calls share.
 */
package com.galrador.common.tracking

object TrackingParams {
    @JvmStatic
    fun buildSnParams(sn: String?): Map<String, Any?> = mapOf("sn" to (sn ?: ""))
}
