/*
 * Converts a Compose font weight and style into Android's Typeface style constant: any weight at
 * or above Bold counts as bold, and only Italic counts as italic.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

internal val FontWeight.Companion.AndroidBold: FontWeight get() = Bold

internal fun toFontStyleIndex(isBold: Boolean, isItalic: Boolean): Int {
    // The combined case is tested first; otherwise a bold italic request would stop at BOLD.
    return if (isItalic && isBold) {
        Typeface.BOLD_ITALIC
    } else if (isBold) {
        Typeface.BOLD
    } else if (isItalic) {
        Typeface.ITALIC
    } else {
        Typeface.NORMAL
    }
}

internal fun toAndroidTypefaceStyle(fontWeight: FontWeight, fontStyle: FontStyle): Int {
    return toFontStyleIndex(
        isBold = fontWeight >= FontWeight.AndroidBold,
        isItalic = fontStyle == FontStyle.Italic,
    )
}
