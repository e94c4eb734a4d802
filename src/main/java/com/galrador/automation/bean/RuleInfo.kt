/*
 * One row of the automation list: a scene's id, name and type (0 one-click, 1 automation, which is
 * also the row's item type), whether it is enabled, the icons and component styles of its
 * conditions and actions, and whether the row opens its type's section (showTitle).
 */
package com.galrador.automation.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RuleInfo(
    var id: String = "",
    var sceneName: String? = null,
    var sceneType: Int = 0,
    var enable: Boolean = true,
    var conditions: List<SceneInfo.Condition>? = null,
    var actions: List<SceneInfo.Action>? = null,
    var showTitle: Boolean = false,
) : MultiItemEntity {
    override val itemType: Int
        get() = sceneType
}
