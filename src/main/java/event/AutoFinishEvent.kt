/*
 * Posted when an action has been configured: the action, and the index it replaces in the
 * scene's actions (out of range to add it).
 */
package event

import com.galrador.automation.bean.SceneInfo

data class AutoFinishEvent(val index: Int, val item: SceneInfo.Action)
