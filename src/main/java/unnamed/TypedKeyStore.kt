/*
 * Declares a sealed, read-only lookup of values by typed keys.
 */
package unnamed

sealed class TypedKeyStore {
    abstract operator fun <T> get(key: TypedKey<T>): T
    abstract fun contains(key: TypedKey<*>): Boolean
}
