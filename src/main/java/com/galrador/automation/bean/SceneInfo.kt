/*
 * A scene as the cloud keeps it: its conditions (when it runs), its actions (what it does), the
 * logical mode joining the conditions (1 all, 2 any), the times it is effective and its type (0 a
 * one-click scene, 1 an automation). The detail view model edits one in place.
 */
package com.galrador.automation.bean

import com.galrador.automation.bean.conditionProperty.EffectiveTimeProperty

data class SceneInfo(
    var actions: MutableList<Action> = arrayListOf(),
    var conditions: MutableList<Condition> = arrayListOf(),
    var conditionType: Boolean = true,
    var effectiveTime: EffectiveTimeProperty? = null,
    var logicalMode: Int = 1,
    var sceneId: String = "",
    var sceneType: Int = 1,
    var sceneName: String? = null,
) {
    /**
     * One condition: conditionType 1 manual, 2 time, 3 a device's state, 4 and 6 weather, 5 the
     * outdoor temperature; conditionProperty holds the type's own fields.
     */
    data class Condition(
        var conditionType: Int = 0,
        var conditionProperty: Any? = null,
        var conditionName: String? = null,
        var deviceName: String? = null,
        var isPrecondition: Int = 0,
        var icon: String? = null,
        var deviceStatus: Int = 1,
        var boundStatus: Int = 1,
        var componentStyle: String = "",
    )

    /** One action on a device. deviceStatus 0 is offline; boundStatus 0 is no longer bound. */
    data class Action(
        var sn: String? = null,
        var productType: Int = 0,
        var model: Int = 0,
        var icon: String? = null,
        var actionName: String? = null,
        var deviceName: String? = null,
        var deviceStatus: Int = 1,
        var boundStatus: Int = 1,
        var componentStyle: String = "",
    )
}
