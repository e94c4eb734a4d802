/*
 * The query of the products connectable to a system: the system's type and which connections are
 * asked for (connectSupport, as text; "0" all of them).
 */
package com.galrador.bkseriesmodule.bean

data class ConnectDeviceQueryBean(val systemType: Int = 0, val connectSupport: String = "0")
