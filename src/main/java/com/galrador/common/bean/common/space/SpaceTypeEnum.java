/*
 * The type of a space (SpaceItem.spaceType, DeviceListItemBean.spaceType): an int marked with this
 * annotation; -1 is no space.
 */
package com.galrador.common.bean.common.space;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({SpaceTypeEnum.NONE, SpaceTypeEnum.HOME})
public @interface SpaceTypeEnum {
    int NONE = -1;
    int HOME = 0;
}
