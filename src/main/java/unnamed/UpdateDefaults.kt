/*
 * Shared sizes, spacings, a shape and a title text style for an update screen. buildTitleStyle
 * combines the private text values with a caller's color.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment

object UpdateDefaults {
    val iconSize: Dp = 112.g

    val maxWidth: Dp = 280.g

    val minHeight: Dp = 48.g

    val strokeWidth: Dp = 3.g

    val progressPadding: Dp = 4.g

    val shape: Alignment.c = Alignment.i()

    private val textMaxLines: Int = TextDecorationDefaults.b.f()

    val mediumSpacing: Dp = 12.g

    val smallSpacing: Dp = 8.g

    val largeSpacing: Dp = 24.g

    private val titleFontSize: TextSizes = f(14)

    private val titleTextStyle = TypographyTokens.b.c()

    private val bodyFontSize: TextSizes = f(20)

    private val letterSpacing: TextSizes = e(0.1f)

    /**
     * Builds a new style on each call; only the color varies, and every other field comes from the
     * private values above.
     */
    fun buildTitleStyle(color: Long): TextStyle3 {
        return TextStyle3(
            color = color,
            fontSize = titleFontSize,
            fontWeight = titleTextStyle,
            letterSpacing = letterSpacing,
            textAlign = textMaxLines,
            lineHeight = bodyFontSize
        )
    }
}
