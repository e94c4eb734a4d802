/*
 * What the income calendar's cells stand for: the days of a month, or the months of a year.
 */
package com.galrador.widget.efdashboard.dateselect.enum_

enum class BillDateSelectType { MONTH, YEAR }
