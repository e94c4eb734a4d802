/*
 * How the app's image loading behaves: whether loaded images are kept in the disk cache and whether
 * loading is logged. image.ImageLoader2 builds its request options from it.
 */
package imageloader

class ImageLoaderConfig private constructor() {
    companion object {
        private val config = ImageLoaderConfig()

        @JvmStatic
        fun get(): ImageLoaderConfig = config
    }

    var isCacheEnabled = true
        private set
    var isDebug = false
        private set

    fun setCacheEnabled(enabled: Boolean): ImageLoaderConfig {
        isCacheEnabled = enabled
        return this
    }

    fun setDebug(debug: Boolean): ImageLoaderConfig {
        isDebug = debug
        return this
    }
}
