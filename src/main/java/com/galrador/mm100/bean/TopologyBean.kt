/*
 * Holds a flat set of public mutable view-state values: Boolean visibility flags, String texts and
 * Int drawable resource ids. Nothing here reads or writes them after construction, so one caller
 * fills the fields and another reads them, with no required call order and no validation. Every
 * flag starts false, every text starts empty and every image id starts at
 * R.drawable.mm305_ic_no_bms. Fields are grouped by index: One/Two/Three or 01–03 for a first
 * tier, and two-digit suffixes 11 through 33 for three sets of three.
 */
package com.galrador.mm100.bean

import com.galrador.mm100.R

/**
 * A plain class rather than a data class, so equality is identity: two instances with identical
 * field values are unequal under ==, and there is no copy().
 */
class TopologyBean {
    /**
     * One flag per group, indexed One, Two, Three; the same word index reappears in the tvBps…Name
     * flags and tvBps…NameValue strings, which pair with these by name.
     */
    var ivBpsOneShow: Boolean = false
    var ivBpsTwoShow: Boolean = false
    var ivBpsThreeShow: Boolean = false

    var tvBpsOneNameShow: Boolean = false
    var tvBpsTwoNameShow: Boolean = false
    var tvBpsThreeNameShow: Boolean = false

    /**
     * These use the same One/Two/Three index as the ivBps flags, but nothing in the class keeps
     * the two consistent, so a caller must set both.
     */
    var ivHubToOneBpsLineShow: Boolean = false
    var ivHubToTwoBpsLineShow: Boolean = false
    var ivHubToThreeBpsLineShow: Boolean = false

    /**
     * In BpsToBatteryXY the first digit matches the Bps group (1 with One) and the second a slot
     * within it; for example ivBpsToBattery12LineShow shares its suffix with the tvBattery12 and
     * ivBattery12 fields further down.
     */
    var ivBpsToBattery11LineShow: Boolean = false
    var ivBpsToBattery12LineShow: Boolean = false
    var ivBpsToBattery13LineShow: Boolean = false
    /**
     * The class does not make this NoBattery flag exclusive with the three line flags above it, so
     * all four can be true at once.
     */
    var ivHubToOneBpsNoBatteryLineShow: Boolean = false

    var ivBpsToBattery21LineShow: Boolean = false
    var ivBpsToBattery22LineShow: Boolean = false
    var ivBpsToBattery23LineShow: Boolean = false
    var ivHubToTwoBpsNoBatteryLineShow: Boolean = false

    var ivBpsToBattery31LineShow: Boolean = false
    var ivBpsToBattery32LineShow: Boolean = false
    var ivBpsToBattery33LineShow: Boolean = false
    var ivHubToThreeBpsNoBatteryLineShow: Boolean = false

    /**
     * The BatteryToHub 01–03 and HubToBattery 1–3 fields use a single-digit index separate from
     * the 11–33 series; 01 pairs with 1 by number alone.
     */
    var ivBatteryToHub01Show: Boolean = false
    var ivBatteryToHub02Show: Boolean = false
    var ivBatteryToHub03Show: Boolean = false
    var ivHubToBattery1LineShow: Boolean = false
    var ivHubToBattery2LineShow: Boolean = false
    var ivHubToBattery3LineShow: Boolean = false

    /**
     * Charge and Error are independent Booleans and can both be true; precedence between them is
     * left to whatever reads them.
     */
    var ivBattery01ChargeShow: Boolean = false
    var ivBattery01ErrorShow: Boolean = false
    var ivBattery02ChargeShow: Boolean = false
    var ivBattery02ErrorShow: Boolean = false
    var ivBattery03ChargeShow: Boolean = false
    var ivBattery03ErrorShow: Boolean = false

    var tvBatteryToHub01CapacityShow: Boolean = false
    var tvBatteryToHub01NameShow: Boolean = false
    var tvBatteryToHub02CapacityShow: Boolean = false
    var tvBatteryToHub02NameShow: Boolean = false
    var tvBatteryToHub03CapacityShow: Boolean = false
    var tvBatteryToHub03NameShow: Boolean = false

