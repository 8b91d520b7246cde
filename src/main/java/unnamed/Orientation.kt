/*
 * Opaque value type with exactly two instances, start and end.
 */
package unnamed

@JvmInline
value class Orientation private constructor(@Suppress("unused") private val value: Int) {
    companion object {
        val start = Orientation(0)
        val end = Orientation(1)
    }
}
