/*
 * Generic source of a non-null value of type T, obtained through get.
 */
package unnamed

interface Supplier<T : Any> {
    fun get(): T
}
