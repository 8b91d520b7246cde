/*
 * Measures text into a TextLayoutResult and can keep results in a fixed-size store. measure wraps
 * a plain string in an AnnotatedString and delegates to measureInternal. That method bundles every
 * argument into a TextLayoutInput and looks it up unless skipCache is set; on a miss, layoutText
 * builds the layout and the result is stored. A hit is copied with the new input and its size
 * clamped again to the caller's constraints. Layout direction, density and font resolver default
 * to the constructor values.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import kotlin.math.ceil
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.unit.createConstraints

class TextMeasurerCache(
    private val defaultFontFamilyResolver: is3.b,
    private val defaultDensity: sq2,
    private val defaultLayoutDirection: h75,
    private val cacheSize: Int
) {

    /**
     * A cacheSize of zero or less leaves cache null, so every lookup misses and nothing is stored.
     */
    private val cache: CachedItemStore? = if (cacheSize > 0) CachedItemStore(cacheSize) else null

    fun measure(
        text: String,
        style: TextStyle2 = TextStyle2.Default,
        overflow: Int = TextAlignDefaults.Default,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        constraints: Long = createConstraints(),
        layoutDirection: h75 = this.defaultLayoutDirection,
        density: sq2 = this.defaultDensity,
        fontFamilyResolver: is3.b = this.defaultFontFamilyResolver,
        skipCache: Boolean = false
    ): TextLayoutResult {
        // No placeholders are passed, so the empty default list applies.
        return measureInternal(
            AnnotatedString(text),
            style,
            overflow,
            softWrap,
            maxLines,
            constraints = constraints,
            layoutDirection = layoutDirection,
            density = density,
            fontFamilyResolver = fontFamilyResolver,
            skipCache = skipCache
        )
    }

    fun measureInternal(
        text: AnnotatedString,
        style: TextStyle2 = TextStyle2.Default,
        overflow: Int = TextAlignDefaults.Default,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        placeholders: List<AnnotatedString.Range<Placeholder>> = emptyList(),
        constraints: Long = createConstraints(),
        layoutDirection: h75 = this.defaultLayoutDirection,
        density: sq2 = this.defaultDensity,
        fontFamilyResolver: is3.b = this.defaultFontFamilyResolver,
        skipCache: Boolean = false
    ): TextLayoutResult {
        // The same object serves as both the cache key and the layout input.
        val textLayoutInput = TextLayoutInput(
            text,
            style,
            placeholders,
            maxLines,
            softWrap,
            overflow,
            density,
            layoutDirection,
            fontFamilyResolver,
            constraints,
        )
        // skipCache bypasses only the lookup; the fresh result below is still stored whenever a
        // cache exists.
        val cachedResult = if (skipCache.not()) cache?.getCached(textLayoutInput) else null

        // A cached layout is reused with the new input and its size constrained again
        return cachedResult?.let {
            // The stored layout is kept, and only the input and the reported size change.
            it.copy(
                textLayoutInput,
                constrain(
                    constraints,
                    createSize(
                        ceilToInt(it.layout.width),
                        ceilToInt(it.layout.height)
                    )
                )
            )
        } ?: run {
            // On a miss or a skip, the text is laid out again and the store entry is written for
            // later calls.
            layoutText(textLayoutInput).also {
                cache?.putCached(textLayoutInput, it)
            }
        }
    }

    companion object {

        /**
         * Resolves style defaults for the layout direction, builds paragraph intrinsics, picks a
         * width from the constraints and the intrinsic width, limits the lines, and reports a size
         * clamped to the incoming constraints.
         */
        private fun layoutText(
            textLayoutInput: TextLayoutInput
        ): TextLayoutResult {
            val annotatedString = textLayoutInput.text
            val resolvedStyle =
                resolveDefaults(textLayoutInput.style, textLayoutInput.layoutDirection)
            val resolvedDensity = textLayoutInput.density
            val resolvedFontFamilyResolver = textLayoutInput.fontFamilyResolver
            val layoutIntrinsics = ParagraphIntrinsicsImpl(
                annotatedString,
                resolvedStyle,
                textLayoutInput.placeholders,
                resolvedDensity,
                resolvedFontFamilyResolver
            )

            val minWidth = dl1.n(textLayoutInput.constraints)

            // The width stays unbounded unless the text wraps or ellipsizes within a bounded width
            val maxWidth = if (
                !textLayoutInput.softWrap && textLayoutInput.overflow != TextAlignDefaults.overflowEllipsis ||
                !dl1.h(textLayoutInput.constraints)
            ) {
                Int.MAX_VALUE
            } else {
                dl1.l(textLayoutInput.constraints)
            }

            // For example, softWrap false with ellipsis overflow and maxLines 3 gives a limit of
            // 1.
            val lineLimit = textLayoutInput.run {
                if (!textLayoutInput.softWrap && overflow == TextAlignDefaults.overflowEllipsis) {
                    1
                } else {
                    maxLines
                }
            }

            // Equal bounds fix the width; otherwise the rounded-up max intrinsic width is clamped,
            // so 57.3 within 0..40 gives 40.
            val finalMaxWidth: Int = if (minWidth == maxWidth) {
                maxWidth
            } else {
                val width: Int = ceilToInt(layoutIntrinsics.maxIntrinsicWidth)
                width.coerceIn(minWidth, maxWidth)
            }

            // The paragraph is laid out against these rebuilt constraints rather than the
            // caller's, so it uses finalMaxWidth.
            val constraints = dl1.b.b(0, finalMaxWidth, 0, dl1.k(textLayoutInput.constraints))

            // The last argument is true only for ellipsis overflow.
            val paragraph = ParagraphLayout(
                layoutIntrinsics,
                constraints,
                lineLimit,
                textLayoutInput.overflow == TextAlignDefaults.overflowEllipsis
            )

            // The fractional paragraph size is rounded up and then clamped, so 120.4 by 16.2
            // reports 121 by 17 when that fits the constraints.
            return TextLayoutResult(
                textLayoutInput,
                paragraph,
                constrain(
                    textLayoutInput.constraints,
                    createSize(
                        ceil(paragraph.width).toInt(),
                        ceil(paragraph.height).toInt()
                    )
                )
            )
        }
    }
}
