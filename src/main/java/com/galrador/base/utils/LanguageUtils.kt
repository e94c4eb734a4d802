/*
 * Applies the language the user picked (SpUtils "SP_LANGUAGE": a language tag, or "auto" / nothing
 * for the phone's language) to a context's resources, and tells which language is in use.
 */
package com.galrador.base.utils

import android.content.Context
import java.util.Locale

object LanguageUtils {
    const val KEY_LANGUAGE = "SP_LANGUAGE"

    /** The picked language as a Locale, or the phone's default. */
    @JvmStatic
    fun getCurrentLanguage(): Locale {
        val tag = SpUtils.getInstance().getString(KEY_LANGUAGE)
        return if (tag.isEmpty() || tag == "auto") Locale.getDefault() else Locale.forLanguageTag(tag)
    }

    @JvmStatic
    fun updateLocale(context: Context) {
        val locale = getCurrentLanguage()
        val resources = context.resources
        val configuration = resources.configuration
        if (configuration.locales[0] != locale) {
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }
}
