/*
 * The stages of the app's start that may only run once the user has agreed to the privacy policy;
 * PrivacyPolicyInitializer runs them in order.
 */
package appinit

interface AppInitializer {
    /** Saved state, screen adaptation, Bluetooth, notification channel, crash handling. */
    fun initCore()

    /** The cloud API client and push. */
    fun initPush()

    fun initFileDownloader()

    /** Anything that may come last. */
    fun initOptional()
}
