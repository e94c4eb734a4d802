/*
 * Keeps the app in the language the user picked (SpUtils "SP_LANGUAGE", a language tag such as "de"
 * or "zh-CN"): refresh applies it to the application's resources again, e.g. after the system
 * configuration changed. With nothing picked the system language stays.
 */
package locale

import com.galrador.base.AppContext
import com.galrador.base.utils.SpUtils
import java.util.Locale

object LocaleHelper {
    const val KEY_LANGUAGE = "SP_LANGUAGE"

    @JvmStatic
    fun refresh() {
        val tag = SpUtils.getInstance().getString(KEY_LANGUAGE)
        if (tag.isEmpty()) {
            return
        }
        val locale = Locale.forLanguageTag(tag)
        val resources = AppContext.getApp().resources
        val configuration = resources.configuration
        if (configuration.locales[0] != locale) {
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
