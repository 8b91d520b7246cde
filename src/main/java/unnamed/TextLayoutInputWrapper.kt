/*
 * Wraps a TextLayoutInput so that two inputs compare equal whenever they would give the same text
 * layout. equals and hashCode cover the same fields in step, which keeps equal wrappers at equal
 * hashes.
 */
package unnamed

/**
 * It wraps the TextLayoutInput in order to customize the equal function
 */
internal class TextLayoutInputWrapper(private val input: TextLayoutInput) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextLayoutInputWrapper) return false
        if (input.text != other.input.text) return false
        // Only layout-affecting style attributes are compared, so styles that differ in other
        // attributes still match.
        if (!input.style.hasSameLayoutAffectingAttributes(other.input.style)) return false
        if (input.placeholders != other.input.placeholders) return false
        if (input.maxLines != other.input.maxLines) return false
        if (input.softWrap != other.input.softWrap) return false
        if (input.overflow != other.input.overflow) return false
        if (input.density != other.input.density) return false
        if (input.layoutDirection != other.input.layoutDirection) return false
        // The resolver is compared by identity. hashCode uses its hashCode, which stays consistent
        // because one object always hashes the same.
        if (input.fontFamilyResolver !== other.input.fontFamilyResolver) return false
        // Only the max bounds count: two inputs that differ just in minWidth or minHeight are
        // equal.
        if (input.constraints.maxWidth != other.input.constraints.maxWidth) return false
        if (input.constraints.maxHeight != other.input.constraints.maxHeight) return false

        return true
    }

    /**
     * Combines the fields that equals checks with the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = input.text.hashCode()
        result = 31 * result + input.style.hashCodeLayoutAffectingAttributes()
        result = 31 * result + input.placeholders.hashCode()
        result = 31 * result + input.maxLines
        result = 31 * result + input.softWrap.hashCode()
        result = 31 * result + input.overflow.hashCode()
        result = 31 * result + input.density.hashCode()
        result = 31 * result + input.layoutDirection.hashCode()
        result = 31 * result + input.fontFamilyResolver.hashCode()
        result = 31 * result + input.constraints.maxWidth.hashCode()
        result = 31 * result + input.constraints.maxHeight.hashCode()
        return result
    }
}
