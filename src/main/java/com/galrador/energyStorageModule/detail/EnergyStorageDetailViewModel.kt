/*
 * The storage device detail page's shared state, which its pages (input, output) observe from the
 * activity's scope: the device's live input power and output ports as it last reported them. Over
 * the cloud its reports (the property topic, a read's answer) feed them, each report adding its
 * fields to those before, from the whole state read when the page opens; refreshDeviceInfo asks the
 * device for its state again after a switch was sent.
 */
package com.galrador.energyStorageModule.detail

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.BaseLifeViewModel
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.energyStorageModule.bean.MR330InputBean
import com.galrador.energyStorageModule.bean.Mr350OutputBean
import command.DeviceCommandSender
import org.json.JSONObject
import session.UserSession
import java.util.concurrent.atomic.AtomicReference

class EnergyStorageDetailViewModel(application: Application) : BaseLifeViewModel(application) {
    @JvmField
    val inputLiveData = MutableLiveData<MR330InputBean>()

    @JvmField
    val mr350OutputData = MutableLiveData<Mr350OutputBean>()

    /** The device's report fields as last received. */
    private val reported = JSONObject()

    /** Passes the device's reports on to this model until it is cleared. */
    private val reportSink = AtomicReference<((JSONObject) -> Unit)?>({ report: JSONObject -> onReport(report) })

    init {
        val session = UserSession.getInstance()
        if (session.getRequestType() == 4) {
            val sink = reportSink
            DeviceCommandSender.getInstance().followReports(session.getDeviceSn(), "EnergyStorageDetail") { sink.get()?.invoke(it) }
            refreshDeviceInfo()
        }
    }

    /** Adds the report to the fields before and hands the input power and output ports to the pages. */
    private fun onReport(report: JSONObject) {
        report.keys().forEach { reported.put(it, report.get(it)) }
        inputLiveData.value = MR330InputBean(reported.optInt("acWatt"), reported.optInt("chargeWatt"),
            reported.optInt("typeChargeWatt"), reported.optInt("chargeType"))
        mr350OutputData.value = Mr350OutputBean.fromReport(reported)
    }

    /** Asks the cloud-linked device for its whole state (a read); its report reaches the page. */
    fun refreshDeviceInfo() {
        val session = UserSession.getInstance()
        if (session.getRequestType() == 4) {
            val sn = session.getDeviceSn() ?: return
            MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), "{}".toByteArray())
        }
    }

    override fun onCleared() {
        reportSink.set(null)
        super.onCleared()
    }
}
