/*
 * Renders a dashboard column made of a promotion pager, a savings card and the charts, all fed
 * from one DashboardUiState plus the charger id. The suspending promo callbacks are wrapped into
 * plain click handlers that launch coroutines in a composition-scoped scope. The day-navigation
 * and chart-switch callbacks pass straight through to Charts unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.launch

@Composable
fun Dashboard(
    chargerId: String,
    state: DashboardUiState,
    onPromoButtonClick: suspend (PromoItem, ChargerId) -> Unit,
    onPromoHideClick: suspend (PromoItem) -> Unit,
    onNextDayClick: () -> Unit,
    onPreviousDayClick: () -> Unit,
    onTomorrowMarketPriceChartClick: () -> Unit,
    onTodayMarketPriceChartClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scope is tied to this composition, so promo actions still running are cancelled once
    // Dashboard leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on chargerId so a new id rebuilds the lambda; otherwise clicks would keep using the id
    // captured earlier. Each tap launches its own coroutine, so quick repeated taps can run the
    // callback concurrently.
    val onPromoButtonClickLambda: (PromoItem) -> Unit =
        remember(coroutineScope, onPromoButtonClick, chargerId) {
            { promo -> coroutineScope.launch { onPromoButtonClick(promo, ChargerId(chargerId)) } }
        }

    // No chargerId key is needed here because only the promo is forwarded.
    val onPromoHideClickLambda: (PromoItem) -> Unit =
        remember(coroutineScope, onPromoHideClick) { { promo -> coroutineScope.launch { onPromoHideClick(promo) } } }

    Column(modifier = modifier) {
        PromoPager(
            state.promotions,
            onPromoButtonClickLambda,
            onPromoHideClickLambda,
        )

        // Takes only the raw chargerId, not anything from state.
        SavingsCard(
            chargerId = chargerId,
            modifier = Modifier.padding(
                horizontal = AppTheme.dimens.spacing.horizontal,
                vertical = AppTheme.dimens.spacing.vertical,
            ),
        )

        Charts(
            powerChart = state.powerChart,
            marketPriceChart = state.marketPriceChart,
            pickerState = state.pickerState,
            onNextDayClick = onNextDayClick,
            onPreviousDayClick = onPreviousDayClick,
            onTomorrowMarketPriceChartClick = onTomorrowMarketPriceChartClick,
            onTodayMarketPriceChartClick = onTodayMarketPriceChartClick,
        )
    }
}
