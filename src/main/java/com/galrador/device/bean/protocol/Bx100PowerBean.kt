/*
 * Gson model of power status, filled from "power."-prefixed JSON keys; a field stays null when its
 * key is absent.
 */
package com.galrador.device.bean.protocol

import com.google.gson.annotations.SerializedName

/**
 * 电源信息
 */
class Bx100PowerBean {

    @SerializedName("power.batFlag")
    var batFlag: Int? = null

    @SerializedName("power.err")
    var err: Int? = null

    @SerializedName("power.errCode")
    var errCode: Int? = null

}
