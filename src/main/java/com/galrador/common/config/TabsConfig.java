/*
 * The IoT app's home tabs, as the fragment class each one shows, in order. The home screen tags
 * each tab "f" + its index. The profile ("Me") tab is MeFragment, the Pro app's ProMeFragment. MAIN_PAGE names the home tab
 * (the device list) to TabSwitcher.
 */
package com.galrador.common.config;

import java.util.Collections;
import java.util.List;

public final class TabsConfig {
    public static final String PROFILE_FRAGMENT = "com.galrador.ui.fragment.MeFragment";
    public static final String MAIN_PAGE = "main";
    private static final List<String> ENTRIES = Collections.singletonList(PROFILE_FRAGMENT);
    public static final String PRO_PROFILE_FRAGMENT = "com.galrador.ui.fragment.ProMeFragment";

    private TabsConfig() {
    }

    public static List<String> getEntries() {
        return Collections.singletonList(config.AppConfig.isProApp() ? PRO_PROFILE_FRAGMENT : PROFILE_FRAGMENT);
    }
}
