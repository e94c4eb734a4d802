/*
 * The PD335's extra batteries: the data its detail page hands on for them (the connected extra
 * batteries and the extra battery as reported). The popup's view is not in the tree.
 */
package com.galrador.energyStorageModule.pd335.popup

import com.galrador.energyStorageModule.pd335.bean.PD335ExtraBatteryInfo

class PD335ExtraBatteryPopup {
    class ExtraBatteryData(val batteries: List<PD335ExtraBatteryInfo>, val info: PD335ExtraBatteryInfo?)
}
