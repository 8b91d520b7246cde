/*
 * Renders the home screen by switching on a ScreenState and handing each case to its own layout.
 * Only the Success branch gets the full set of callbacks. It wraps the history, features and
 * settings callbacks so they receive a ChargerId built from the state's chargerId rather than the
 * raw value. The loading layout gets only the refresh flag and the add action, and the empty,
 * unauthorized and failed states get no callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.ScreenState.Empty
import unnamed.ScreenState.Failed
import unnamed.ScreenState.Loading
import unnamed.ScreenState.Success
import unnamed.ScreenState.UnAuthorized

/**
 * Holds no state of its own: data arrives through state and the flags, and user actions leave only
 * through the lambdas, which are passed down unchanged unless wrapped below.
 */
@Composable
fun Home(
    state: ScreenState,
    supportedFeatures: List<HomeSection>,
    isRefreshing: Boolean,
    onAddClick: () -> Unit,
    onHistoryClick: (ChargerId) -> Unit,
    onFeaturesClick: (ChargerId) -> Unit,
    onSettingsClick: (ChargerId) -> Unit,
    onBottomSheetFeedBackToolSignUpClick: (email: String) -> Unit,
    onPromoButtonClick: suspend (item: PromoItem, chargerId: ChargerId) -> Unit,
    onPromoHideClick: suspend (promoItem: PromoItem) -> Unit,
    onNextDayPowerChartClick: () -> Unit,
    onPreviousDayPowerChartClick: () -> Unit,
    onTomorrowMarketPriceChartClick: () -> Unit,
    onTodayMarketPriceChartClick: () -> Unit,
    onPageChanged: suspend (Int) -> Unit,
    onSupportLinkClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier) {
        when (state) {
            is Success -> {
                // The wrapped callbacks capture the smart-cast state of this branch, so a click
                // reports the charger of the Success value shown in this composition.
                successfulLayout(
                    chargerId = state.chargerId,
                    supportedFeatures = supportedFeatures,
                    isRefreshing = isRefreshing,
                    screenTitle = state.screenTitle,
                    dashboard = state.dashboard,
                    onAddClick = onAddClick,
                    onHistoryClick = { onHistoryClick.notifyHistoryClick(state) },
                    onFeaturesClick = { onFeaturesClick.notifyFeaturesClick(state) },
                    onSettingsClick = { onSettingsClick.notifySettingsClick(state) },
                    onBottomSheetFeedBackToolSignUpClick = onBottomSheetFeedBackToolSignUpClick,
                    onPromoButtonClick = onPromoButtonClick,
                    onPromoHideClick = onPromoHideClick,
                    onNextDayPowerChartClick = onNextDayPowerChartClick,
                    onPreviousDayPowerChartClick = onPreviousDayPowerChartClick,
                    onTomorrowMarketPriceChartClick = onTomorrowMarketPriceChartClick,
                    onTodayMarketPriceChartClick = onTodayMarketPriceChartClick,
                    onPageChanged = onPageChanged,
                    onSupportLinkClick = onSupportLinkClick,
                )
            }

            // Empty and UnAuthorized share one layout, so this screen shows them the same way.
            Empty, UnAuthorized -> emptyLayout()
            Failed -> FailedLayout()
            is Loading -> {
                // isRefreshing is passed here as well, so the loading layout can tell a refresh
                // apart from a first load.
                loadingLayout(isRefreshing = isRefreshing, onAddClick = onAddClick)
            }
        }
    }
}

/**
 * Wraps the state's chargerId in ChargerId before calling the receiver. For example, a Success
 * state with chargerId X results in a call with ChargerId(X).
 */
private fun ((ChargerId) -> Unit).notifyHistoryClick(screenState: Success) {
    invoke(ChargerId(screenState.chargerId))
}

/**
 * Wraps the chargerId in the same way as the history helper.
 */
private fun ((ChargerId) -> Unit).notifyFeaturesClick(screenState: Success) {
    invoke(ChargerId(screenState.chargerId))
}

/**
 * Wraps the chargerId in the same way, here for the settings callback.
 */
private fun ((ChargerId) -> Unit).notifySettingsClick(screenState: Success) {
    invoke(ChargerId(screenState.chargerId))
}
