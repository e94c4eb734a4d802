/*
 * A meter the FT308 can be connected to (MeterDeviceListAdapter): its name, its second line and
 * whether it is the chosen one.
 */
package model

data class MeterDevice(
    var title: String = "",
    var subTitle: String = "",
    var checked: Boolean = false,
)
