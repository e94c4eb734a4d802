/*
 * EventBus event: a sign-in flow (e.g. the QR-code sign-in) ended, so its screens close.
 */
package events

class LoginFinishEvent
