/*
 * Single-method callback invoked with a changed value of type T.
 */
package unnamed

interface ValueObserver<T> {

  fun onChanged(value: T)

}
