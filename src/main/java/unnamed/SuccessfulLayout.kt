/*
 * SuccessfulLayout builds a screen inside BottomSheet from a top bar, which shows the title and an
 * optional add button, and a content column. Most callbacks pass through unchanged to the
 * composables in the column. The support-link and feedback-sign-up callbacks go straight to
 * BottomSheet instead. The column always places SwipeableItems, homeIndicator, MenuItems and
 * Dashboard in that order, with a medium spacer before MenuItems and another before Dashboard.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * chargerId goes both to BottomSheet and into the content. The caller's modifier is applied to the
 * content column, not to BottomSheet.
 */
@Composable
fun SuccessfulLayout(
    chargerId: String,
    supportedFeatures: List<HomeSection>,
    showAddButton: Boolean,
    screenTitle: UiText,
    dashboard: DashboardState,
    onAddClick: () -> Unit,
    onHistoryClick: () -> Unit,
    onFeaturesClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onFeedBackToolSignUpClick: (String) -> Unit,
    onPromoButtonClick: suspend (PromoItem, ChargerId) -> Unit,
    onPromoHideClick: suspend (PromoItem) -> Unit,
    onNextDayClick: () -> Unit,
    onPreviousDayClick: () -> Unit,
    onTomorrowMarketPriceChartClick: () -> Unit,
    onTodayMarketPriceChartClick: () -> Unit,
    onPageChanged: suspend (Int) -> Unit,
    onSupportLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content lambda receives paddingValues from BottomSheet and forwards them, so the column
    // is inset by whatever padding the sheet supplies.
    BottomSheet(
        chargerId = chargerId,
        topBar = { topBar(screenTitle, onAddClick, showAddButton) },
        content = { paddingValues ->
            ScreenContentContainer(
                chargerId,
                supportedFeatures,
                dashboard,
                onHistoryClick,
                onFeaturesClick,
                onSettingsClick,
                onPromoButtonClick,
                onPromoHideClick,
                onNextDayClick,
                onPreviousDayClick,
                onTomorrowMarketPriceChartClick,
                onTodayMarketPriceChartClick,
                onPageChanged,
                paddingValues,
                modifier
            )
        },
        onSupportLinkClick = onSupportLinkClick,
        onFeedBackToolSignUpClick = onFeedBackToolSignUpClick
    )
}

/**
 * Arguments are passed by position, so the caller must keep this parameter order. Several
 * parameters share the type () -> Unit, so a swapped pair would still compile but wire the wrong
 * action.
 */
@Composable
private fun ScreenContentContainer(
    chargerId: String,
    supportedFeatures: List<HomeSection>,
    dashboard: DashboardState,
    onHistoryClick: () -> Unit,
    onFeaturesClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onPromoButtonClick: suspend (PromoItem, ChargerId) -> Unit,
    onPromoHideClick: suspend (PromoItem) -> Unit,
    onNextDayClick: () -> Unit,
    onPreviousDayClick: () -> Unit,
    onTomorrowMarketPriceChartClick: () -> Unit,
    onTodayMarketPriceChartClick: () -> Unit,
    onPageChanged: suspend (Int) -> Unit,
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth comes before padding, so the column spans the full width and then insets its
    // children by paddingValues. The suspend callbacks are only handed on here, never invoked.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        //Swipeable items
        SwipeableItems(chargerId, onPageChanged)

//        Home indicator
        homeIndicator(chargerId)

//        Spacer
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))

//        Menu items
        MenuItems(
            supportedFeatures,
            onHistoryClick,
            onFeaturesClick,
            onSettingsClick
        )

//        Spacer
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.medium))

//        Dashboard
        Dashboard(
            chargerId,
            dashboard,
            onPromoButtonClick,
            onPromoHideClick,
            onNextDayClick,
            onPreviousDayClick,
            onTomorrowMarketPriceChartClick,
            onTodayMarketPriceChartClick
        )
    }
}
