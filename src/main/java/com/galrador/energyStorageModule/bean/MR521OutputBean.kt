/*
 * The MR521 output screen's view of its ports: whether the 5P8 port is connected and whether the
 * AC high-voltage, AC low-voltage and DC outputs are on.
 */
package com.galrador.energyStorageModule.bean

data class MR521OutputBean(
    var ac5p8ConnectFlag: Boolean = false,
    var acHighVolIsEnable: Boolean = false,
    var acLowVolIsEnable: Boolean = false,
    var dcIsEnable: Boolean = false,
)
