package com.galrador.mainappchs.global;

/**
 * @Description: 设置控制方式
 */
public enum ControlType {
    /**
     * The ordinals are 0 and 1 in declaration order, so reordering changes them.
     */
    TCP_CONTROL,//本地连接

    HTTP_CONTROL //云端连接
}
