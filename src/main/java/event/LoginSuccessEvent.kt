/*
 * EventBus event: the user signed in, so screens waiting for a session reload.
 */
package event

class LoginSuccessEvent
