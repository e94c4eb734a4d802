/*
 * Which class answers a route interface for the pages of other modules (the reset pages ask for
 * their ResetRoute): a device family registers its implementation before it opens them.
 */
package service

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object RouteRegistry {
    private val routes = ConcurrentHashMap<KClass<*>, Class<*>>()

    fun <T : Any> register(route: KClass<T>, impl: Class<out T>) {
        routes[route] = impl
    }

    /** A new instance of the class registered for the route; null when none is. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(route: KClass<T>): T? = routes[route]?.getDeclaredConstructor()?.newInstance() as T?
}
