package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The title above a chart.
 */
@Composable
fun TitleText(title: UiText, modifier: Modifier = Modifier) {
    Text(text = title.asString(), style = AppTheme.typography.title, modifier = modifier)
}

/**
 * The data lines of a chart, each as the area under its points in its under-line colour, and with
 * [showLines] its points joined by straight lines in its colour (dashed for a dashed line style).
 * x runs from 0 to [maxX]; y from [minY] to [maxY], lifted by [yOffset] onto the bottom edge.
 */
@Composable
fun GraphLines(
    lines: List<GraphData.DataLine>,
    maxY: Float,
    maxX: Float,
    minY: Float,
    showLines: Boolean,
    lineOpacity: Float,
    yOffset: Float,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier.fillMaxWidth()) {
        lines.forEach { line ->
            if (line.points.isEmpty()) return@forEach
            val offsets = line.points.map { point ->
                Offset(
                    x = point.x * (size.width / maxX),
                    y = size.height - (point.y + yOffset) * (size.height / (maxY - minY)),
                )
            }
            val area = Path().apply {
                moveTo(offsets.first().x, size.height)
                offsets.forEach { lineTo(it.x, it.y) }
                lineTo(offsets.last().x, size.height)
                close()
            }
            drawPath(path = area, color = line.underLineColor, alpha = lineOpacity)
            if (showLines) {
                val stroke = Path().apply {
                    moveTo(offsets.first().x, offsets.first().y)
                    offsets.drop(1).forEach { lineTo(it.x, it.y) }
                }
                val dashes = when (line.shape) {
                    GraphData.LineStyle.Solid -> null
                    GraphData.LineStyle.Dashed -> PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()))
                }
                drawPath(
                    path = stroke,
                    color = line.color,
                    alpha = lineOpacity,
                    style = Stroke(width = 2.dp.toPx(), pathEffect = dashes),
                )
            }
        }
    }
}

/**
 * The totals under a chart, side by side: each its title over its value parts.
 */
@Composable
fun TotalText(total: List<GraphData.TotalComponent>, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.large),
    ) {
        total.forEach { component ->
            Column {
                Text(text = component.title.asString(context), style = AppTheme.typography.caption)
                Text(
                    text = component.valueComponents.joinToString(" ") { it.asString(context) },
                    style = AppTheme.typography.title,
                )
            }
        }
    }
}

/**
 * The day picker of the power chart: the shown day between the steps back and forward, each
 * enabled only when [ChartDatePoint.availableActions] allows it.
 */
@Composable
fun MarketPricePicker(
    pickerState: ChartDatePoint,
    onNextDayClick: () -> Unit,
    onPreviousDayClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        IconButton(
            onClick = onPreviousDayClick,
            enabled = ChartDatePoint.Action.SubtractDay in pickerState.availableActions,
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, stringResource(R.string.chart_previous_day))
        }
        Text(text = pickerState.date.asString(), style = AppTheme.typography.body)
        IconButton(
            onClick = onNextDayClick,
            enabled = ChartDatePoint.Action.AddDay in pickerState.availableActions,
        ) {
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, stringResource(R.string.chart_next_day))
        }
    }
}

/**
 * The market price chart: prices over the day, joined by lines over a grid.
 */
@Composable
fun MarketPriceChart(
    chart: LoadState,
    pickerComposable: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues,
) {
    LineGraph(
        state = chart,
        title = UiText.ResourceRef(ChartColor.marketPrice),
        dateSelector = pickerComposable,
        defaultXLabels = getTimeLabels(),
        defaultYLabels = getRateLabels(),
        modifier = modifier,
        showLines = true,
        axisPaddingValues = contentPadding,
    )
}

/**
 * The axis labels a chart shows in [state]: its own once loaded, else the defaults.
 */
class ChartLabels(state: LoadState, defaultXLabels: List<String>, defaultYLabels: List<String>) {
    private val graph = (state as? LoadState.Success)?.data
    private val defaultX = defaultXLabels
    private val defaultY = defaultYLabels

    fun xLabels(textParameters: TextParameters): List<String> =
        graph?.xAxis?.labels?.map { it.asString(textParameters.context) } ?: defaultX

    fun yLabels(textParameters: TextParameters): List<String> =
        graph?.yAxis?.labels?.map { it.asString(textParameters.context) } ?: defaultY
}

/**
 * The axis padding that charts share so their plots line up.
 */
object ChartPadding {
    /**
     * The label column (start) is the widest y label of all [charts] plus its 8 dp gap and 4 dp;
     * half a label's height stays free above the plot and a label's height plus 16 dp below it,
     * for the x labels. The end padding is the label column too, which the placeholders inset
     * their notices by.
     */
    fun calculateChartPadding(vararg charts: ChartLabels, textParameters: TextParameters): PaddingValues {
        val measurer = textParameters.textMeasurer
        val style = textParameters.textStyle
        val yLabels = charts.flatMap { it.yLabels(textParameters) }
        val xLabels = charts.flatMap { it.xLabels(textParameters) }
        val widest = yLabels.maxOfOrNull { measurer.measure(it, style).size.width } ?: 0
        val height = (yLabels + xLabels).maxOfOrNull { measurer.measure(it, style).size.height } ?: 0
        return with(textParameters.density) {
            val labelColumn = widest.toDp() + 12.dp
            PaddingValues(
                start = labelColumn,
                top = (height / 2).toDp(),
                end = labelColumn,
                bottom = height.toDp() + 16.dp,
            )
        }
    }
}
