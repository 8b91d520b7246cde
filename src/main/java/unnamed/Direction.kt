/*
 * Inline value type with exactly two fixed instances, START and END.
 */
package unnamed

@JvmInline
value class Direction internal constructor(private val value: Int) {
    companion object {
        val START = Direction(0)
        val END = Direction(1)
    }
}
