package unnamed

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.util.lerp

// The interpolated weight is kept within 1..1000
fun interpolate(
    start: FontWeight,
    stop: FontWeight,
    fraction: Float
): FontWeight =
    lerp(start.weight, stop.weight, fraction).coerceIn(1, 1000).let(::FontWeight)
