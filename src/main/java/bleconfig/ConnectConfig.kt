/*
 * How connections are made: the timeout of one attempt, how many retries and how far apart,
 * whether a dropped device is reconnected by itself, and how many devices may be connected at
 * once. A connect call's -1 for retries or timeout means "use these".
 */
package bleconfig

class ConnectConfig private constructor(
    private val timeout: Long,
    private val retryCount: Int,
    private val retryDelay: Int,
    private val autoReconnect: Boolean,
    private val maxConnectionCount: Int,
) {
    fun timeout(): Long = timeout

    fun retryCount(): Int = retryCount

    fun retryDelay(): Int = retryDelay

    fun autoReconnect(): Boolean = autoReconnect

    fun maxConnectionCount(): Int = maxConnectionCount

    class Builder {
        private var timeout = 10_000L
        private var retryCount = 2
        private var retryDelay = 300
        private var autoReconnect = false
        private var maxConnectionCount = 7

        fun setTimeout(timeout: Long) = apply { this.timeout = timeout }

        fun setRetryCount(retryCount: Int) = apply { this.retryCount = retryCount }

        fun setRetryDelay(retryDelay: Int) = apply { this.retryDelay = retryDelay }

        fun setAutoReconnect(autoReconnect: Boolean) = apply { this.autoReconnect = autoReconnect }

        fun setMaxConnectionCount(maxConnectionCount: Int) = apply { this.maxConnectionCount = maxConnectionCount }

        fun build() = ConnectConfig(timeout, retryCount, retryDelay, autoReconnect, maxConnectionCount)
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): ConnectConfig = Builder().build()
    }
}
