/*
 * Commands to a storage device named by its serial number (and, for a module of it, the module's
 * serial), sent over the cloud as JSON commands (Mr350Commands).
 */
package control

import com.galrador.energyStorageModule.util.Mr350Commands

object TempUnitHelper {
    @JvmStatic
    fun setAcSwitch(state: Int, sn: String?) = Mr350Commands.sendCloud(sn, Mr350Commands.AC_SWITCH, state)

    @JvmStatic
    fun setDcSwitch(state: Int, sn: String?, moduleSn: String?) =
        Mr350Commands.sendCloud(sn, Mr350Commands.DC_SWITCH, state, mapOf("moduleSn" to moduleSn))
}
