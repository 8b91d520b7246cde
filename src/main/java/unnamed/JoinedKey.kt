/*
 * Two-value key whose hash uses enum ordinals instead of enum hashCode, and zero for null.
 */
package unnamed

internal data class JoinedKey(
    val left: Any?,
    val right: Any?,
) {
    private fun keyHash(obj: Any?): Int = when (obj) {
        null -> 0
        is Enum<*> -> obj.ordinal
        else -> obj.hashCode()
    }

    override fun hashCode(): Int = 31 * keyHash(left) + keyHash(right)
}
