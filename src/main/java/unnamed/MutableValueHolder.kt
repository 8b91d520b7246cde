/*
 * Declares a holder with one readable and writable value of type T.
 */
package unnamed

interface MutableValueHolder<T> {
    var value: T
}
