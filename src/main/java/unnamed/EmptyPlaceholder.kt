/*
 * Draws the empty state of a chart: a title, a caller-supplied date picker slot, then a grid of
 * default axis labels with a placeholder label laid over it. The grid takes its start, top and
 * bottom offsets from the axis padding. The overlaid label is padded by the same values, so it
 * stays inside the plotted area. All spacing, colours and type come from the app theme.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource

@Composable
fun EmptyPlaceholder(
    title: UiText,
    datePicker: @Composable () -> Unit,
    defaultXLabels: List<String>,
    defaultYLabels: List<String>,
    showGrid: Boolean,
    aspectRatio: Float,
    axisPaddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(title = title)
        datePicker()
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))
        // Both children are centred in this Box, so the label sits over the middle of the grid,
        // offset by the axis padding.
        Box(contentAlignment = Alignment.Center) {
            // Start padding is resolved for a fixed left-to-right direction, and no end padding is
            // passed. The aspect ratio reaches the grid only as an aspectRatio modifier.
            Grid(
                defaultXLabels,
                defaultYLabels,
                axisPaddingValues.calculateStartPadding(LayoutDirection.Ltr),
                axisPaddingValues.calculateTopPadding(),
                axisPaddingValues.calculateBottomPadding(),
                showGrid,
                Modifier.aspectRatio(aspectRatio)
            )
            // Label drawn over the empty grid, inside the axis padding
            Box(
                modifier = Modifier
                    .padding(axisPaddingValues)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AppTheme.colors.labelBackground)
            ) {
                // The placeholder wording comes from a string resource held on ChartColor.
                Text(
                    text = stringResource(ChartColor.emptyPlaceholderText),
                    modifier = Modifier.padding(
                        vertical = AppTheme.dimens.spacing.small,
                        horizontal = AppTheme.dimens.spacing.medium
                    ),
                    style = AppTheme.typography.body
                )
            }
        }
        // Trailing space below the chart.
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
    }
}
