/*
 * Helpers that build a text paragraph and choose its platform settings. createParagraph hands its
 * arguments to ParagraphImpl, with density and font resolver in swapped order. hasEmojiCompat
 * checks the style's emoji mode, and resolveLayoutDirection maps a Compose TextDirection to an
 * integer code.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import java.util.Locale
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Density

fun createParagraph(
    text: String,
    style: TextStyle2,
    spanStyles: List<AnnotatedString.Range<Style>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver
): SizeSpec {
    return ParagraphImpl(
        text,
        style,
        spanStyles,
        placeholders,
        fontFamilyResolver,
        density,
    )
}

fun hasEmojiCompat(style: TextStyle2): Boolean {
    return isEmojiCompatNeeded(style)
}

/**
 * A null anywhere from style to emojiSupport differs from None, so it gives true; only an explicit
 * None gives false.
 */
private fun isEmojiCompatNeeded(style: TextStyle2): Boolean {
    val platformStyle: PlatformTextStyle? = style.platformStyle
    val paragraphStyle: PlatformParagraphStyle? = platformStyle?.paragraphStyle
    val emojiSupport: EmojiSupportMode? = paragraphStyle?.emojiSupport
    return !(emojiSupport == EmojiSupportMode.None)
}

/**
 * Maps [textDirection] to a platform text direction code (0 to 3); content based directions
 * follow the script direction of the first locale in [localeList], or of the default locale.
 */
fun resolveLayoutDirection(textDirection: TextDirection, localeList: LocaleList2?): Int {
    if (textDirection == TextDirection.ContentOrLtr) return 2
    if (textDirection == TextDirection.ContentOrRtl) return 3
    if (textDirection == TextDirection.Ltr) return 0
    if (textDirection == TextDirection.Rtl) return 1
    if (textDirection == TextDirection.Content ||
        textDirection == TextDirection.Unspecified
    ) {
        // Content and Unspecified use the first listed locale, else the default locale; a script
        // direction of 1 gives 3, anything else 2, the same codes that ContentOrRtl and
        // ContentOrLtr return.
        val locale = localeList?.get(0)?.platformLocale ?: Locale.getDefault()
        when (ScriptDirections.fromLocale(locale)) {
            1 -> return 3
            else -> return 2
        }
    }

    error("Invalid TextDirection.")
}
