/*
 * The note under a settings popup's title while a home panel is connected: a settings tip
 * (SettingTipView) under the name the MR521 settings screen uses.
 */
package com.galrador.energyStorageModule.view

typealias ConnectPD303TipView = SettingTipView
