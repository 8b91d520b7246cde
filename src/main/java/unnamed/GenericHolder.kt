/*
 * Generic open class whose type parameter must be non-null.
 */
package unnamed

open class GenericHolder<T : Any>
