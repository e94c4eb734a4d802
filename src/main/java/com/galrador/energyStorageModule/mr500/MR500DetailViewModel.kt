/*
 * The MR500 detail page's shared state, which its pages observe from the activity's scope: the
 * output ports as the device last reported them. Over the cloud its reports (the property topic, a
 * read's answer) feed them, each report adding its fields to those before, from the whole state
 * read when the page opens.
 */
package com.galrador.energyStorageModule.mr500

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import command.DeviceCommandSender
import org.json.JSONObject
import session.UserSession
import java.util.concurrent.atomic.AtomicReference

class MR500DetailViewModel(application: Application) : BaseLifeViewModel(application) {
    private val outputLiveData = MutableLiveData<Mr350OutputBean>()

    /** The device's report fields as last received. */
    private val reported = JSONObject()

    /** Passes the device's reports on to this model until it is cleared. */
    private val reportSink = AtomicReference<((JSONObject) -> Unit)?>({ report: JSONObject ->
        report.keys().forEach { reported.put(it, report.get(it)) }
        outputLiveData.value = Mr350OutputBean.fromReport(reported)
    })

    init {
        val session = UserSession.getInstance()
        if (session.getRequestType() == 4) {
            val sink = reportSink
            DeviceCommandSender.getInstance().followReports(session.getDeviceSn(), "MR500Detail") { sink.get()?.invoke(it) }
            session.getDeviceSn()?.let { sn -> MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), "{}".toByteArray()) }
        }
    }

    fun getOutputLiveData(): MutableLiveData<Mr350OutputBean> = outputLiveData

    override fun onCleared() {
        reportSink.set(null)
        super.onCleared()
    }
}
