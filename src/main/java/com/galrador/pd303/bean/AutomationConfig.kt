/*
 * What an automation being edited is for, handed to the automation editor in its "config" extra and
 * on to its condition page; the pages fill in their parts and the editor sends it as one of the
 * panel's scheduled tasks: its slot (-1 new), its kind (1 charge the power station through the
 * ports, 2 switch circuits), the ports or circuits it works on (bit i: port or circuit i + 1) and
 * the charge level (the condition); its dates (year, month, day of start and end) and time window
 * (start and end hour and minute; the schedule); its repeat (frequency 0 every day, 1 weekly on the
 * days of bit 0 Monday .. bit 6 Sunday).
 */
package com.galrador.pd303.bean

import java.io.Serializable

class AutomationConfig : Serializable {
    var taskIndex = -1
    var type = 1
    var mask = 0
    var chargeLevel = 100
    var dates = IntArray(6)
    var window = IntArray(4)
    var frequency = 0
    var days = 0
}
