/*
 * The app build's configuration flags: which app this is (consumer or Pro, the overseas build), which
 * API generation it talks to, and the debug / local / SDK modes some screens switch on. The values are
 * those of the consumer app's normal build; isRelease follows whether the build is debuggable.
 */
package config

import com.galrador.base.utils.ThrowableUtils

object AppConfig {
    /** The cloud's new account API (JSON bodies) rather than the old form-based one. */
    @JvmField
    var isNewApi = true

    /** Devices driven locally (no cloud round trip). */
    @JvmField
    var isLocalMode = false

    @JvmField
    var isDebug = false

    /** Whether device controls are enabled on read-only screens. */
    @JvmField
    var controlEnabled = true

    @JvmStatic
    fun isRelease(): Boolean = ThrowableUtils.isRelease()

    /** The overseas build, which hides the China-only Me entries. */
    @JvmStatic
    fun isOverseas(): Boolean = false

    /** The Pro app's build (its own Me tab and account rules) rather than the consumer app's. */
    @JvmField
    var proApp = false

    @JvmStatic
    fun isProApp(): Boolean = proApp

    @JvmStatic
    fun isPro(): Boolean = isProApp()

    @JvmStatic
    fun isExternalAccount(): Boolean = false

    @JvmStatic
    fun isRestrictedAccount(): Boolean = false

    @JvmStatic
    fun isDirectConnectMode(): Boolean = false

    @JvmStatic
    fun isMultiLanguage(): Boolean = true

    @JvmStatic
    fun isEnabled(): Boolean = controlEnabled

    @JvmStatic
    fun isSnScanMode(): Boolean = false

    @JvmStatic
    fun isSdkMode(): Boolean = false

    @JvmStatic
    fun isJt303(): Boolean = false

    @JvmStatic
    fun isSkipBind(): Boolean = false
}
