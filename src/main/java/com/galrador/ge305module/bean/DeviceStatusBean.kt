/*
 * A generator's switch states that its settings list (GE305SettingItemAdapter) shows: X-Boost and
 * the engine's self start.
 */
package com.galrador.ge305module.bean

class DeviceStatusBean(var xBoostEnable: Boolean = false, var cmsOilSelfStart: Boolean = false)
