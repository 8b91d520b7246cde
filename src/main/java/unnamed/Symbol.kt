package unnamed

import kotlin.jvm.JvmField

/**
 * Named marker object; prints its name in angle brackets.
 */
class Symbol(
    @JvmField
    val symbol: String,
) {
    /**
     * For symbol "DONE" this prints "<DONE>".
     */
    override fun toString(): String = "<$symbol>"
}
