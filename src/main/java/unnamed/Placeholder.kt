package unnamed

/**
 * A placeholder inside a paragraph, described by its width, its height and how it is
 * aligned vertically.
 *
 * @param width width of the placeholder, as a packed text unit.
 * @param height height of the placeholder, as a packed text unit.
 * @param placeholderVerticalAlign how the placeholder is aligned vertically.
 */
class Placeholder(
    val width: Long,
    val height: Long,
    val placeholderVerticalAlign: Int
) {

    /**
     * Two placeholders are equal only when width, height and vertical alignment all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Placeholder) return false

        // Packed text units are compared via TextUnitUtils, not as raw Long values.
        if (!TextUnitUtils.areEqual(width, other.width)) return false
        if (!TextUnitUtils.areEqual(height, other.height)) return false
        if (!PlaceholderAlignUtils.areEqual(
                placeholderVerticalAlign,
                other.placeholderVerticalAlign
            )
        ) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals checks, multiplying by 31 so their order
        // affects the result.
        var result = TextUnitUtils.hashOf(width)
        result = 31 * result + TextUnitUtils.hashOf(height)
        result = 31 * result + PlaceholderAlignUtils.hashOf(placeholderVerticalAlign)
        return result
    }

    override fun toString(): String {
        return "Placeholder(width=" + TextUnitUtils.asString(width) +
                ", height=" + TextUnitUtils.asString(height) +
                ", placeholderVerticalAlign=" +
                PlaceholderAlignUtils.asString(placeholderVerticalAlign) + ")"
    }
}
