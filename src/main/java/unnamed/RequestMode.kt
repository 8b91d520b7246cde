/*
 * Value class over an Int with three modes, Blocking, Optional and Async; toString prints their
 * names, and Invalid(value=...) for any other value.
 */
package unnamed

@JvmInline
value class RequestMode private constructor(
    private val value: Int,
) {
    companion object {
        val Blocking = RequestMode(0)

        val Optional = RequestMode(1)

        val Async = RequestMode(2)
    }

    override fun toString(): String = when (this) {
        Blocking -> "Blocking"
        Optional -> "Optional"
        Async -> "Async"
        else -> "Invalid(value=$value)"
    }
}
