/*
 * Applies transparency through a clipped graphics layer and leaves fully opaque content untouched.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.withAlpha(alpha: Float): Modifier =
    if (alpha == 1f) this else graphicsLayer(alpha = alpha, clip = true)
