/*
 * The automation tasks last read from each device, by serial number. get gives a device's entry
 * (empty until tasks are put in it); toParam is the entry as the automation screen takes it: the
 * tasks as a JSON array.
 */
package automation

import org.json.JSONArray

object AutomationDataCache {
    private val entries = HashMap<String, Entry>()

    @JvmStatic
    fun get(sn: String): Entry = synchronized(entries) { entries.getOrPut(sn) { Entry() } }

    class Entry {
        val tasks = mutableListOf<String>()

        fun toParam(): String = JSONArray(tasks).toString()
    }
}
