/*
 * Inline Int wrapper whose private constructor limits instances to FIRST and SECOND.
 */
package unnamed

@kotlin.jvm.JvmInline
internal value class Flag private constructor(private val value: Int) {
    companion object {
        val FIRST = Flag(0)
        val SECOND = Flag(1)
    }
}
