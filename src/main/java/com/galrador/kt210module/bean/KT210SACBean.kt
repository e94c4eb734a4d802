/*
 * The KT210's air-conditioner module ("sac") as the device reports it: one field per key of its
 * report ("sac.batSoc", ...). A field stays null until the device has reported its key. Battery:
 * charge (batSoc, %), power (batPwrWatt, negative while charging), charge state (batChgStatus: 2
 * charging, 0 decided by the power's sign), the remaining charge and discharge minutes and the
 * battery's product id (bmsPid). Power sources: powerSrc (bit 0 AC, bit 4 the battery pack) and
 * mpptWork (1 DC, 2 solar). Settings: mode (the main mode), wteFthEn (drain flags: bit 0 auto
 * drain, bit 1 off) and tempDisplay (0 room, 1 air outlet).
 */
package com.galrador.kt210module.bean

import com.google.gson.annotations.SerializedName

class KT210SACBean {
    @SerializedName("sac.batSoc")
    var batSoc: Int? = null

    @SerializedName("sac.batPwrWatt")
    var batPwrWatt: Int? = null

    @SerializedName("sac.batChgStatus")
    var batChgStatus: Int? = null

    @SerializedName("sac.batChgRemainTime")
    var batChgRemainTime: Int? = null

    @SerializedName("sac.batDsgRemainTime")
    var batDsgRemainTime: Int? = null

    @SerializedName("sac.bmsPid")
    var bmsPid: Short? = null

    @SerializedName("sac.powerSrc")
    var powerSrc: Int? = null

    @SerializedName("sac.mpptWork")
    var mpptWork: Int? = null

    @SerializedName("sac.mode")
    var mode: Int? = null

    @SerializedName("sac.wteFthEn")
    var wteFthEn: Int? = null

    @SerializedName("sac.tempDisplay")
    var tempDisplay: Int? = null
}
