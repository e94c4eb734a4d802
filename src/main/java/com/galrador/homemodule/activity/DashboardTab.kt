/*
 * One tab of a dashboard screen: its title, the container fragment it shows and the arguments that
 * fragment gets (as JSON under "space_data").
 */
package com.galrador.homemodule.activity

data class DashboardTab(val title: String, val fragmentClass: Class<*>, val args: Map<String, String>)
