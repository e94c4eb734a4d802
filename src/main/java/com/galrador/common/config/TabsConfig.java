/*
 * The IoT app's home tabs, as the fragment class each one shows, in order. The home screen tags
 * each tab "f" + its index. The profile ("Me") tab is MeFragment. MAIN_PAGE names the home tab
 * (the device list) to TabSwitcher.
 */
package com.galrador.common.config;

import java.util.Collections;
import java.util.List;

public final class TabsConfig {
    public static final String PROFILE_FRAGMENT = "com.galrador.ui.fragment.MeFragment";
    public static final String MAIN_PAGE = "main";
    private static final List<String> ENTRIES = Collections.singletonList(PROFILE_FRAGMENT);

    private TabsConfig() {
    }

    public static List<String> getEntries() {
        return ENTRIES;
    }
}
