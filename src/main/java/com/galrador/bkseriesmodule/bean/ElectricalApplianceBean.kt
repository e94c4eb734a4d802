/*
 * A BK system's appliances as one list: the appliances, and whether the list is being added to
 * (its rows can then be swiped).
 */
package com.galrador.bkseriesmodule.bean

class ElectricalApplianceBean(
    val deviceList: MutableList<ElectricalBean> = ArrayList(),
    var isAddDevice: Boolean = false
)
