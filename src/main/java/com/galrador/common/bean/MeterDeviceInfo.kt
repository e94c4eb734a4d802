/*
 * One addable device of the space dashboard's dynamic config: its product type and model.
 */
package com.galrador.common.bean

data class MeterDeviceInfo(val productType: Int? = null, val model: Int? = null)
