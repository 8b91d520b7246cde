/*
 * Renders a connector-selection screen whose bottom bar changes with the price state of the
 * selected connector, and whose body shows a title, a subtitle, a scan button and the connector
 * list. On each recomposition the bottom bar looks up the selected item by id and picks one
 * ActionButton for each PriceState. When prices are loaded, it also shows a footnote box of
 * disclaimers. A remembered showDetails flag links the two parts: the bar sets it when no
 * connector matches the selection, and choosing an item in the list clears it before passing the
 * id on. Module-level lists build a ConnectorState.Loaded value from fixed tariff rows and
 * disclaimers.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import unnamed.ConnectorState.Loaded.Connectors.Item
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState
import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData

/**
 * Three fixed PriceData rows, each pairing a plain-text line label with a price string; both
 * connector lists below share them.
 */
private val tariffRows =
    listOf(
        PriceData(lineItem = UiText.PlainText("Per kWh"), price = "60 EUR"),
        PriceData(
            lineItem = UiText.PlainText("Blocking fee/min after 120 min"),
            price = "0.10 EUR",
        ),
        PriceData(lineItem = UiText.PlainText("Session fee"), price = "0.59 EUR"),
    )

/**
 * A single connector item with id "1", a drawable, the primary colour token and a Loaded price
 * that holds tariffRows plus two disclaimer lines.
 */
private val connectorList = listOf(
    Item(
        ConnectorId("1"),
        "Some ID to display",
        R.drawable.ic_connector,
        ColorTokens.primary,
        PriceState.Loaded(
            tariffRows,
            listOf(
                UiText.PlainText("\u00b9Dynamic prices. next update will occur on 21 Jun at 12:30 AM."),
                UiText.PlainText("All prices refer to you active Drive Basic tariff, include Vat and are only valid for this charging session.")
            )
        )
    )
)

/**
 * Copies the first item of connectorList and replaces only its price with a new Loaded value, so
 * every other field, including the id, stays the same; indexing [0] needs connectorList to be
 * non-empty.
 */
private val detailedConnectorList = listOf(
    connectorList[0].copy(
        price = PriceState.Loaded(
            tariffRows,
            listOf(
                UiText.PlainText("\u00b9Dynamic prices. next update will occur on 21 Jun at 12:30 AM."),
                UiText.PlainText("All prices refer to you active Drive Basic tariff, include Vat and are only valid for this charging session.")
            )
        )
    )
)

/**
 * Its selected id "1" matches the only item in connectorList, so LoadedConnectorsScreen given this
 * state takes the PriceState.Loaded branch; the third constructor argument is null.
 */
private val previewState = ConnectorState.Loaded(
    ConnectorState.Loaded.Connectors(connectorList, ConnectorId("1")),
    ConnectorState.Loaded.Address("Karl-Larsonn", "New York"),
    null
)

/**
 * Centres a full-width PrimaryButton with medium vertical padding; the UiText is turned into a
 * String with the current Context, so this must run inside composition.
 */
@Composable
private fun ActionButton(
    onClick: () -> Unit,
    text: UiText,
    loading: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.spacing.medium),
        contentAlignment = Alignment.Center
    ) {
        PrimaryButton(
            onClick = onClick,
            text = text.asString(LocalContext.current),
            loading = loading
        )
    }
}

/**
 * The caller handles every action through the lambdas, and the screen keeps only the showDetails
 * flag; onLogInLink is handed to ConnectorDetailsList unchanged.
 */
