/*
 * One line of an explanation sheet: its text and its kind (1 a heading, 2 the body under it).
 */
package description

data class DescriptionItem(val text: String, val type: Int)
