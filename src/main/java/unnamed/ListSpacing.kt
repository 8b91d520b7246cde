package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

internal val spacing = 10.dp

// Measures the content wider by the spacing on both sides, then pads it back in.
internal val paddedModifier = Modifier
    .layout { measurable, constraints ->
        val spacingPx = spacing.roundToPx()

        // Raising the max width by twice the spacing lets content reach into the padding, e.g.
        // 10.dp at density 2 adds 40px.
        val placeable = measurable.measure(constraints.offset(spacingPx * 2, 0))
        // Reports the narrower width and shifts left by one spacing, so content overhangs both
        // sides equally.
        layout(placeable.width - spacingPx * 2, placeable.height) {
            placeable.placeRelative(-spacingPx, 0)
        }
    }
    .semantics(mergeDescendants = true) {
    }
    .padding(horizontal = spacing)
