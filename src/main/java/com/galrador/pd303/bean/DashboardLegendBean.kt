/*
 * One entry of the energy dashboard's legend: its title and its colour resource.
 */
package com.galrador.pd303.bean

data class DashboardLegendBean(val title: String, val color: Int)
