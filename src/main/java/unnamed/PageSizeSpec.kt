package unnamed

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * A colour of a screen's state: either a colour resource, resolved against the current
 * configuration, or a fixed colour. `AppTheme`'s `resolve()` turns it into a [Color].
 */
sealed class PageSizeSpec {
    data class Resource(@ColorRes val value: Int) : PageSizeSpec()

    data class Literal(val value: Color) : PageSizeSpec()
}

/**
 * Reads the colour resource [id] for the current configuration (so it follows night mode).
 */
@Composable
fun resolveColor(@ColorRes id: Int): Color = colorResource(id)
