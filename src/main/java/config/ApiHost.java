/*
 * The cloud API's base URL. It is a setting: the data-center host saved when the user picks a region
 * (SpUtils "service_host"); until one is saved, the default host. Runs and tests point it at the
 * stand-in cloud by saving that key.
 */
package config;

import android.text.TextUtils;

import com.galrador.base.utils.SpUtils;

public final class ApiHost {
    public static final String KEY_SERVICE_HOST = "service_host";
    public static final String DEFAULT_HOST = "https://api.backend.example";

    private ApiHost() {
    }

    /** The base URL, always ending in "/". */
    public static String getBaseUrl() {
        String host = SpUtils.getInstance().getString(KEY_SERVICE_HOST);
        if (TextUtils.isEmpty(host)) {
            host = DEFAULT_HOST;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
