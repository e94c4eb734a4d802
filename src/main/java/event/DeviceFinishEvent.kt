/*
 * Posted when a device condition has been configured: the condition, and the index it replaces in
 * the scene's conditions (out of range to add it).
 */
package event

import com.galrador.automation.bean.SceneInfo

data class DeviceFinishEvent(val index: Int, val item: SceneInfo.Condition)
