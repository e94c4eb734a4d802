/*
 * The periods a dashboard histogram shows, in page order; type is the page index.
 */
package com.galrador.widget.efdashboard.histogram.factory

enum class HistogramType(val type: Int) {
    DAY(0),
    WEEK(1),
    MONTH(2),
    YEAR(3)
}
