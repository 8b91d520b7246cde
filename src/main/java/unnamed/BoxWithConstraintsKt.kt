package unnamed

import androidx.compose.foundation.layout.h
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.measure

/**
 * A composable that defines its own [Constraints].
 * The constraints can be used by its lambda content to determine what to compose.
 *
 * @param modifier The modifier to apply to this layout.
 * @param contentAlignment The default alignment inside the Box.
 * @param propagateMinConstraints Whether the incoming min constraints should be passed to content.
 * @param content The additional content.
 */
@Composable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    val measurePolicy = h.h(contentAlignment, propagateMinConstraints)
    // Content is composed during measurement, so it reads the real incoming constraints and
    // recomposes when they change.
    SubcomposeLayout(modifier) { constraints ->
        val scope = ConstrainedBoxScope(this, constraints)
        val measurables = subcompose(Unit) { scope.content() }
        // Children are measured with the same constraints the scope exposes, so what content reads
        // matches what it receives.
        with(measurePolicy) { measure(measurables, constraints) }
    }
}
