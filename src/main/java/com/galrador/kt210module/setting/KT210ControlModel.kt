/*
 * The KT210 setting screens' name for the KT210's command sender: KT210Controller.
 */
package com.galrador.kt210module.setting

typealias KT210ControlModel = com.galrador.kt210module.detail.KT210Controller
