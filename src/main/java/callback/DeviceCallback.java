/*
 * What a smart-panel screen hears from its device: heartbeats and command acknowledgements, and
 * the change notices the panel's screens react to (its data, state, info, status or config
 * changed; its answer to a mains setting; a heartbeat of a power station, or a module's or
 * circuit's update). Each method does nothing unless the screen
 * overrides it. onAck hands an acknowledgement to both of its names, onCommandAck and
 * onReceiverAck.
 */
package callback;

import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;

import event.CommandAck;
import protocol.MainsAck;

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

    default void onUpdate() {
    }

    default void onMainsAck(MainsAck ack) {
    }

    default void onConfigChanged() {
    }

    default void onStateChanged() {
    }

    default void onInfoChanged() {
    }

    default void onStatusChanged() {
    }

    default void onMr500HeartBeat() {
    }

    default void onModuleUpdate() {
    }

    default void onCircuitUpdate() {
    }
}
