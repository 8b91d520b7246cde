/*
 * A key store that holds nothing: contains is always false and get always throws.
 */
package unnamed

public object EmptyElement : TypedKeyStore() {
    override fun <T> get(key: TypedKey<T>): T {
        kotlin.error("")
    }

    override operator fun contains(key: TypedKey<*>): Boolean = false
}
