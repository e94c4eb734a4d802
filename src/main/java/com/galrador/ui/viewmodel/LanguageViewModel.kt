/*
 * The languages the language screen offers (all of them, China's, or the default set) and which one
 * is picked now (SpUtils "SP_LANGUAGE"; "auto", the phone's language, when nothing is picked).
 */
package com.galrador.ui.viewmodel

import android.app.Application
import android.content.Context
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.SpUtils
import com.galrador.bean.LanguageBean
import com.galrador.usermoudle.R

class LanguageViewModel(application: Application) : BaseLifeViewModel(application) {
    private fun auto(context: Context) = LanguageBean("auto", context.getString(R.string.me_language_auto), "auto")

    fun getAllLanguages(context: Context): List<LanguageBean> = listOf(
        auto(context),
        LanguageBean("en", "English", "en"),
        LanguageBean("zh", "简体中文", "zh"),
        LanguageBean("de", "Deutsch", "de"),
    )

    fun getChinaLanguages(context: Context): List<LanguageBean> =
        listOf(auto(context), LanguageBean("zh", "简体中文", "zh"), LanguageBean("en", "English", "en"))

    fun getDefaultLanguages(context: Context): List<LanguageBean> =
        listOf(auto(context), LanguageBean("en", "English", "en"), LanguageBean("de", "Deutsch", "de"))

    private fun current(): String = SpUtils.getInstance().getString("SP_LANGUAGE").ifEmpty { "auto" }

    /** Position of the picked language in languages; 0 (auto) when it is not listed. */
    fun findSelectedIndex(languages: List<LanguageBean>): Int =
        languages.indexOfFirst { it.key == current() }.coerceAtLeast(0)

    fun findSelectedIndexInAll(languages: List<LanguageBean>): Int = findSelectedIndex(languages)
}
