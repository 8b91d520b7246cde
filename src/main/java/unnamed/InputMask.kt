/*
 * Wraps an Int mask as an inline value with no public accessor.
 */
package unnamed

@JvmInline
value class InputMask(private val mask: Int) {
    companion object
}
