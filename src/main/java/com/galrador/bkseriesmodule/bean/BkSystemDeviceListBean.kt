/*
 * The cloud's answers of the BK device management: a system's devices, the products connectable to
 * it, and whether a device was detached.
 */
package com.galrador.bkseriesmodule.bean

class BkSystemDeviceListBean(val systemDeviceList: List<BkConnectDeviceBean> = emptyList())

class BkConnectProductListBean(val systemConnectProductList: List<BkConnectProductBean> = emptyList())

class BkDisconnectResultBean(val result: Boolean = false)
