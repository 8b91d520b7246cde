/*
 * Draws a chart's grid on a full-width Canvas, where the plot area is the width left of endPadding
 * and the height between topPadding and bottomPadding. Optional vertical lines mark equal column
 * boundaries with an x label under each column, while every y label gets a horizontal line across
 * the plot and its text to the right. Label sizes come from one shared text measurer and are
 * remembered per yAxisLabels list.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Grid(
    xAxisLabels: List<String>,
    yAxisLabels: List<String>,
    endPadding: Dp,
    topPadding: Dp,
    bottomPadding: Dp,
    showGrid: Boolean,
    modifier: Modifier = Modifier
) {
    val textMeasurer = rememberTextMeasurer()
    val gridColor = AppTheme.colors.gridLine
    val labelColor = AppTheme.colors.axisLabel
    val labelStyle = AppTheme.typography.axisLabel

    // Height of the first y label, so yAxisLabels must not be empty; it is used to center each y
    // label on its line.
    val labelHeight by remember(yAxisLabels) {
        mutableIntStateOf(textMeasurer.measure(yAxisLabels[0], labelStyle).size.height)
    }

    // Chosen by character count rather than rendered width, and measured again only when
    // yAxisLabels changes.
    val longestLabelWidth by remember(yAxisLabels) {
        mutableIntStateOf(textMeasurer.measure(yAxisLabels.maxBy { it.length }, labelStyle).size.width)
    }

    Canvas(
        modifier = modifier.fillMaxWidth(),
        onDraw = {
            fun DrawScope.drawGridLines() {
                val strokeWidth = 1.dp.toPx()
                // Columns split the plot width equally, e.g. 400px width, 40px endPadding and 4
                // labels give 90px columns.
                val xColumnWidth = (size.width - endPadding.toPx()) / (xAxisLabels.size)

                if (showGrid) {
                    // One line per column boundary, including the last one.
                    repeat(xAxisLabels.size + 1) { index ->
                        val index = if (index == 0) 0f else index * xColumnWidth
                        drawLine(
                            color = gridColor,
                            start = Offset(
                                x = index,
                                y = topPadding.toPx()
                            ),
                            end = Offset(
                                x = index,
                                y = size.height - bottomPadding.toPx()
                            ),
                            strokeWidth = strokeWidth
                        )
                    }
                }

                // Each x label starts 8dp right of its column's left boundary and 8dp below the
                // plot bottom.
                xAxisLabels.forEachIndexed { index, it ->
                    val index = if (index == 0) 0f else index * xColumnWidth
                    drawText(
                        textMeasurer = textMeasurer,
                        text = it,
                        topLeft = Offset(
                            x = index + 8.dp.toPx(),
                            y = size.height - bottomPadding.toPx() + 8.dp.toPx()
                        ),
                        style = labelStyle.copy(
                            color = labelColor
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // The divisor is size - 1 because the first and last y lines sit on the plot's top
                // and bottom edges; e.g. 300px height, 20px top, 40px bottom and 5 labels give
                // 60px rows.
                val yRowHeight = (size.height - bottomPadding.toPx() - topPadding.toPx()) / (yAxisLabels.size - 1)

                // Line i lands at topPadding + i * yRowHeight, so the example above yields lines
                // at 20, 80, 140, 200 and 260px.
                yAxisLabels.forEachIndexed { index, it ->
                    val index = if (index == 0) topPadding.toPx() else index * yRowHeight + topPadding.toPx()
                    drawLine(
                        color = gridColor,
                        start = Offset(
                            x = 0f,
                            y = index
                        ),
                        end = Offset(
                            x = size.width - endPadding.toPx(),
                            y = index
                        ),
                        strokeWidth = strokeWidth
                    )
                    // Raising the text by half of labelHeight centers it on its line, 8dp past the
                    // plot's right edge.
                    drawText(
                        textMeasurer = textMeasurer,
                        text = it,
                        topLeft = Offset(
                            x = size.width - endPadding.toPx() + 8.dp.toPx(),
                            y = index - labelHeight / 2
                        ),
                        style = labelStyle.copy(
                            color = labelColor,
                            textAlign = TextAlign.End
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            drawGridLines()
        }
    )
}
