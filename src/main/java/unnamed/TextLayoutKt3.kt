/*
 * Text layout helpers: a float ceiling converted to Int, and copyIfChanged, which returns the
 * existing TextLayoutResult when every input matches and builds a new one otherwise.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import kotlin.math.ceil
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density

/**
 * Ceils the float value and converts to Int.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun Float.ceilToInt(): Int {
    // Rounds up before truncating, so 2.1f gives 3 and -2.5f gives -2.
    return ceil(this).toInt()
}

internal fun copyIfChanged(
    current: TextLayoutResult,
    text: AnnotatedString,
    style: TextStyle,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.a,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    placeholders: List<AnnotatedString.Range<Placeholder>>
): TextLayoutResult {
    // The resolver is compared by identity, everything else by equality
    return if (current.text != text ||
        current.style != style ||
        current.softWrap != softWrap ||
        current.overflow != overflow ||
        current.maxLines != maxLines ||
        current.minLines != minLines ||
        current.density != density ||
        current.placeholders != placeholders ||
        current.fontFamilyResolver !== fontFamilyResolver
    ) {
        // A single differing field, for example maxLines going from 1 to 2, is enough to build a
        // new result that carries all the passed arguments.
        TextLayoutResult(
            text = text,
            style = style,
            maxLines = maxLines,
            minLines = minLines,
            softWrap = softWrap,
            overflow = overflow,
            density = density,
            fontFamilyResolver = fontFamilyResolver,
            placeholders = placeholders
        )
    } else {
        // The same instance is returned when all nine checks match.
        current
    }
}
