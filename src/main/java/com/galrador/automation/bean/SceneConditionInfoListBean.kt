/*
 * The condition rows built for a scene, with the scene they were built from.
 */
package com.galrador.automation.bean

data class SceneConditionInfoListBean(
    val list: MutableList<ConditionInfo>,
    val sceneInfo: SceneInfo,
)
