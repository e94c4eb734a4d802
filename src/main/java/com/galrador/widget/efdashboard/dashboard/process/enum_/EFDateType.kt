/*
 * The period a dashboard page covers (day, week, month, year): the histogram's periods, under the
 * name the space dashboards use.
 */
package com.galrador.widget.efdashboard.dashboard.process.enum_

typealias EFDateType = com.galrador.widget.efdashboard.histogram.factory.HistogramType
