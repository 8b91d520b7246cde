/*
 * Builds an Android Typeface from an optional family name, a weight and a style. Both public
 * resolve methods hand off to one private builder, and the default path passes no family name.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.foundation.layout.weight

internal class AndroidFontResolver : FontResolver {

    override fun resolveDefault(fontWeight: TypographyTokens, fontStyle: FontStyle): Typeface {
        return createTypeface(null, fontWeight, fontStyle)
    }

    override fun resolve(name: ThemeColor, fontWeight: TypographyTokens, fontStyle: FontStyle): Typeface {
        return createTypeface(name.value, fontWeight, fontStyle)
    }

    private fun createTypeface(fontFamily: String?, fontWeight: TypographyTokens, fontStyle: FontStyle): Typeface {
        // With normal style, a weight equal to TypographyTokens.d() and no family name, the shared
        // default typeface is returned without building a new one.
        if (
            fontStyle == FontStyle.Normal
            && fontWeight == TypographyTokens.d()
            && (fontFamily.isNullOrEmpty())
        ) {
            return Typeface.DEFAULT
        } else {
            val base: Typeface = if (fontFamily == null) {
                Typeface.DEFAULT
            } else {
                Typeface.create(fontFamily, Typeface.NORMAL)
            }
            // The weight is applied on top of the base family, and italic is set only for
            // FontStyle.Italic.
            return Typeface.create(base, fontWeight.weight, fontStyle == FontStyle.Italic)
        }
    }
}
