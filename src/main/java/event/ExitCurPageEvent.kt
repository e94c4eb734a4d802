/*
 * EventBus event: the page showing a setup is to close (the setup is over).
 */
package event

class ExitCurPageEvent
