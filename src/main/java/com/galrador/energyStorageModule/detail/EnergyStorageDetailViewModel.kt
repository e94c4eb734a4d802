/*
 * The storage device detail page's shared state, which its pages (input, output) observe from the
 * activity's scope: the device's live input power and output ports as the page last received
 * them; refreshDeviceInfo asks the device for its state again after a switch was sent.
 */
package com.galrador.energyStorageModule.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.bean.MR330InputBean
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import session.UserSession

class EnergyStorageDetailViewModel(application: Application) : BaseLifeViewModel(application) {
    @JvmField
    val inputLiveData = MutableLiveData<MR330InputBean>()

    @JvmField
    val mr350OutputData = MutableLiveData<Mr350OutputBean>()

    /** Asks the cloud-linked device for its whole state (a read); its report reaches the page. */
    fun refreshDeviceInfo() {
        val session = UserSession.getInstance()
        if (session.getRequestType() == 4) {
            val sn = session.getDeviceSn() ?: return
            MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), "{}".toByteArray())
        }
    }
}
