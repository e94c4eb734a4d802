/*
 * A smart speaker service the devices can be used with: its logo and name.
 */
package com.galrador.bean

data class SmartSpeakerServiceBean(
    var logo: String? = null,
    var name: String? = null
)
