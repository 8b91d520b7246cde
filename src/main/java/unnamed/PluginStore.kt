package unnamed

import io.ktor.util.reflect.TypeInfo

/**
 * The key a plugin value is stored under: a name and the type of the value.
 */
data class PluginKey<T>(val name: String, val type: TypeInfo)

/**
 * Plugin values by key; [BasePluginStore] keeps them in a map its subclasses supply.
 */
interface PluginStore {
    /** The value stored under [key], or null when there is none. */
    fun <T> get(key: PluginKey<T>): T?

    fun <T> remove(key: PluginKey<T>)

    fun <T : Any> set(key: PluginKey<T>, value: T)

    /** The keys stored now. */
    fun keys(): List<PluginKey<*>>

    fun contains(key: PluginKey<*>): Boolean
}
