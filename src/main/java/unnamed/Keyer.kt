/*
 * Turns a value of type T and image request options into a string, or null.
 */
package unnamed

interface Keyer<T : Any> {
    fun render(data: T, options: ImageRequestOptions): String?
}
