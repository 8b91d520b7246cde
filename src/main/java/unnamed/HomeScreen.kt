package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import kotlinx.coroutines.flow.collectLatest
import org.koin.compose.koinInject

/**
 * The charge-at-home home screen, one layout per [ScreenState2]: a spinner while the chargers
 * load, the pairing offer when the user has none (or is signed out), an error when loading failed,
 * and the selected charger (its name) with its menu (history, smart features, settings) and its
 * [Dashboard] (promo tiles, savings, the power chart with its day picker, the market price chart), under
 * the charger's bottom sheet ([BottomSheet]: its state, start and stop charging; [onSupportLinkClick]
 * from its error dialog, [onFeedBackToolSignUpClick] with its survey's link).
 * The formatters and build info are the dashboard's, for its values and feedback.
 */
@Composable
fun HomeScreen(
    uiState: ScreenState2,
    dateTimeFormatterProvider: DateFormatter,
    onLinkClicked: (HtmlTextView.Tag) -> Unit,
    onNavigateSettings: (ChargerId) -> Unit,
    onNavigateChargerHistory: (ChargerId) -> Unit,
    onNavigateFeatures: (ChargerId) -> Unit,
    onNavigateToNewCharger: () -> Unit,
    onAddDay: () -> Unit,
    onSubtractDay: () -> Unit,
    onSelectFirstDay: () -> Unit,
    onSelectLastDay: () -> Unit,
    onPageChanged: suspend (Int) -> Unit,
    onHandlePromoDismiss: suspend (PromoItem) -> Unit,
    onNavigatePromoTile: suspend (PromoItem, ChargerId) -> Unit,
    onSendFeedback: () -> Unit,
    onPairCharger: (ScreenState2) -> Unit,
    onSupportLinkClick: () -> Unit,
    onFeedBackToolSignUpClick: (String) -> Unit,
    buildInfoUtils: AppConfig,
    timeFormatter: DateFormatter,
    dateTimeFormatter: DateFormatter,
    chargersValuesFormatter: ChargeStatisticsFormatter,
    modifier: Modifier = Modifier,
) {
    // One page per charger; the page settled on selects its charger. The state lives above the
    // charger's sheet, so it keeps its page while the selected charger's screen state follows.
    val chargers: ChargerIdsSupplier = koinInject()
    val chargerIds by remember { chargers() }.collectAsStateWithLifecycle(initialValue = emptyList())
    val pagerState = rememberPagerState(pageCount = { chargerIds.size })
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { onPageChanged(it) }
    }
    Box(modifier = modifier.fillMaxSize()) {
        when (uiState) {
            ScreenState2.Loading -> LoadingIndicator(modifier = Modifier.align(Alignment.Center))

            ScreenState2.Failed -> Text(
                text = stringResource(R.string.cah_home_failed),
                modifier = Modifier.align(Alignment.Center).padding(AppTheme.dimens.spacing.medium),
            )

            // Signed-out users get the same offer; the pairing link then asks them to sign in.
            ScreenState2.Empty, ScreenState2.UnAuthorized -> Column(
                modifier = Modifier.align(Alignment.Center).padding(AppTheme.dimens.spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.cah_home_empty_title), style = AppTheme.typography.title)
                PrimaryButton(
                    onClick = { onPairCharger(uiState) },
                    text = stringResource(R.string.cah_home_pair_charger),
                )
                TextButton(onClick = { onLinkClicked(HtmlTextView.Tag.DEFAULT) }) {
                    Text(text = stringResource(R.string.cah_home_order_charger))
                }
            }

            // The charger's bottom sheet (its state, start and stop charging) lies over the charger.
            is ScreenState2.Success -> BottomSheet(
                chargerId = uiState.chargerId.value,
                header = null,
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(this).verticalScroll(rememberScrollState())
                            .padding(AppTheme.dimens.spacing.medium),
                        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.medium),
                    ) {
                        Text(text = uiState.screenTitle.resolve(), style = AppTheme.typography.title)
                        HorizontalPager(state = pagerState) { page -> ChargerName(chargerId = chargerIds[page]) }
                        HomeIndicator(chargerId = uiState.chargerId.value)
                        Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.medium)) {
                            TextButton(onClick = { onNavigateChargerHistory(uiState.chargerId) }) {
                                Text(text = stringResource(R.string.cah_home_history))
                            }
                            TextButton(onClick = { onNavigateFeatures(uiState.chargerId) }) {
                                Text(text = stringResource(R.string.cah_home_features))
                            }
                            TextButton(onClick = { onNavigateSettings(uiState.chargerId) }) {
                                Text(text = stringResource(R.string.cah_home_settings))
                            }
                        }
                        Dashboard(
                            chargerId = uiState.chargerId.value,
                            state = uiState.dashboard,
                            onPromoButtonClick = onNavigatePromoTile,
                            onPromoHideClick = onHandlePromoDismiss,
                            onNextDayClick = onAddDay,
                            onPreviousDayClick = onSubtractDay,
                            onTomorrowMarketPriceChartClick = onSelectLastDay,
                            onTodayMarketPriceChartClick = onSelectFirstDay,
                        )
                        TextButton(onClick = onNavigateToNewCharger) {
                            Text(text = stringResource(R.string.cah_home_add_charger))
                        }
                        TextButton(onClick = onSendFeedback) {
                            Text(text = stringResource(R.string.cah_home_feedback))
                        }
                    }
                },
                onSupportLinkClick = onSupportLinkClick,
                onFeedBackToolSignUpClick = onFeedBackToolSignUpClick,
            )
        }
    }
}

/**
 * The name the user gave the charger, as the backend has it; nothing until it is known.
 */
@Composable
private fun ChargerName(chargerId: ChargerId, chargers: ChargerSpecificUseCaseFactory = koinInject()) {
    val name by remember(chargerId) { chargers.forCharger(chargerId).name.value }
        .collectAsStateWithLifecycle(initialValue = null)
    name?.let { Text(text = it, style = AppTheme.typography.subtitle) }
}
