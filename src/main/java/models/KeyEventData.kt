/*
 * A key press a device reports: which key and what happened to it (pressed, released, held).
 */
package models

data class KeyEventData(val keyCode: Int, val action: Int)
