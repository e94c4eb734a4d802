/*
 * The panel's circuits as the app keeps them: currentCircuits is every circuit, the second halves
 * of split-phase pairs included; circuitsForBeans the ones the settings lists show (a split-phase
 * pair once, by its first circuit); saveCircuits stores an edited list, kept in SpUtils as JSON so
 * the circuits outlive the process.
 */
package circuit

import com.galrador.base.utils.SpUtils
import com.galrador.pd303.bean.CircuitInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object CircuitManager {
    private const val KEY_CIRCUITS = "pd303_circuits"
    private val gson = Gson()

    @JvmStatic
    fun currentCircuits(): List<CircuitInfo> {
        val json = SpUtils.getInstance().getString(KEY_CIRCUITS, "")
        if (json.isNullOrEmpty()) return emptyList()
        return gson.fromJson(json, object : TypeToken<List<CircuitInfo>>() {}.type)
    }

    @JvmStatic
    fun circuitsForBeans(): List<CircuitInfo> = currentCircuits().filter { !it.bySplitPhase }

    @JvmStatic
    fun saveCircuits(circuits: List<CircuitInfo>) {
        SpUtils.getInstance().put(KEY_CIRCUITS, gson.toJson(circuits))
    }
}
