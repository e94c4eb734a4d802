/*
 * Reads the packets a PD335 sends (command set 254) and keeps, per serial number, the device's
 * state as its reports left it: a report (command 21, or the answer to a setting, command 17) is a
 * DisplayPropertyUpload whose fields replace the ones kept (its error list replaces the old one).
 * The stores (DetailRepository, DeviceSettingStore, GeneratorConfig) read that state.
 * parse returns what the packet was: RESULT_UPDATED for a report, RESULT_RESET_SUCCESS or
 * RESULT_RESET_FAIL for the answer to a factory reset, RESULT_NONE for anything else.
 */
package com.galrador.energyStorageModule.pd335.device.parser

import com.galrador.base.utils.LogUtils
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import com.google.protobuf.InvalidProtocolBufferException
import command.DeviceController
import java.util.concurrent.ConcurrentHashMap

object DeviceDataParser {
    private const val TAG = "DeviceDataParser"

    const val RESULT_NONE = 0
    const val RESULT_UPDATED = 1
    const val RESULT_RESET_SUCCESS = 6
    const val RESULT_RESET_FAIL = 7

    private val reports = ConcurrentHashMap<String, Pd335Sys.DisplayPropertyUpload>()

    @JvmStatic
    fun parse(sn: String, cmdSet: Int, cmdId: Int, src: Int, dest: Int, data: ByteArray?, dataLen: Int, version: Int): Int {
        if (cmdSet != DeviceController.CMD_SET || data == null) return RESULT_NONE
        return try {
            when (cmdId) {
                DeviceController.CMD_PROPERTY_GET, DeviceController.CMD_CONFIG_WRITE -> {
                    merge(sn, Pd335Sys.DisplayPropertyUpload.parseFrom(data.copyOf(minOf(dataLen, data.size))))
                    RESULT_UPDATED
                }
                DeviceController.CMD_FACTORY_RESET -> {
                    if (Pd335Sys.FactoryResetAck.parseFrom(data.copyOf(minOf(dataLen, data.size))).success) RESULT_RESET_SUCCESS else RESULT_RESET_FAIL
                }
                else -> RESULT_NONE
            }
        } catch (e: InvalidProtocolBufferException) {
            LogUtils.d(TAG, "$sn: packet $cmdSet/$cmdId not understood: ${e.message}")
            RESULT_NONE
        }
    }

    private fun merge(sn: String, report: Pd335Sys.DisplayPropertyUpload) {
        reports.compute(sn) { _, old ->
            val builder = old?.toBuilder() ?: Pd335Sys.DisplayPropertyUpload.newBuilder()
            if (report.hasErrors()) builder.clearErrors()
            builder.mergeFrom(report).build()
        }
    }

    /** The device's state as its reports left it (empty before the first). */
    @JvmStatic
    fun getReport(sn: String?): Pd335Sys.DisplayPropertyUpload =
        sn?.let { reports[it] } ?: Pd335Sys.DisplayPropertyUpload.getDefaultInstance()

    @JvmStatic
    fun hasReport(sn: String?): Boolean = sn != null && reports.containsKey(sn)

    @JvmStatic
    fun clear(sn: String?) {
        sn?.let { reports.remove(it) }
    }
}
