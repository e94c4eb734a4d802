/*
 * Groups the Int constants for BLE connection states: 0 is init, 1 is success and 2 is fail. With
 * SOURCE retention the annotation is dropped at compile time.
 */
package com.galrador.synchronous.bean

@Retention(AnnotationRetention.SOURCE)
annotation class ConnectBleStatusEnum {
    companion object {
        const val CONNECT_INIT = 0
        const val CONNECT_SUCCESS = 1
        const val CONNECT_FAIL = 2
    }
}
