/*
 * Wraps an Int in an inline value class with five preset instances; only typeOne is public, and
 * the wrapped Int is private.
 */
package unnamed

@JvmInline
value class ContentDataType(
    private val dataType: Int,
) {
    companion object {
        private val typeZero = ContentDataType(0)

        val typeOne = ContentDataType(1)

        private val typeTwo = ContentDataType(2)

        private val typeThree = ContentDataType(3)

        private val typeFour = ContentDataType(4)
    }
}
