/*
 * The MR521's automation pages (the Japan region's and the others'): the storage device's
 * automation screen, under the names the MR521 settings screen opens it by.
 */
package com.galrador.energyStorageModule.mr521.automation

import com.galrador.energyStorageModule.setting.automation.AutomationActivity

typealias MR521AutomationActivity = AutomationActivity

typealias MR521JapanAutomationMainActivity = AutomationActivity
