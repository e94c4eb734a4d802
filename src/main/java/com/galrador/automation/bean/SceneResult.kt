/*
 * The answer to running a scene or switching an automation: whether the cloud took it, and its
 * message when it did not.
 */
package com.galrador.automation.bean

class SceneResult(private val success: Boolean, val errorMsg: String?) {
    fun isSuccess(): Boolean = success
}
