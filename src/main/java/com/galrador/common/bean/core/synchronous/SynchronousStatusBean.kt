/*
 * Where a device's network setup stands, as the device reports it (step 1 = joining the router,
 * step 2 = reaching the server, or the action it answers, with its status, 0 = done) and as the
 * sync screens report a failure to the cloud (the status reached, the error codes collected and,
 * for wired setups, the last ping figures).
 */
package com.galrador.common.bean.core.synchronous

data class SynchronousStatusBean @JvmOverloads constructor(
    var status: Int = 0,
    var errCodeList: List<Int>? = null,
    var pingStatus: Int = 0,
    var pingTimeMin: Int = 0,
    var pingTimeMax: Int = 0,
    var pingTimeAvg: Int = 0,
    var step: Int = 0,
    var action: String = "",
)
