/*
 * Cache modifier under the PaddingNodeFactory key whose constructor arguments depend on whether
 * padding is ZERO or SPACE; equality and hashing use the padding alone.
 */
package unnamed

private class PaddingSpec(
    private val padding: Padding
) : CacheModifier<PaddingNode>(
    PaddingNodeFactory.fieldKey,
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null
) {
    override fun equals(other: Any?): Boolean {
        return if (other is PaddingSpec) {
            padding == other.padding
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }

}
