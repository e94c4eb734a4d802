/*
 * One backup period of the panel (grid lost, running on battery): the day it began, its clock
 * span, its length in minutes, and how many days later it ended.
 */
package com.galrador.pd303.bean

data class BackupHistoryItem(val dateStr: String, val durationStr: String, val timeStr: String, val differDays: Int)
