/*
 * EventBus event (posted sticky): the app was asked to show a page, by its page code (e.g. "0101").
 */
package event

data class PageJumpEvent(val page: String?)
