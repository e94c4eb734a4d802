/*
 * EventBus event: the rating prompt's state changed, so the Me tab refreshes the entries that depend
 * on it.
 */
package event

class ShowRateDialogEvent
