/*
 * One shop site coupons belong to: its id (appid), name (website) and the country text it shows.
 */
package com.galrador.bean

data class WebSiteBean(
    var appid: String? = null,
    var website: String? = null,
    var country: String? = null
)
