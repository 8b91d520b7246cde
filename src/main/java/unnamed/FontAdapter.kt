/*
 * Provides hooks that can remap a font's family, weight, style and synthesis. Each default returns
 * its argument unchanged, so an implementation overrides only the parts it needs.
 */
package unnamed

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

public interface FontAdapter {
    public fun adaptFontFamily(fontFamily: FontFamily): FontFamily = fontFamily

    public fun adaptFontWeight(fontWeight: FontWeight): FontWeight = fontWeight

    public fun adaptFontStyle(fontStyle: FontStyle): FontStyle = fontStyle

    public fun adaptFontSynthesis(fontSynthesis: FontSynthesis): FontSynthesis = fontSynthesis

    public companion object {
        /**
         * Overrides nothing, so all four properties pass through as given.
         */
        public val defaultAdapter: FontAdapter = object : FontAdapter {}
    }
}
