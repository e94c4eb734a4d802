/*
 * Posted (EventBus) when a WN device's timed tasks change, so the screens listing them refresh.
 */
package event

class AutomationRefreshEvent
