/*
 * Tells the parts of the app that keep language-dependent text (registered listeners) that the
 * user's language changed.
 */
package langchange

import java.util.concurrent.CopyOnWriteArrayList

object LanguageChangeNotifier {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    @JvmStatic
    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun notifyChanged() {
        listeners.forEach { it() }
    }
}
