/*
 * A circuit as a row of the priority list; editable while the list can be reordered.
 */
package com.galrador.pd303.bean

class CircuitPriorityBean(val circuit: CircuitInfo, var editable: Boolean)
