/*
 * Six plain enum constants naming module kinds, with no fields or methods.
 */
package com.galrador.mainappchs.global;

/**
 * @Description 蓝牙控制模块包含对应模块
 */
public enum  ModuleType {
    AC,
    BATTERY,
    MODULE,
    SYSTEM,
    MODULE_KIT,
    DELTA_AC
}
