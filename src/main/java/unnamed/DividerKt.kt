package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Modifier

/**
 * Kept only for existing callers; a hairline thickness is turned into one real pixel before the
 * height is set.
 */
@Deprecated("")
@Composable
fun Divider(
        modifier: Modifier = Modifier,
        thickness: androidx.compose.ui.unit.Dp = DividerDefaults.thickness,
        color: androidx.compose.ui.graphics.Color = DividerDefaults.color
) {
    // A hairline thickness is drawn one pixel thick
    val targetThickness = if (thickness == Dp.Hairline) LocalDensity.current.run {
        1f.toDp() } else thickness
    Box(modifier.fillMaxWidth().height(targetThickness).background(color = color))
}

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: androidx.compose.ui.unit.Dp = DividerDefaults.thickness,
    color: androidx.compose.ui.graphics.Color = DividerDefaults.color
) {
    val sizeUpdatedModifier = modifier.fillMaxWidth().height(thickness);

    Canvas(modifier = sizeUpdatedModifier) {
        // The stroke is as wide as the canvas is tall, so the line fills the whole height.
        val stroke = thickness.toPx()
        // Centring the line vertically keeps the stroke inside the bounds: 2 px thick gives y = 1
        // and covers 0 to 2.
        val start = Offset(0f, thickness.toPx() / 2f)
        val end = Offset(this.size.width, thickness.toPx() / 2f)
        drawLine(color = color, start = start, end = end, strokeWidth = stroke)
    }
}
