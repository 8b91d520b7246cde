package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MarketPriceDateSelector(
    isTodaySelected: Boolean,
    onTodayClick: () -> Unit,
    onTomorrowClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Today maps to the first tab and tomorrow to the second, so isTodaySelected drives
    // isFirstSelected.
    TwoTabs(
        isFirstSelected = isTodaySelected,
        labelOne = UiText.ResourceRef(com.lansanor.android.emsp.chart.R.string.laber_today),
        labelTwo = UiText.ResourceRef(com.lansanor.android.emsp.chart.R.string.label_tomorrow),
        onOneSelected = onTodayClick,
        onTwoSelected = onTomorrowClick,
        modifier = modifier
    )
}
