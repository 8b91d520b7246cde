package unnamed

import androidx.compose.ui.graphics.graphicsLayer

/**
 * Rotates the [Modifier2] around the z axis by [degrees].
 */
fun Modifier2.rotate(degrees: Float): Modifier2 =
    if (degrees == 0f) this else graphicsLayer(rotationZ = degrees)
