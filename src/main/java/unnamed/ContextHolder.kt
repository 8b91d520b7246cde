/*
 * Abstract typed lookup by Key, with a mutable extras map per instance; Empty returns null for
 * every key.
 */
package unnamed

abstract class ContextHolder {
    val extras: MutableMap<Key<*>, Any> = mutableMapOf()

    abstract fun <T : Any> get(key: Key<T>): T?

    interface Key<T : Any>

    object Empty : ContextHolder() {
        override fun <T : Any> get(key: Key<T>): T? = null
    }
}
