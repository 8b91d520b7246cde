/*
 * Converts Compose placeholder ranges into Android PlaceholderSpan objects on a Spannable, so
 * inline content reserves space in platform text layout. applyPlaceholders walks the ranges in
 * list order. For each range it removes any PlaceholderMarkerSpan overlapping it, then sets a
 * PlaceholderSpan carrying the width and height values, their unit codes, a combined density
 * factor and an alignment index.
 */
package unnamed

import android.text.Spannable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.util.fastForEach
import androidx.compose.ui.text.android.style.PlaceholderSpan
import androidx.compose.ui.unit.Density

/**
 * Maps the unit type packed into a TextUnit to the span's integer code: Sp gives 0, Em gives 1,
 * and any other type gives 2.
 */
private fun textUnitType(spanUnit: Long): Int = when {
    TextUnitType.isSameValue(TextUnitUtils.type(spanUnit), TextUnitType.Companion.Sp) -> 0
    TextUnitType.isSameValue(TextUnitUtils.type(spanUnit), TextUnitType.Companion.Em) -> 1
    else -> 2
}

/**
 * The index follows the order of these branches, from AboveBaseline as 0 to TextCenter as 6; an
 * unrecognised value throws IllegalStateException.
 */
private fun verticalAlignToIndex(verticalAlign: Int): Int = when (verticalAlign) {
    PlaceholderAlignUtils.Companion.AboveBaseline -> 0
    PlaceholderAlignUtils.Companion.Top -> 1
    PlaceholderAlignUtils.Companion.Bottom -> 2
    PlaceholderAlignUtils.Companion.Center -> 3
    PlaceholderAlignUtils.Companion.TextTop -> 4
    PlaceholderAlignUtils.Companion.TextBottom -> 5
    PlaceholderAlignUtils.Companion.TextCenter -> 6
    else -> error("Invalid PlaceholderVerticalAlign")
}

private fun applyPlaceholder(
    spannable: Spannable,
    placeholder: Placeholder,
    start: Int,
    end: Int,
    density: Density,
) {
    // Marker spans overlapping start..end are cleared before the real PlaceholderSpan is set on
    // the same range.
    spannable.getSpans(start, end, PlaceholderMarkerSpan::class.java).forEach {
        spannable.removeSpan(it)
    }
    // The density factor multiplies fontScale by density, e.g. fontScale 1.2 with density 2.5
    // gives 3.0.
    spannable.setSpan(
        PlaceholderSpan(
            width = placeholder.width.value,
            widthUnit = textUnitType(placeholder.width.packedValue),
            height = placeholder.height.value,
            heightUnit = textUnitType(placeholder.height.packedValue),
            density = density.fontScale * density.density,
            verticalAlignIndex = verticalAlignToIndex(placeholder.placeholderVerticalAlign),
        ),
        start,
        end,
    )
}

fun applyPlaceholders(
    spannable: Spannable,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    density: Density,
) {
    placeholders.fastForEach {
        applyPlaceholder(
            spannable = spannable,
            placeholder = it.item,
            start = it.start,
            end = it.end,
            density = density,
        )
    }
}
