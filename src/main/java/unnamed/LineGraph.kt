package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.LayoutDirection

/**
 * Composes a line graph display.
 *
 * @param state Explains the current load state.
 * @param title [UiText] label shown above the graph and legend.
 * @param dateSelector Composable for choosing the date range displayed by the
 * graph.
 * @param defaultXLabels Strings shown as x axis labels when no data is present.
 * @param defaultYLabels Strings shown as y axis labels when no data is present.
 * @param modifier Optional [Modifier] for this component.
 * @param showGrid If true, the graph background shows a grid.
 * @param weight Aspect ratio of the graph area.
 * @param showLines If true, points will be connected by straight lines.
 * @param lineOpacity Number between zero and one indicating the opacity of lines.
 * @param axisPaddingValues Amount of space on the sides of the graph.
 */
@Composable
fun LineGraph(
    state: LoadState,
    title: UiText,
    dateSelector: @Composable () -> Unit,
    defaultXLabels: List<String>,
    defaultYLabels: List<String>,
    modifier: Modifier = Modifier,
    showGrid: Boolean = true,
    weight: Float = 2f,
    showLines: Boolean = false,
    lineOpacity: Float = 1f,
    axisPaddingValues: PaddingValues
) {
    // Invisible draws nothing, so only the other states take up layout space.
    when (state) {
        is LoadState.Empty, LoadState.Error -> {
            // Empty and Error look the same: the default labels over an empty grid.
            EmptyPlaceholder(title, dateSelector, defaultXLabels, defaultYLabels, showGrid, weight, axisPaddingValues, modifier)
        }
        LoadState.Loading -> {
            // The loading placeholder receives no showGrid, so that flag has no effect while
            // loading.
            LoadingPlaceholder(title, dateSelector, defaultXLabels, defaultYLabels, weight, axisPaddingValues, modifier)
        }
        is LoadState.Success -> {
            LineGraphSuccess(state.data, title, dateSelector, axisPaddingValues, modifier, showGrid, weight, showLines, lineOpacity)
        }
        LoadState.Invisible -> {
            // Nothing is shown in this state.
        }
    }
}

/**
 * Shows the graph for loaded [data].
 */
@Composable
fun LineGraphSuccess(
    data: GraphData,
    title: UiText,
    dateSelector: @Composable () -> Unit,
    axisPaddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    showGrid: Boolean = true,
    weight: Float = 2f,
    showLines: Boolean = false,
    lineOpacity: Float = 1f
) {
    // Labels are resolved against the current context on each recomposition, so they follow locale
    // or resource changes.
    val xLabels = data.xAxis.labels.map { it.asString(LocalContext.current) }
    val yLabels = data.yAxis.labels.map { it.asString(LocalContext.current) }

    Column(modifier = modifier) {
        TitleText(title)
        dateSelector()
        Spacer(modifier = Modifier.height(AppTheme.spacing.aboveChart))
        // Box stacks its children, so the grid, lines and tooltip are drawn in that order, each
        // over the one before. All three use aspectRatio(weight) and the same top and bottom
        // padding, which keeps their vertical scales aligned.
        Box {
            // Start padding is resolved with Ltr, so it is always the left inset, whatever the
            // layout direction.
            Grid(
                xLabels,
                yLabels,
                axisPaddingValues.calculateStartPadding(LayoutDirection.Ltr),
                axisPaddingValues.calculateTopPadding(),
                axisPaddingValues.calculateBottomPadding(),
                showGrid,
                Modifier.aspectRatio(weight)
            )
            // Negated y axis minimum, shared by the line and tooltip layers: it lifts the lowest value
            // onto the bottom of the plot. With yAxis.minValue of 5, yOffset is -5.
            val yOffset = -data.yAxis.minValue
            GraphLines(
                data.dataLines,
                data.yAxis.maxValue,
                data.xAxis.maxValue,
                data.yAxis.minValue,
                showLines,
                lineOpacity,
                yOffset,
                Modifier
                    .aspectRatio(weight)
                    .padding(
                        top = axisPaddingValues.calculateTopPadding(),
                        start = axisPaddingValues.calculateStartPadding(LayoutDirection.Ltr),
                        bottom = axisPaddingValues.calculateBottomPadding()
                    )
            )
            // The tooltip gets the left inset as an argument rather than as padding, so its layer
            // spans the full width.
            Tooltip(
                data.dataLines,
                axisPaddingValues.calculateStartPadding(LayoutDirection.Ltr),
                data.xAxis.maxValue,
                data.yAxis.maxValue,
                data.yAxis.minValue,
                yOffset,
                Modifier
                    .aspectRatio(weight)
                    .padding(
                        top = axisPaddingValues.calculateTopPadding(),
                        bottom = axisPaddingValues.calculateBottomPadding()
                    )
            )
        }
        // The legend and total sit below the stacked graph, outside the Box.
        Legend(legendComponents = data.legend)
        Spacer(modifier = Modifier.height(AppTheme.spacing.aboveTotal))
        TotalText(total = data.total)
    }
}
