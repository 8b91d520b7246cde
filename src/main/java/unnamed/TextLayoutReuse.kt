package unnamed

import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

/**
 * True if the arguments are equivalent to those that were used to construct the existing
 * [TextLayoutResult], its intrinsics are not stale and the relevant [Constraints] still match.
 */
fun TextLayoutResult.canReuseLayout(
    text: AnnotatedString,
    style: TextStyle2,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    maxLines: Int,
    softWrap: Boolean,
    overflow: Int,
    density: Density,
    layoutDirection: LayoutDirection,
    fontFamilyResolver: FontFamily.Resolver,
    constraints: Long,
): Boolean {
    val input = layoutInput
    // Stale intrinsics force a new layout even when every argument matches.
    if (layout.multiParagraphIntrinsics.isStale()) {
        return false
    }
    // maxWidth must always match, and maxHeight is never compared. minWidth and minHeight only
    // matter when text wraps or ellipsizes. Example: softWrap=false without ellipsis reuses the
    // layout when only minHeight changed.
    return when {
        // text is not equal
        input.text != text -> false

        // group of properties that affect visual result
        !input.style.hasSameLayout(style) || input.placeholders != placeholders ||
            input.maxLines != maxLines || input.softWrap != softWrap ||
            !input.overflow.sameOverflow(overflow)
        -> false

        // These change how glyphs are measured, so any difference invalidates the layout.
        input.density != density ||
            input.layoutDirection != layoutDirection ||
            input.fontFamilyResolver != fontFamilyResolver
        -> false

        // new constraints are different
        Constraints.maxWidth(constraints) != Constraints.maxWidth(input.constraints) -> false

        // without wrapping or ellipsis the remaining constraints don't matter
        else -> !softWrap && !overflow.sameOverflow(ellipsisOverflow) ||
            Constraints.minWidth(constraints) == Constraints.minWidth(input.constraints) &&
            Constraints.minHeight(constraints) == Constraints.minHeight(input.constraints)
    }
}
