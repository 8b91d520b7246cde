/*
 * Renders a connector's price state in Compose. Prices chooses one of four views based on that
 * state. The error view shows an inline error notification, the loaded view shows one label and
 * price row per entry, and the unavailable view shows an HTML message whose link clicks are sent
 * to onLogInLink. Spacing, colors and text styles come from AppTheme.
 */
package unnamed

import android.view.Gravity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Error
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Loaded
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Loading
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Unavailable

@Composable
fun Prices(prices: PriceState, onLogInLink: (HtmlTextView.Tag) -> Unit, modifier: Modifier = Modifier) {
    // Loading and Error are matched by equality as single instances. Loaded and Unavailable are
    // matched by type because they carry data.
    when (prices) {
        Loading -> PricesLoading(modifier)
        Error -> PricesError(modifier)
        is Loaded -> PricesList(prices.priceData, modifier)
        is Unavailable -> PricesUnavailable(prices.message, onLogInLink, modifier)
    }
}

@Composable
private fun PricesError(modifier: Modifier = Modifier) {
    val padding = AppTheme.dimens.spacing.containerPadding
    Box(modifier.padding(padding), contentAlignment = Alignment.TopStart) {
        // The notification gets the error string as its title and an empty string as its third
        // argument.
        InlineNotification(type = NotificationType.Error, title = stringResource(id = PriceStrings.pricesError), "")
    }
}

@Composable
private fun PricesList(data: List<PriceData>, modifier: Modifier = Modifier) {
    Column(modifier) {
        // An empty list produces an empty Column with no rows or spacers.
        data.forEach { item ->
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(start = AppTheme.dimens.spacing.rowStartPadding, end = AppTheme.dimens.spacing.rowEndPadding),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each label and its price sit at opposite ends of the full-width row, and both
                // are centered vertically.
                Text(item.lineItem.resolve(), style = AppTheme.typography.priceLabel)
                // A space and a superscript-one character are appended to every price string.
                Text(item.price + " \u00B9", style = AppTheme.typography.priceValue)
            }
            // A spacer follows every row, including the last one, so the list ends with trailing
            // space.
            Spacer(Modifier.height(AppTheme.dimens.spacing.itemSpacing))
        }
    }
}

@Composable
private fun PricesUnavailable(message: Int, onLogInLink: (HtmlTextView.Tag) -> Unit, modifier: Modifier = Modifier) {
    Column(modifier) {
        // A divider and a spacer separate the unavailable message from the content above it.
        Divider(color = AppTheme.colors.divider)
        Spacer(Modifier.height(AppTheme.dimens.spacing.itemSpacing))
        // The message parameter is a string resource id rendered as HTML, and any tapped link tag
        // is passed to onLogInLink.
        HtmlTextRes(id = message, modifier=Modifier.padding(start = AppTheme.dimens.spacing.itemSpacing), color = PriceColors.unavailableText, gravity = Gravity.START, onLinkClick = onLogInLink)
        Spacer(Modifier.height(AppTheme.dimens.spacing.itemSpacing))
    }
}
