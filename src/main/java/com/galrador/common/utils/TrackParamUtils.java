/*
 * The parameters a tracked page span carries: the page's class name.
 */
package com.galrador.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class TrackParamUtils {
    private TrackParamUtils() {
    }

    public static Map<String, Object> getPageParams(Object page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_class", page.getClass().getSimpleName());
        return params;
    }
}
