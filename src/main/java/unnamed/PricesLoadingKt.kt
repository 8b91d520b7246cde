/*
 * Draws a placeholder for a price list while it loads. The placeholder is two identical shimmering
 * rows stacked from the top. Each row is a wide bar with a short 36 dp bar after it and a vertical
 * gap below.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

@Composable
private fun PriceLoadingRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppTheme.dimens.spacing.paddingStart, end = AppTheme.dimens.spacing.paddingEnd),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets this bar take whatever width is left after the padding, the gap and the
        // fixed 36 dp bar.
        LoadingShimmeringEffect(
            modifier = Modifier
                .height(16.dp)
                .weight(1f),
            shape = RectangleShape
        )
        Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.itemGap))
        LoadingShimmeringEffect(
            modifier = Modifier
                .height(16.dp)
                .width(36.dp),
            shape = RectangleShape
        )
    }
    // This spacer sits outside the Row, so it stacks under each row in the caller's Column,
    // including below the last row.
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.rowGap))
}

@Composable
fun PricesLoading(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The placeholder always shows exactly two rows, whatever number of prices is later shown.
        repeat(2) {
            PriceLoadingRow()
        }
    }
}