    /**
     * Each of the nine two-digit slots repeats the same five flags: capacity text, name text,
     * error, charge, and the slot's own image.
     */
    var tvBattery11CapacityShow: Boolean = false
    var tvBattery11NameShow: Boolean = false
    var ivBattery11ErrorShow: Boolean = false
    var ivBattery11ChargeShow: Boolean = false
    /**
     * Declared without a type, but the false initializer makes it Boolean like its neighbours.
     */
    var ivBattery11Show = false

    var tvBattery12CapacityShow: Boolean = false
    var tvBattery12NameShow: Boolean = false
    var ivBattery12ErrorShow: Boolean = false
    var ivBattery12ChargeShow: Boolean = false
    var ivBattery12Show = false

    var tvBattery13CapacityShow: Boolean = false
    var tvBattery13NameShow: Boolean = false
    var ivBattery13ErrorShow: Boolean = false
    var ivBattery13ChargeShow: Boolean = false
    var ivBattery13Show = false

    var tvBattery21CapacityShow: Boolean = false
    var tvBattery21NameShow: Boolean = false
    var ivBattery21ErrorShow: Boolean = false
    var ivBattery21ChargeShow: Boolean = false
    var ivBattery21Show = false

    var tvBattery22CapacityShow: Boolean = false
    var tvBattery22NameShow: Boolean = false
    var ivBattery22ErrorShow: Boolean = false
    var ivBattery22ChargeShow: Boolean = false
    var ivBattery22Show = false

    var tvBattery23CapacityShow: Boolean = false
    var tvBattery23NameShow: Boolean = false
    var ivBattery23ErrorShow: Boolean = false
    var ivBattery23ChargeShow: Boolean = false
    var ivBattery23Show = false

    var tvBattery31CapacityShow: Boolean = false
    var tvBattery31NameShow: Boolean = false
    var ivBattery31ErrorShow: Boolean = false
    var ivBattery31ChargeShow: Boolean = false
    var ivBattery31Show = false

    var tvBattery32CapacityShow: Boolean = false
    var tvBattery32NameShow: Boolean = false
    var ivBattery32ErrorShow: Boolean = false
    var ivBattery32ChargeShow: Boolean = false
    var ivBattery32Show = false

    var tvBattery33CapacityShow: Boolean = false
    var tvBattery33NameShow: Boolean = false
    var ivBattery33ErrorShow: Boolean = false
    var ivBattery33ChargeShow: Boolean = false
    var ivBattery33Show = false

    /**
     * Text values are stored apart from their Show flags; assigning a value does not turn the
     * matching flag on.
     */
    var tvBatteryToHub01CapacityValue: String = ""
    var tvBatteryToHub01NameValue: String = ""
    var tvBatteryToHub02CapacityValue: String = ""
    var tvBatteryToHub02NameValue: String = ""
    var tvBatteryToHub03CapacityValue: String = ""
    var tvBatteryToHub03NameValue: String = ""

    var tvBpsOneNameValue: String = ""
    var tvBpsTwoNameValue: String = ""
    var tvBpsThreeNameValue: String = ""

    var tvBattery11CapacityValue: String = ""
    var tvBattery11NameValue: String = ""
    var tvBattery12CapacityValue: String = ""
    var tvBattery12NameValue: String = ""
    var tvBattery13CapacityValue: String = ""
    var tvBattery13NameValue: String = ""
    var tvBattery21CapacityValue: String = ""
    var tvBattery21NameValue: String = ""
    var tvBattery22CapacityValue: String = ""
    var tvBattery22NameValue: String = ""
    var tvBattery23CapacityValue: String = ""
    var tvBattery23NameValue: String = ""
    var tvBattery31CapacityValue: String = ""
    var tvBattery31NameValue: String = ""
    var tvBattery32CapacityValue: String = ""
    var tvBattery32NameValue: String = ""
    var tvBattery33CapacityValue: String = ""
    var tvBattery33NameValue: String = ""

    /**
     * Twelve image resource ids, one per position in both the 01–03 and 11–33 series, all starting
     * at the same drawable, so a caller must overwrite each one it wants to change.
     */
    var ivBatteryToHub01Id: Int = R.drawable.mm305_ic_no_bms
    var ivBatteryToHub02Id: Int = R.drawable.mm305_ic_no_bms
    var ivBatteryToHub03Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery11Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery12Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery13Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery21Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery22Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery23Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery31Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery32Id: Int = R.drawable.mm305_ic_no_bms
    var ivBattery33Id: Int = R.drawable.mm305_ic_no_bms
}
