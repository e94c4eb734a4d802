/*
 * Gson model of the BX100's main board ("pd.") keys: the ice maker's sensor checks (sensorAdv, a
 * check on where its bit is 0) and car-battery protection (powerPbState 1 on). A field stays null
 * until the device has reported its key.
 */
package com.galrador.device.bean.protocol

import com.google.gson.annotations.SerializedName

class Bx100PdBean {

    @SerializedName("pd.sensorAdv")
    var sensorAdv: Int? = null

    @SerializedName("pd.powerPbState")
    var powerPbState: Int? = null
}
