/*
 * Posted on the EventBus when the open device went offline on the cloud (MQTT) link.
 */
package event;

public class IotDisconnectEvent {
}
