/*
 * Posted on the EventBus when a directly connected device went to or woke from standby.
 */
package event;

public class DormancyEvent {
}
