/*
 * Holds every input that determines a text layout: the text, style, placeholders, line and
 * overflow settings, density, direction, font resolver and constraints. Equality, hashing and
 * toString cover all of these except resourceLoader, so two inputs that differ only in it compare
 * equal.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class TextLayoutInput private constructor(
    val text: AnnotatedString,
    val style: TextStyle3,
    val placeholders: List<AnnotatedString.Range<Placeholder>>,
    val maxLines: Int,
    val softWrap: Boolean,
    val overflow: TextOverflowMode,
    val density: Density,
    val layoutDirection: LayoutDirection,
    private var resourceLoader: ConfigProvider.LegacyMarker?,
    val fontFamilyResolver: ThemeDefaults.Resolver,
    val constraints: LayoutConstraints
) {
    /**
     * This public constructor leaves resourceLoader null; only the private primary constructor can
     * set it.
     */
    constructor(
        text: AnnotatedString,
        style: TextStyle3,
        placeholders: List<AnnotatedString.Range<Placeholder>>,
        maxLines: Int,
        softWrap: Boolean,
        overflow: TextOverflowMode,
        density: Density,
        layoutDirection: LayoutDirection,
        fontFamilyResolver: ThemeDefaults.Resolver,
        constraints: LayoutConstraints
    ) : this(
        text,
        style,
        placeholders,
        maxLines,
        softWrap,
        overflow,
        density,
        layoutDirection,
        null,
        fontFamilyResolver,
        constraints
    )

    override fun equals(other: Any?): Boolean {
        // The same reference is equal without any field checks.
        if (this === other) return true
        // Any object that is not a TextLayoutInput, including null, is unequal.
        if (other !is TextLayoutInput) return false
        if (text != other.text) return false
        if (style != other.style) return false
        if (placeholders != other.placeholders) return false
        if (maxLines != other.maxLines) return false
        if (softWrap != other.softWrap) return false
        if (overflow != other.overflow) return false
        if (density != other.density) return false
        if (layoutDirection != other.layoutDirection) return false
        if (fontFamilyResolver != other.fontFamilyResolver) return false
        if (constraints != other.constraints) return false
        return true
    }

    /**
     * Combines each field that equals compares with the usual multiply-by-31 step, so equal inputs
     * get equal hashes; Int arithmetic wraps on overflow.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + placeholders.hashCode()
        // maxLines is already an Int, so it is added directly; for example, a result of 10 and
        // maxLines of 3 give 31*10+3 = 313.
        result = 31 * result + maxLines
        result = 31 * result + softWrap.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + layoutDirection.hashCode()
        result = 31 * result + fontFamilyResolver.hashCode()
        result = 31 * result + constraints.hashCode()
        return result
    }

    /**
     * Lists the same fields as equals, leaving resourceLoader out.
     */
    override fun toString(): String {
        return "TextLayoutInput(text=$text, style=$style, placeholders=$placeholders, maxLines=$maxLines, " +
            "softWrap=$softWrap, overflow=$overflow, density=$density, layoutDirection=$layoutDirection, " +
            "fontFamilyResolver=$fontFamilyResolver, constraints=$constraints)"
    }
}
