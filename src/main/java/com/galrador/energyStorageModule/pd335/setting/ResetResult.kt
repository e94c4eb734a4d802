/*
 * The outcome of one half of a PD335 reset: the device's factory reset or the cloud's clearing of
 * its records. DOING while waiting, TIMEOUT when no answer came in time, IGNORE when the half was
 * skipped (no network for the cloud).
 */
package com.galrador.energyStorageModule.pd335.setting

enum class ResetResult {
    DOING,
    SUCCESS,
    FAIL,
    TIMEOUT,
    IGNORE,
}
