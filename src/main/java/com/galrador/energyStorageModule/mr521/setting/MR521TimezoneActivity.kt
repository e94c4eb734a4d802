/*
 * The MR521's time-zone page: the app's time-zone setting screen, under the name the MR521
 * settings screen opens it by.
 */
package com.galrador.energyStorageModule.mr521.setting

import com.galrador.react.container.TimeZoneSettingActivity

typealias MR521TimezoneActivity = TimeZoneSettingActivity
