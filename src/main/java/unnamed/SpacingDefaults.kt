/*
 * Holds a 4.dp default spacing and a private float RangeSpec.
 */
package unnamed

import androidx.compose.ui.unit.dp

object SpacingDefaults {

    val defaultSpacing = 4.dp

    private val sliderRange = RangeSpec<Float>(1.0f, 50.0f, 0.001f)
}
