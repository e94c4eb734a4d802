/*
 * The storage devices' tests' MQTT link: the app's core started afresh and signed in as user 42, the
 * cloud stand-in at its service host, and the stand-in device on a stand-in broker that the app's
 * MqttClient is connected to, as the device pages find it after sign-in.
 */
package com.galrador.energyStorageModule

import android.app.Application
import com.galrador.PrivacyPolicyHelper
import com.galrador.base.utils.SpUtils
import com.galrador.common.utils.CacheSettingUtils
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.stub.iotcloud.IotCloudServer
import org.junit.Assert.assertTrue
import standin.ble.StandInBleDevice
import standin.device.MqttStandInDevice
import standin.device.StandInDevice
import standin.mqtt.StandInBroker

class EsmMqttLink(private val app: Application, device: StandInDevice, clearDeviceCache: () -> Unit) {
    val cloud: IotCloudServer
    private val broker: StandInBroker
    private val deviceLink: MqttStandInDevice

    init {
        StandInBleDevice.freshCore(app)
        PrivacyPolicyHelper.agree()
        UserInfoStore.setUserIdString("42")
        cloud = IotCloudServer().start()
        SpUtils.getInstance().put("service_host", cloud.baseUrl())
        CacheSettingUtils.clearAll()
        clearDeviceCache()
        broker = StandInBroker.start()
        SpUtils.getInstance().putString(MqttClient.KEY_SERVER_URI, broker.serverUri())
        deviceLink = MqttStandInDevice(device, broker.serverUri()).start()
        MqttClient.getInstance().connect(42L)
        assertTrue(StandInBleDevice.runUntil { MqttClient.getInstance().isConnected() && broker.hasConnected("app_42_") })
    }

    fun close() {
        deviceLink.close()
        MqttClient.getInstance().release()
        broker.close()
        cloud.stop()
        StandInBleDevice.freshCore(app)
    }
}
