/*
 * Builds a typeface from a base typeface, a numeric weight and an italic flag through
 * Typeface.create.
 */
package unnamed

import android.graphics.Typeface

object TypefaceFactory {
    fun createTypeface(
        typeface: Typeface?,
        finalFontWeight: Int,
        finalFontStyle: Boolean,
    ): Typeface? {
        return Typeface.create(typeface, finalFontWeight, finalFontStyle)
    }
}
