/*
 * What a smart-panel screen hears from its device: heartbeats and command acknowledgements, and
 * the change notices the panel's screens react to. Each method does nothing unless the screen
 * overrides it. onAck hands an acknowledgement to both of its names, onCommandAck and
 * onReceiverAck.
 */
package callback;

import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;

import event.CommandAck;

public interface DeviceCallback {
    default void onHeartbeat(BcHeartbeatBean heartbeat) {
    }

    default void onCommandAck(CommandAck ack) {
    }

    default void onReceiverAck(CommandAck ack) {
    }

    default void onAck(CommandAck ack) {
        onCommandAck(ack);
        onReceiverAck(ack);
    }

    default void onConnected() {
    }

    default void onConnectionChanged(int connectType) {
    }

    default void onDataChanged() {
    }

    default void onRequestRefresh() {
    }
}
