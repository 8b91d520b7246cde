/*
 * Holds shared composable lambdas for the history screen: a highlighted total-energy label with
 * icon, two tinted icons, and a failed-records placeholder. As object properties, each is one
 * lambda instance that callers can pass as slot content.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object HistoryScreenComposables {

    /**
     * The icon gets end padding to separate it from the label text, and both use the theme
     * highlight color and no content description is set on the icon.
     */
    val totalEnergyContentLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(ChipStyleIds.totalEnergyIcon),
            contentDescription = null,
            tint = AppTheme.colors.highlight,
            modifier = Modifier.padding(end = dimensionResource(Dimens.iconEndPadding))
        )
        Text(
            text = stringResource(StringRes.totalEnergy),
            color = AppTheme.colors.highlight,
            style = AppTheme.typography.label
        )
    }

    /**
     * Decorative icon with no content description, tinted with the theme icon color.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ChipStyleIds.historyIcon),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    /**
     * Same as the first icon but with the second history icon resource.
     */
    val secondIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(ChipStyleIds.historySecondIcon),
            contentDescription = null,
            tint = AppTheme.colors.iconTint,
        )
    }

    /**
     * Shows the failed placeholder with link and retry clicks wired to do nothing.
     */
    val errorLambda: @Composable () -> Unit = {
        RecordsListPlaceholder(
            placeholderState = ChargeHistoryUiState.Placeholder.Failed,
            onPlaceholderLinkClick = { },
            onPlaceholderRetryClick = { },
        )
    }
}
