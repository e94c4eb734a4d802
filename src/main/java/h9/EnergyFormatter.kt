/*
 * Energy texts of the run-mode pages, and the schedule source a page names by class: createModel
 * builds the EFRunModeDetailCallback class given (with its argument Bundle when it takes one);
 * formatEnergy writes an energy in Wh as its number (kWh with two decimals from 1000 Wh on) and
 * formatPower the unit that number is in.
 */
package h9

import android.os.Bundle
import com.galrador.base.utils.LogUtils
import com.galrador.efrunmode.EFRunModeDetailCallback
import java.util.Locale

object EnergyFormatter {
    private const val TAG = "EnergyFormatter"

    @JvmStatic
    fun createModel(className: String?, args: Bundle?): EFRunModeDetailCallback? {
        if (className.isNullOrEmpty()) {
            return null
        }
        return try {
            val type = Class.forName(className)
            val instance = try {
                type.getConstructor(Bundle::class.java).newInstance(args)
            } catch (e: NoSuchMethodException) {
                type.getConstructor().newInstance()
            }
            instance as? EFRunModeDetailCallback
        } catch (e: ReflectiveOperationException) {
            LogUtils.error(TAG, "no run-mode model $className: $e")
            null
        }
    }

    @JvmStatic
    fun formatEnergy(wh: Int): String =
        if (wh >= 1000) String.format(Locale.US, "%.2f", wh / 1000.0) else wh.toString()

    @JvmStatic
    fun formatPower(wh: Double): String = if (wh >= 1000) "kWh" else "Wh"
}
