/*
 * Switches the app's display language from a stored language tag, either by changing the current
 * resources in place or by wrapping a base context in a new configuration. Each path turns the tag
 * into a Locale through getLocaleByLanguage. getCurrentLanguage prefers the saved SP_LANGUAGE
 * preference and otherwise reads the first system locale's language code.
 */
package com.galrador.mainappchs.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galrador.mainappchs.bean.LanguageType;
import com.vilyever.resource.Resource;

import java.util.Locale;

public class LanguageUtils {
    private final static String TAG = "LanguageUtil";


    /**
     * 切换App语言(e.g.切换值:LanguageType.CHINESE)
     */
    public static void changeAppLanguage(Context context, String language) {
        // An empty or null tag leaves the configuration untouched.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // 获取设置的语言
        Locale locale = getLocaleByLanguage(language);
        configuration.setLocale(locale);

        // This updates the resources of the given context directly, so text already shown keeps
        // its old language until it is loaded again.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 根据语言标记获取Locale
     */
    public static Locale getLocaleByLanguage(String language) {
        // A tag matching no known language falls back to English. A null tag throws on equals.
        Locale locale = Locale.ENGLISH;
        if (language.equals(LanguageType.CHINESE.getLanguage())) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language.equals(LanguageType.ENGLISH.getLanguage())) {
            locale = Locale.ENGLISH;
        } else if (language.equals(LanguageType.JAPANSESE.getLanguage())) {
            // The Japanese locale is built from the tag itself instead of a fixed Locale constant.
            locale = Locale.forLanguageTag(language);
        } else if (language.equals(LanguageType.KOREAN.getLanguage())) {
            locale = Locale.KOREAN;
        }
        return locale;
    }

    /**
     * 返回应用了指定语言的Context
     */
    public static Context attachBaseContext(Context baseContext, String language) {
        // Below Android N the base context is returned unchanged, so this path applies no language
        // on older versions.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? updateResources(baseContext, language) : baseContext;
    }

    /**
     * 更新Resource
     */
    private static Context updateResources(Context baseContext, String language) {
        Resources resources = baseContext.getResources();
        Locale locale = getLocaleByLanguage(language);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);


        // Replaces the whole locale list with the single chosen locale, so no fallback locales
        // remain.
        configuration.setLocales(new LocaleList(locale));

        return baseContext.createConfigurationContext(configuration);
    }

    /**
     * 获取当前App的语言类型(e.g.返回值:LanguageType.CHINESE)
     */
    public static String getCurrentLanguage(Context context) {
        // A saved, non-empty preference always wins over the system locale.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_LANGUAGE"))){
            return SPUtils.getInstance().getString("SP_LANGUAGE");
        }
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resource.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = Resource.getResources().getConfiguration().locale;
        }
        LogUtils.d(TAG, "getCurrentLanguage", locale.getLanguage());
        return locale.getLanguage();
    }

}
