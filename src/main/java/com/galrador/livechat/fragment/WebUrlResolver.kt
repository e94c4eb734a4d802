/*
 * Adapts WebUtils.getWebOfflineUrl to MainJsbFun.UrlResolver so the chat bridge can resolve
 * offline page URLs.
 */
package com.galrador.livechat.fragment

import com.galrador.common.jsb.MainJsbFun
import com.galrador.common.utils.WebUtils

class WebUrlResolver : MainJsbFun.UrlResolver {
  override fun resolve(hashUrl: String?, isSupportHashMode: Boolean): String {
    return WebUtils.getWebOfflineUrl(hashUrl, isSupportHashMode)
  }
}
