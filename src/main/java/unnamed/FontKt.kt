package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Creates a [Font] from the font resource [resId].
 *
 * @param resId The font resource identifier.
 * @param weight The weight of the typeface.
 * @param style The style of the typeface.
 * @param loadingStrategy The loading strategy of the font.
 */
fun font(
    resId: Int,
    weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal,
    loadingStrategy: FontLoadingStrategy = FontLoadingStrategy.Blocking
): Font = Font(
    resId = resId,
    weight = weight,
    style = style,
    loadingStrategy = loadingStrategy
)
