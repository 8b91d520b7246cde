/*
 * Lays out the power chart above the market price chart in a column, and gives both the same
 * padding derived from their time, power and rate labels. The power chart carries a day picker
 * that forwards next and previous clicks to the caller. The market price chart carries a today or
 * tomorrow selector, and its chosen option is kept in saveable local state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer

@Composable
fun Charts(
    powerChart: LoadState,
    marketPriceChart: LoadState,
    pickerState: ChartDatePoint,
    onNextDayClick: () -> Unit,
    onPreviousDayClick: () -> Unit,
    onTomorrowMarketPriceChartClick: () -> Unit,
    onTodayMarketPriceChartClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val textStyle = AppTheme.typography.bodyMedium

    // The measurer, density and context are keys of the padding remember below, along with both
    // chart states and the style, so changing any of them rebuilds the padding.
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current
    val context = LocalContext.current

    // Shared content padding so that both charts line up with each other
    val chartPadding = remember(powerChart, marketPriceChart, textStyle, textMeasurer, density, context) {
        // Recomputed whenever the chart data or the text parameters change, so the padding
        // always matches the current labels.
        mutableStateOf(
            ChartPadding.calculateChartPadding(
                ChartLabels(powerChart, getTimeLabels(), getPowerLabels()),
                ChartLabels(marketPriceChart, getTimeLabels(), getRateLabels()),
                textParameters = TextParameters(textStyle, textMeasurer, density, context),
            ),
        )
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The day picker is passed as a slot and only forwards clicks upward, so the shown day
        // comes from pickerState alone.
        PowerChart(
            state = powerChart,
            datePicker = {
                MarketPricePicker(
                    pickerState = pickerState,
                    onNextDayClick = onNextDayClick,
                    onPreviousDayClick = onPreviousDayClick,
                )
            },
            modifier = Modifier.padding(AppTheme.dimens.spacing.medium),
            axisPaddingValues = chartPadding.value,
        )

        // True after the today option and false after tomorrow, starting at today; it survives
        // recreation and only drives the selector, not which data marketPriceChart holds.
        var isChartVisible by rememberSaveable { mutableStateOf(true) }

        MarketPriceChart(
            chart = marketPriceChart,
            pickerComposable = {
                MarketPriceDateSelector(
                    isChartVisible,
                    {
                        // Each option first notifies the caller, which is expected to load the
                        // matching chart, then updates the local flag so the selector marks that
                        // option.
                        onTodayMarketPriceChartClick()
                        isChartVisible = true
                    },
                    {
                        onTomorrowMarketPriceChartClick()
                        isChartVisible = false
                    },
                )
            },
            modifier = Modifier.padding(AppTheme.dimens.spacing.medium),
            contentPadding = chartPadding.value,
        )
    }
}
