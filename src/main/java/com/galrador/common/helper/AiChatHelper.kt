/*
 * The AI assistant entry of the Me tab: whether the user has switched the assistant on (SpUtils, per
 * user, as the AI settings page stores it) and opening its chat page with the caller's source tag.
 */
package com.galrador.common.helper

import com.galrador.base.utils.SpUtils
import com.galrador.common.config.AppUrlConfig
import com.galrador.common.utils.UserInfoStore
import navigation.DeviceNavigator

object AiChatHelper {
    fun isEnabled(): Boolean = SpUtils.getInstance().getBoolean("ai_chat_enabled_" + UserInfoStore.getUserId())

    fun showAdvanceFeature(params: Map<String, String>) {
        DeviceNavigator.openWebPage(AppUrlConfig.getInstance().getFullUrl("ai-chat"), true, "AI", true, params)
    }
}
