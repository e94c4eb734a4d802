/*
 * Whether a device's batteries carry a health warning, and its text.
 */
package com.galrador.common.bean.batteryhealthy

data class WarningInfoResp(
    val hasWarning: Boolean,
    val detail: String? = null,
)
