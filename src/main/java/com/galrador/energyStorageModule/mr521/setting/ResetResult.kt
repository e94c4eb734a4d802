/*
 * The clear-data flow's step results (DOING, SUCCESS, FAIL, TIMEOUT, IGNORE) under the MR521
 * settings screen's package: the settings screens' one ResetResult.
 */
package com.galrador.energyStorageModule.mr521.setting

typealias ResetResult = com.galrador.energyStorageModule.pd335.setting.ResetResult
