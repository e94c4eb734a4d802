/*
 * One entry of a choice popup: the text it shows and whether it is the chosen one.
 */
package popup

data class PopupItem(val title: String, var selected: Boolean)
