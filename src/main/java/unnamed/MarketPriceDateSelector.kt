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
    // firstSelected.
    TwoTabs(
        firstSelected = isTodaySelected,
        firstTabName = UiText.ResourceRef(com.lansanor.android.emsp.chart.R.string.laber_today),
        secondTabName = UiText.ResourceRef(com.lansanor.android.emsp.chart.R.string.label_tomorrow),
        onFirstTabClick = onTodayClick,
        onSecondTabClick = onTomorrowClick,
        modifier = modifier
    )
}
