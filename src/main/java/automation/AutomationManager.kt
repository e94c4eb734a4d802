/*
 * The automations the open storage device runs by itself, as its device data holds them
 * (BleDataManager, filled from the device's reports).
 */
package automation

import ble.BleDataManager
import com.galrador.energyStorageModule.bean.AutomationBean

object AutomationManager {
    @JvmStatic
    fun getInstance(): AutomationManager = this

    fun getAutomationList(): List<AutomationBean>? = BleDataManager.getInstance().automationBeans
}