@Composable
fun LoadedConnectorsScreen(
    state: ConnectorState.Loaded,
    onLogInLink: (tag: HtmlTextView.Tag) -> Unit,
    onSelectItem: (ConnectorId) -> Unit,
    onRefresh: () -> Unit,
    onScanConnector: () -> Unit,
    onStartCharging: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shows the error notification after starting without a selected connector
    var showDetails by remember { mutableStateOf(false) }

    // The Scaffold padding is applied before the horizontal padding, so the body content stays
    // clear of the bottom bar.
    Scaffold(
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // firstOrNull gives null when no item has the selected id, which leads to the null
                // branch; the when covers every PriceState plus null, so a new PriceState subtype
                // needs a new branch here.
                when (val tariff = state.connectors.connectorItems
                    .firstOrNull { it.id == state.connectors.selectedConnectorId }?.price) {
                    is PriceState.Loaded -> {
                        FootNoteBox {
                            // Footnotes appear in list order; an empty disclaimers list leaves the
                            // box empty.
                            tariff.disclaimers.forEachIndexed { index, footnote ->
                                Text(
                                    text = footnote.asString(LocalContext.current),
                                    style = AppTheme.typography.bodySmall
                                )
                                // Spacers go only between lines: with two disclaimers, index 0
                                // gets one and index 1 (size - 1) does not.
                                if (index < tariff.disclaimers.size - 1) {
                                    Spacer(
                                        modifier = Modifier
                                            .height(AppTheme.dimens.spacing.extraSmall)
                                    )
                                }
                            }
                        }

                        ActionButton(
                            onClick = onStartCharging,
                            text = UiText.ResourceLabel(R.string.start_charging),
                            loading = false
                        )
                    }
                    // While prices load, the button shows its loading indicator with an empty
                    // label and a click that does nothing.
                    PriceState.Loading -> {
                        ActionButton(
                            onClick = {},
                            text = UiText.empty(),
                            loading = true
                        )
                    }
                    // When fetching the price fails, the button offers a refresh through onRefresh
                    // instead of starting a session.
                    PriceState.Error -> {
                        ActionButton(
                            onClick = onRefresh,
                            text = UiText.ResourceLabel(R.string.refresh),
                            loading = false
                        )
                    }
                    is PriceState.Unavailable -> {
                        // Charging can still start when prices are unavailable; only the footnote
                        // box is left out.
                        ActionButton(
                            onClick = onStartCharging,
                            text = UiText.ResourceLabel(R.string.start_charging),
                            loading = false
                        )
                    }
                    // With no matching selected connector, the click does not call
                    // onStartCharging; it only sets showDetails, which shows the error
                    // notification in the body.
                    null -> {
                        ActionButton(
                            onClick = {
                                showDetails = true
                            },
                            text = UiText.ResourceLabel(R.string.start_charging),
                            loading = false
                        )
                    }
                }
            }
        }
    ) { padding ->

        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = AppTheme.dimens.spacing.large),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.connectors_title),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.titleLarge
            )

            Spacer(
                modifier = Modifier
                    .height(AppTheme.dimens.spacing.medium)
            )

            Text(
                text = stringResource(R.string.connectors_subtitle),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.bodyMedium
            )

            Spacer(
                modifier = Modifier
                    .height(AppTheme.dimens.spacing.small)
            )

            // SpaceBetween places the info text at the start of the row and the scan icon at the
            // end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.connectors_info),
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.titleSmall
                )
                IconButton(onClick = onScanConnector) {
                    Icon(
                        painter = painterResource(R.drawable.ic_scan_connector),
                        contentDescription = null
                    )
                }
            }
            // The notification stays visible across recompositions until an item is selected,
            // because only the list's selection callback clears the flag.
            if (showDetails) {
                Box(
                    modifier = Modifier
                        .padding(vertical = AppTheme.dimens.spacing.extraSmall),
                ) {
                    InlineNotification(
                        type = NotificationType.Error,
                        title = stringResource(R.string.error),
                        body = ""
                    )
                }
            }

            // Wraps onSelectItem so the error flag is cleared before the caller is told, which
            // hides the notification on that same selection.
            ConnectorDetailsList(
                selectedId = state.connectors.selectedConnectorId,
                items = state.connectors.connectorItems,
                onSelectItem = {
                    showDetails = false
                    onSelectItem(it)
                },
                onLogInLink = onLogInLink
            )
        }
    }
}
