/*
 * How the app reaches one device right now: over its local BLE link, over MQTT through the cloud,
 * both or neither.
 */
package com.galrador.corebiz.databus.bean;

public class ConnectStatus {
    public final boolean bleConnect;
    public final boolean mqttConnect;

    public ConnectStatus(boolean bleConnect, boolean mqttConnect) {
        this.bleConnect = bleConnect;
        this.mqttConnect = mqttConnect;
    }

    public boolean isConnected() {
        return bleConnect || mqttConnect;
    }

    @Override
    public String toString() {
        return "ConnectStatus(ble=" + bleConnect + ", mqtt=" + mqttConnect + ")";
    }
}
