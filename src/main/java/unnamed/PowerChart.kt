package unnamed

import androidx.compose.runtime.Composable

@Composable
fun PowerChart(
    state: ChartData,
    datePicker: @Composable () -> Unit,
    modifier: Modifier2 = Modifier2,
    axisPaddingValues: i77
) {
    // Uses a fixed style: no trailing markers, 2F trailing line and baseline ratio 1. Times are on
    // the start axis and power on the end axis.
    LineGraphContent(
        data = state,
        lineColor = ResourceRef(ChartColor.powerLine),
        bottomLabel = datePicker,
        startLabels = getTimeLabels(),
        endLabels = getPowerLabels(),
        modifier = modifier,
        showTrailingMarkers = false,
        trailingLineSize = 2F,
        hasCompleteBottomLabel = false,
        baselineCircleRatio = 1F,
        axisPaddingValues = axisPaddingValues
    )
}
