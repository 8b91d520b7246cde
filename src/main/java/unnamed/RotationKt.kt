package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Rotates the [Modifier] around the z axis by [degrees].
 */
fun Modifier.rotate(degrees: Float): Modifier =
    if (degrees == 0f) this else graphicsLayer(rotationZ = degrees)
