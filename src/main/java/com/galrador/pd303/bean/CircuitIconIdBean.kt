/*
 * One icon a panel circuit can take in the icon picker: its picture and whether it is chosen.
 */
package com.galrador.pd303.bean

data class CircuitIconIdBean(val imgId: Int, var selected: Boolean = false)
