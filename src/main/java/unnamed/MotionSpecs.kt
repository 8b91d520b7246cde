/*
 * Defines a shared spring animation spec for integer offsets, with stiffness 400 and the offset
 * visibility threshold.
 */
package unnamed

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.IntOffset

internal val spec: SpringSpec<IntOffset> = spring(
    stiffness = 400f,
    visibilityThreshold = IntOffset.VisibilityThreshold
)
