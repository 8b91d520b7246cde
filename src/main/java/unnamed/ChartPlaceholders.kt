/*
 * Draws a loading placeholder for a chart: a title, a date selector, and a canvas of x and y axis
 * labels with a loading indicator on top. LoadingPlaceholder derives the label strip sizes from
 * axis padding and passes them as dp numbers to GridPlaceholder. GridPlaceholder measures the y
 * labels once, then draws through drawChart into drawAxisLabels on every draw pass, reading the
 * measured sizes from MutableIntState.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Thin public entry that passes every argument unchanged to drawAxisLabels; the Float sizes are dp
 * numbers, converted to pixels only there.
 */
fun DrawScope.drawChart(
    leftWidth: Float,
    xLabels: List<String>,
    bottomHeight: Float,
    topOffset: Float,
    yLabels: List<String>,
    textStyle: TextStyle,
    color: Color,
    textMeasurer: TextMeasurer,
    yTextLayout: MutableIntState,
    xTextLayout: MutableIntState,
) {
    drawAxisLabels(
        leftWidth,
        xLabels,
        bottomHeight,
        topOffset,
        yLabels,
        textStyle,
        color,
        textMeasurer,
        yTextLayout,
        xTextLayout
    )
}

/**
 * yLabels must be non-empty, since the measurements index it and call maxBy on it, and both throw
 * on an empty list; both sizes are recomputed only when yLabels changes.
 */
@Composable
private fun GridPlaceholder(
    xLabels: List<String>,
    yLabels: List<String>,
    leftWidth: Float,
    bottomHeight: Float,
    topOffset: Float,
    modifier: Modifier = Modifier,
) {
    val textMeasurer = rememberTextMeasurer()
    val textStyle = AppTheme.typography.secondaryText
    val color = AppTheme.colors.secondaryTextColor
    // Height of a single y label, used to center labels on their grid line
    val yTextLayout =
        remember(yLabels) { mutableIntStateOf(textMeasurer.measure(yLabels[0], textStyle).size.height) }
    // Width of the longest y label
    val xTextLayout = remember(yLabels) {
        // Picks the label with the most characters and measures it; that width sets the box in
        // which every y label is end-aligned.
        mutableIntStateOf(textMeasurer.measure(yLabels.maxBy { it.length }, textStyle).size.width)
    }
    Canvas(
        modifier = modifier.fillMaxWidth(),
        onDraw = {
            drawChart(
                leftWidth,
                xLabels,
                bottomHeight,
                topOffset,
                yLabels,
                textStyle,
                color,
                textMeasurer,
                yTextLayout,
                xTextLayout
            )
        },
    )
}

/**
 * X labels run along a strip of height bottomHeight under the plot, and y labels along a strip of
 * width leftWidth at the right edge; the plot lies between them, below topOffset.
 */
private fun DrawScope.drawAxisLabels(
    leftWidth: Float,
    xLabels: List<String>,
    bottomHeight: Float,
    topOffset: Float,
    yLabels: List<String>,
    textStyle: TextStyle,
    color: Color,
    textMeasurer: TextMeasurer,
    yTextLayout: MutableIntState,
    xTextLayout: MutableIntState,
) {
    // Each x label gets an equal share of the width beside the y strip, e.g. 1000 px wide,
    // leftWidth 50 dp at density 2 (100 px), 3 labels: step 300, labels start at 16, 316 and 616
    // px after the 8 dp inset.
    val xAxisStepWidth = (size.width - leftWidth.dp.toPx()) / xLabels.size
    for (index in xLabels.indices) {
        val xStart = if (index == 0) 0f else index * xAxisStepWidth
        drawText(
            textMeasurer = textMeasurer,
            text = xLabels[index],
            topLeft = Offset(
                x = xStart + 8.dp.toPx(),
                y = size.height - bottomHeight.dp.toPx() + 8.dp.toPx()
            ),
            style = textStyle.copy(color = color),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

    // Dividing by size - 1 puts the first label on the top line and the last on the plot's bottom,
    // e.g. height 600 px, bottom 80 px, top 20 px, 5 labels: step 125, lines at 20, 145, 270, 395
    // and 520 px.
    val yAxisStepHeight = (size.height - bottomHeight.dp.toPx() - topOffset.dp.toPx()) / (yLabels.size - 1)
    for (index in yLabels.indices) {
        // With a single label the step is Float infinity, and the index 0 branch keeps 0 times
        // infinity from making the first position NaN. Each label is raised by half its measured
        // height, using integer division, to center it on its line.
        drawText(
            textMeasurer = textMeasurer,
            text = yLabels[index],
            topLeft = Offset(
                x = size.width - leftWidth.dp.toPx(),
                y = (
                        if (index == 0) topOffset.dp.toPx()
                        else (index * yAxisStepHeight) + topOffset.dp.toPx()
                        ) - (yTextLayout.intValue / 2)
            ),
            style = textStyle.copy(
                color = color,
                textAlign = TextAlign.End
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            size = Size(xTextLayout.intValue + 4.dp.toPx(), yTextLayout.intValue.toFloat())
        )
    }
}

/**
 * Stacks the grid labels and a loading indicator in one Box. The leftWidth argument only sets the
 * aspect ratio of both layers; the label strip width comes from the end padding.
 */
@Composable
fun LoadingPlaceholder(
    title: UiText,
    dateSelector: @Composable () -> Unit,
    defaultXLabels: List<String>,
    defaultYLabels: List<String>,
    leftWidth: Float,
    axisPaddingValues: PaddingValues,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleText(title)
        dateSelector()
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.spacing.medium)
        )
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
        ) {
            GridPlaceholder(
                xLabels = defaultXLabels,
                yLabels = defaultYLabels,
                leftWidth = axisPaddingValues.calculateEndPadding(LayoutDirection.Ltr).value,
                bottomHeight = axisPaddingValues.calculateBottomPadding().value,
                topOffset = axisPaddingValues.calculateTopPadding().value,
                modifier = Modifier.aspectRatio(leftWidth)
            )
            // Sharing the aspect ratio and padding by axisPaddingValues keeps the indicator inside
            // the plot area of the grid beneath it.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .aspectRatio(leftWidth)
                    .padding(axisPaddingValues)
            ) {
                LoadingIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            vertical = AppTheme.dimens.spacing.small,
                            horizontal = AppTheme.dimens.spacing.medium
                        )
                )
            }
        }
        Spacer(
            modifier = Modifier.height(AppTheme.dimens.spacing.large)
        )
    }
}
