/*
 * Provides a generic factory that returns aj6() typed for the requested key type.
 */
package unnamed

private val EMPTY_POOL = aj6<Any>(0)

fun <K> createPool(): aj6<K> {
    return aj6()
}
