/*
 * One network-state report of a device's network module (command 0x35/0x20): which stage it is
 * about (type 1 = router, 2 = MQTT secret, 3 = MQTT server, 4 = ping), its state there (0 = done,
 * else an error code) and, for a ping report, the minimum, maximum and average times as the
 * device sends them (4 bytes each, little-endian).
 */
package com.galrador.synchronous.bean

class NetWorkStateBean(
    val type: Int,
    val state: Int,
    val pingTimeMinArr: ByteArray = ByteArray(0),
    val pingTimeMaxArr: ByteArray = ByteArray(0),
    val pingTimeAvgArr: ByteArray = ByteArray(0),
)
