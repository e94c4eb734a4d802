/*
 * The kinds of device picture the lists ask for.
 */
package com.galrador.common.impl.device.platform

object PlatformDeviceIcons {
    enum class IconType { DEFAULT }
}
