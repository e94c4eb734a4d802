/*
 * EventBus event: the user is to be logged out (e.g. the session ended); the account screen logs out
 * when it receives it.
 */
package events

class LogoutEvent
