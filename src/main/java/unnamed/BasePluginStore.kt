/*
 * Implements every PluginStore operation over one mutable map that subclasses supply through
 * map().
 */
package unnamed

abstract class BasePluginStore : PluginStore {

    final override fun <T> get(key: PluginKey<T>): T? {
        // The cast is unchecked at runtime because of erasure; values put in through set match
        // their key's type parameter.
        return map()[key] as T?
    }

    final override fun <T> remove(key: PluginKey<T>) {
        map().remove(key)
    }

    final override fun <T : Any> set(key: PluginKey<T>, value: T) {
        map()[key] = value
    }

    final override fun keys(): List<PluginKey<*>> {
        return map().keys.toList()
    }

    final override fun contains(key: PluginKey<*>): Boolean {
        return map().containsKey(key)
    }

    protected abstract fun map(): MutableMap<PluginKey<*>, Any?>
}
