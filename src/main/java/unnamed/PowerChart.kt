package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PowerChart(
    state: LoadState,
    datePicker: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    axisPaddingValues: PaddingValues
) {
    // Uses a fixed style: no grid, aspect ratio 2, no connecting lines and full opacity. Times are
    // on the x axis and power on the y axis.
    LineGraph(
        state = state,
        title = UiText.ResourceRef(ChartColor.powerLine),
        dateSelector = datePicker,
        defaultXLabels = getTimeLabels(),
        defaultYLabels = getPowerLabels(),
        modifier = modifier,
        showGrid = false,
        weight = 2F,
        showLines = false,
        lineOpacity = 1F,
        axisPaddingValues = axisPaddingValues
    )
}
