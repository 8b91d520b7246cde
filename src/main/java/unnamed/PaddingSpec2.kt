/*
 * Cache modifier configured from a padding: ZERO passes 2 instead of 1, SPACE passes 2 instead of
 * null; equality and hashing use only the padding.
 */
package unnamed

private class PaddingSpec2(
    private val padding: Padding,
) : CacheModifier<FieldContainer>(
    FieldDescriptors.INSTANCE.descriptor(),
    if (padding == Padding.ZERO) 2 else 1,
    if (padding == Padding.SPACE) 2 else null
) {
    override fun equals(other: Any?): Boolean =
        other is PaddingSpec2 && padding == other.padding

    override fun hashCode(): Int = padding.hashCode()
}
