/*
 * The configuration state a device takes from the space it is placed in: 1 (configured) for a
 * device in a space of any type, 0 for one in no space (type -1).
 */
package com.galrador.common.utils

import com.galrador.common.bean.common.space.SpaceTypeEnum

object SpaceConfigHelper {
    fun getConfigState(@SpaceTypeEnum spaceType: Int): Int = if (spaceType == SpaceTypeEnum.NONE) 0 else 1
}
