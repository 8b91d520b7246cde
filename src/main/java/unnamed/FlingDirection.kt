/*
 * Classifies a fling velocity as Static, Next or Previous against a density-scaled minimum.
 */
package unnamed

import kotlin.math.abs
import androidx.compose.ui.unit.Density

internal fun Density.flingDirection(velocity: Float) = when {
    abs(velocity) < MinFlingVelocity.toPx() -> FlingDirection.Static
    velocity > 0f -> FlingDirection.Next
    else -> FlingDirection.Previous

}
