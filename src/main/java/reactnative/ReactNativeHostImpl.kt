/*
 * The app's React Native host: the device panels' JS bundle "index" with React Native's main package
 * (its core views) and no extra native packages, developer support in debug builds only.
 */
package reactnative

import android.app.Application
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.shell.MainReactPackage
import com.galrador.base.utils.ThrowableUtils

class ReactNativeHostImpl(application: Application) : ReactNativeHost(application) {
    override fun getUseDeveloperSupport(): Boolean = ThrowableUtils.isDebuggable()

    override fun getPackages(): List<ReactPackage> = listOf(MainReactPackage())

    override fun getJSMainModuleName(): String = "index"
}
