/*
 * Inline Int wrapper; the private constructor limits instances to Horizontal and Vertical.
 */
package unnamed

@JvmInline
value class Orientation3 private constructor(private val value: Int) {
    companion object Companion {
        val Horizontal = Orientation3(0)

        val Vertical = Orientation3(1)
    }
}
