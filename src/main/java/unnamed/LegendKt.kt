/*
 * Draws a horizontally scrollable row of chart legend entries, one per LegendComponent, in list
 * order. Each entry has a coloured marker, a gap whose width depends on the marker shape, the
 * entry's text and a trailing space. The marker is painted in onDrawBehind outside a Spacer that
 * has no width, so the following gap Spacer is what reserves horizontal room for it. An empty list
 * gives an empty row.
 */
package unnamed

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape

@Composable
fun Legend(
    legendComponents: List<GraphData.LegendComponent>,
    modifier: Modifier = Modifier
) {
    // Filling the width and scrolling horizontally lets a long legend scroll sideways.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
    ) {
        legendComponents.forEach { legendComponent ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // Zero-width marker; its shape is drawn from the left edge
                Spacer(
                    modifier = Modifier
                        .padding(start = AppTheme.dimens.spacing.small)
                        .height(AppTheme.dimens.spacing.large)
                        .drawWithCache {
                            // The Path is created inside onDrawBehind, so a new one is built on
                            // every draw pass.
                            onDrawBehind {
                                val path = Path()
                                when (legendComponent.shape) {
                                    GraphData.LegendComponent.LegendShape.Line -> {
                                        // Line marker: a vertical stroke at x = 0, inset 4dp from
                                        // the top and bottom of the Spacer's height, so a height
                                        // of h gives a line from 4dp to h − 4dp.
                                        val startPadding = 4.dp.toPx()
                                        path.apply {
                                            moveTo(0f, startPadding)
                                            lineTo(0f, size.height - 4.dp.toPx())
                                        }
                                        // The 2dp stroke is centred on x = 0, so 1dp falls to the
                                        // left of the Spacer's origin and 1dp into the gap that
                                        // follows.
                                        drawPath(
                                            path = path,
                                            brush = SolidColor(legendComponent.color),
                                            style = Stroke(
                                                width = 2.dp.toPx()
                                            )
                                        )
                                    }
                                    // Rectangle marker: an 8×8dp square from y = 9dp to 17dp with
                                    // 1dp corners. Its position is fixed and does not follow the
                                    // Spacer's height the way the line does.
                                    GraphData.LegendComponent.LegendShape.Rectangle -> {
                                        path.addRoundRect(
                                            RoundRect(
                                                Rect(
                                                    Offset(0.dp.toPx(), 9.dp.toPx()),
                                                    Offset(8.dp.toPx(), 17.dp.toPx())
                                                ),
                                                CornerRadius(1.dp.toPx())
                                            )
                                        )
                                        // No style is given, so drawPath uses its default fill and
                                        // the square is solid.
                                        drawPath(
                                            path = path,
                                            brush = SolidColor(legendComponent.color)
                                        )
                                    }
                                }
                            }
                        }
                )
                // The gaps match the marker widths. The line reaches only 1dp to the right of x =
                // 0, so an 8dp gap leaves 7dp before the text. The 8dp square inside a 12dp gap
                // leaves 4dp.
                when (legendComponent.shape) {
                    GraphData.LegendComponent.LegendShape.Line -> Spacer(modifier = Modifier.width(8.dp))
                    GraphData.LegendComponent.LegendShape.Rectangle -> Spacer(modifier = Modifier.width(12.dp))
                }
                // The label is turned into a string using the current Context.
                Text(
                    text = legendComponent.text.asString(LocalContext.current),
                    style = AppTheme.typography.caption
                )
                // This trailing space separates one entry from the next, and it also follows the
                // last entry.
                Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.large))
            }
        }
    }
}
