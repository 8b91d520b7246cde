/*
 * Holds a scale factor, its pivot and the animation source for the scale.
 */
package unnamed

import androidx.compose.ui.graphics.TransformOrigin

data class Scale(
    val scale: Float,
    val transformOrigin: TransformOrigin,
    val animationSpec: ValueSource<Float>
)
